/*
 * Shows one image full screen, with share, delete, edit, camera and back buttons. The image path
 * arrives as the "gallery" intent extra and is held in url, which the share, delete and edit
 * buttons all read. setUp and setData build a paging view of every gallery image. setData fills
 * listFile on a background thread from MediaStore, sorted newest first and filtered by file
 * extension. The ViewPagerAdapter reads that same list from an offset taken from the "posi" extra.
 */
package candy.sweet.easy.photo.gallery;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.edit.EditActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cgfay.cameralibrary.engine.PreviewEngine;
import com.cgfay.cameralibrary.engine.model.AspectRatio;
import com.cgfay.cameralibrary.engine.model.GalleryType;
import com.cgfay.cameralibrary.listener.OnGallerySelectedListener;
import com.cgfay.cameralibrary.listener.OnPreviewCaptureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListGalleryActivity extends AppCompatActivity {
    private ViewPager photoList;
    private ListGalleryAdapter listGalleryAdapter;
    private ArrayList<Object> items = null;
    private ViewPagerAdapter adapter;

    /**
     * Shared by reference with the ViewPagerAdapter; setData's background task appends to it after
     * the adapter has been created.
     */
    private ArrayList<File> listFile = null;
    /**
     * Index into listFile of the page being scrolled, worked out in onPageScrolled.
     */
    private int position = 0;
    private ImageView mImgEdit, mImgDelete, mImgBack, mImgShare, mImgMain, mImgCamera;
    private String url = null;
    private TextView mTvSize, mTvPosition;
    /**
     * Start index from the "posi" extra, 0 when absent; setUp and onPageScrolled subtract from it
     * to get list offsets.
     */
    private int posi = 0;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_gallery);
        getSupportActionBar().hide();
        // The main image is loaded only when url is non-null; Glide shows ic_error as the
        // placeholder.
        url = getIntent().getStringExtra("gallery");
        posi = getIntent().getIntExtra("posi", 0);
        photoList = findViewById(R.id.mRecycleView);
        mTvPosition = findViewById(R.id.mTvPosition);
        mImgBack = findViewById(R.id.mImgBack);
        mTvSize = findViewById(R.id.mTvSize);
        mImgDelete = findViewById(R.id.mImgDelete);
        mImgShare = findViewById(R.id.mImgShare);
        mImgEdit = findViewById(R.id.mImgEdit);
        mImgMain = findViewById(R.id.mImgMain);
        mImgCamera = findViewById(R.id.mImgCamera);

        listFile = new ArrayList<File>();
        if (url != null) {
            Glide.with(ListGalleryActivity.this).load(url).apply(RequestOptions.placeholderOf(R.drawable.ic_error)).into(mImgMain);
        }
        mImgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isLocked()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                    ListGalleryActivity.this, getApplicationContext().getPackageName() + ".provider", new File(url)));
                    startActivity(Intent.createChooser(shareIntent, ""));
                }
            }
        });
        mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isLocked()) {
                    mProgressDialog = ProgressDialog.show(ListGalleryActivity.this, null, null);
                    mProgressDialog.setContentView(R.layout.view_loading);
                    mProgressDialog.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                    mProgressDialog.show();
                    // The loading dialog stays up for 1000 ms before the file is touched. It is
                    // dismissed first in every case, so a path that fails the checks below only
                    // closes the dialog and leaves the activity open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            File f = new File(url);
                            if (f.exists() && f.isFile()) {
                                // Broadcasting the scan and finishing happen only when the path is
                                // an existing, writable regular file.
                                if (f.canWrite()) {
                                    f.delete();
                                    Intent intent = new Intent();
                                    // The scan request on the deleted path lets the media store
                                    // update its entry for a file that no longer exists.
                                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(f);
                                    intent.setData(uri);
                                    sendBroadcast(intent);
                                    ListGalleryActivity.this.finish();
                                }
                            }
                        }
                    }, 1000);
                }
            }
        });
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mImgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isLocked()) {
                    Intent intent = new Intent(ListGalleryActivity.this, EditActivity.class);
                    intent.putExtra("editMain", url);
                    startActivity(intent);
                }
            }
        });
        mImgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera preview at 16:9 with face points hidden and FPS shown; both
                // listeners are empty, so gallery taps and captured media are not handled here.
                PreviewEngine.from(ListGalleryActivity.this)
                        .setCameraRatio(AspectRatio.Ratio_16_9)
                        .showFacePoints(false).showFps(true)
                        .setGalleryListener(new OnGallerySelectedListener() {
                            @Override
                            public void onGalleryClickListener(GalleryType galleryType) {
                            }
                        })
                        .setPreviewCaptureListener(new OnPreviewCaptureListener() {
                            @Override
                            public void onMediaSelectedListener(String path, GalleryType type) {
                            }
                        })
                        .startPreview();
            }
        });
    }

    private void setUp() {
        setData();
        // The adapter starts at posi - 1, so with posi 3 the first page shows listFile[2]; its
        // page count is listFile.size() minus that offset.
        adapter = new ViewPagerAdapter(this, listFile, posi - 1, new ViewPagerAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem() {
            }
        });
        photoList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        photoList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The label is 1-based, so page 0 reads "1".
                mTvPosition.setText((position + 1) + "");
                ListGalleryActivity.this.position = position + 1;
                // Works out to page + posi - 1. With posi 3 and page 0 this gives 2, the same
                // listFile index the adapter shows for that page.
                ListGalleryActivity.this.position = (ListGalleryActivity.this.position + (posi - 2));
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private void setData() {
        items = new ArrayList<Object>();
        AsyncTask<Void, Void, Void> loadData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @SuppressLint("NewApi")
            @Override
            protected Void doInBackground(Void... voids) {
                // The MediaStore query and the file checks below run off the main thread in
                // doInBackground.
                List<File> allFiles = getPhotoFromGallery();
                Collections.sort(allFiles, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Descending by lastModified, so the newest file comes first; equal times
                        // keep their query order because Collections.sort is stable.
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });

                for (int i = 0; i < allFiles.size(); i++) {
                    File file = new File(allFiles.get(i).getPath());
                    // Any path containing "cache" anywhere is dropped, not only cache directories.
                    if (!file.getPath().contains("cache")) {
                        // The extension test is case-sensitive and exact, so "JPG" or "jpeg" files
                        // are not kept.
                        if (getMimeType(file.getAbsolutePath()).equals("png")
                                || (getMimeType(file.getAbsolutePath()).equals("jpg"))
                                || (getMimeType(file.getAbsolutePath()).equals("bmp"))
                                || (getMimeType(file.getAbsolutePath()).equals("gif"))
                                || (getMimeType(file.getAbsolutePath()).equals("tiff"))
                                || (getMimeType(file.getAbsolutePath()).equals("tga"))
                                || (getMimeType(file.getAbsolutePath()).equals("ico"))
                                || (getMimeType(file.getAbsolutePath()).equals("jp2"))) {
                            listFile.add(new File(file.getPath()));
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread; setting the adapter again makes the pager
                // read the now-filled list and its new count.
                photoList.setAdapter(adapter);
                // Shows the total as "/N" next to the 1-based position label.
                mTvSize.setText("/" + listFile.size());
            }
        };
        loadData.execute();
    }

    private List<File> getPhotoFromGallery() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED
        };

        List<File> allFiles = new ArrayList<>();
        // No selection or sort order is passed, so rows come in provider order; the sort in
        // setData fixes the final order.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // column 1 is the file path (DATA)
                    File file = new File(cursor.getString(1));
                    allFiles.add(new File(file.getPath()));
                } while (cursor.moveToNext());
            }
            // The cursor is closed once all rows are read; when the query returns null the result
            // is simply empty.
            cursor.close();
        }
        return allFiles;
    }
    
    /**
     * Returns everything after the last dot, e.g. "/a/b.photo.jpg" gives "jpg". With no dot,
     * lastIndexOf is -1, so the whole string comes back.
     */
    public String getMimeType(String url) {
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }
}
