/*
 * Shows the images from one storage folder as a three-column grid, grouped by day under full-width
 * date headers. setUp builds the grid and a SelectImageAdapter, and setData then scans the folder
 * in an AsyncTask. The scan sorts files newest first, keeps images by extension and inserts a
 * HeaderFile before each new day. onPostExecute hands the list to the adapter on the main thread.
 * Tapping a thumbnail opens ListGalleryActivity with that file's path.
 */
package cut.out.cutcut.photoeditor.photo.editor.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.gallery.HeaderFile;
import candy.sweet.easy.photo.gallery.ListGalleryActivity;

import cut.out.cutcut.photoeditor.photo.editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {
    private ImageView mImgBack;
    private RecyclerView mRecycleView;
    private SelectImageAdapter mAdapter;
    private ArrayList<Object> mFiles = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_history);
        getSupportActionBar().hide();

        mImgBack = findViewById(R.id.mImgBack);
        mRecycleView = findViewById(R.id.mRecycleView);
        setUp();
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setUp() {
        // Three columns; getSpanSize gives a header all three, so each day starts on its own row,
        // while a photo takes one cell.
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecycleView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Before the adapter exists, every position counts as one cell.
                if (mAdapter != null) {
                    switch (mAdapter.getItemViewType(position)) {
                        case SelectImageAdapter.HEADER_FILE:
                            return 3;
                        default:
                            return 1;
                    }
                }
                return 1;
            }
        });
        mAdapter = new SelectImageAdapter(this, new SelectImageAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem(File file) {
                Intent intent = new Intent(HistoryActivity.this, ListGalleryActivity.class);
                // String.valueOf on a File yields its path, which is passed as the gallery extra.
                intent.putExtra("gallery", String.valueOf(file));
                startActivity(intent);
            }
        });
        mFiles = new ArrayList<>();
        mAdapter.notifyDataSetChanged();
        mRecycleView.setAdapter(mAdapter);
        setData();
    }

    @SuppressLint("StaticFieldLeak")
    private void setData() {
        // A list of this scan's own, so a rescan never appends to the previous results, nor two
        // scans that overlap (onCreate and onResume each start one) into each other's.
        ArrayList<Object> files = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            File file;
            List<File> listFile;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @SuppressLint("NewApi")
            @Override
            protected Void doInBackground(Void... voids) {
                // The folder is the name returned by SessionManager's getKeySaveUrl, under the
                // external storage root. A missing folder yields an empty list rather than an
                // error.
                file = new File(Environment.getExternalStorageDirectory(), SessionManager.getInstance().getKeySaveUrl() + "/");
                listFile = getPhotoFromGallery(file);
                // The lambda's parameters are named in reverse, so o1's time is compared against
                // o2's and the list ends up newest first: files modified at t=200 and t=100 sort
                // as 200, 100.
                Collections.sort(listFile, (o2, o1) -> Long.compare(o1.lastModified(), o2.lastModified()));
                // file0 holds the last image kept, so day breaks are measured only between
                // accepted images; cache and non-image entries are passed over.
                File file0 = null;
                for (int i = 0; i < listFile.size(); i++) {
                    HeaderFile header = null;
                    File file1 = new File(listFile.get(i).getPath());
                    // Any path containing cache anywhere, including in a folder name, is dropped.
                    if (file1.getPath().contains("cache")) {
                        continue;
                    }
                    // The extension match is exact and case-sensitive, so photo.JPG yields JPG and
                    // is skipped.
                    if (getMimeType(file1.getAbsolutePath()).equals("png") || getMimeType(file1.getAbsolutePath()).equals("jpg")
                            || getMimeType(file1.getAbsolutePath()).equals("bmp") || getMimeType(file1.getAbsolutePath()).equals("gif")
                            || getMimeType(file1.getAbsolutePath()).equals("tiff") || getMimeType(file1.getAbsolutePath()).equals("tga")
                            || getMimeType(file1.getAbsolutePath()).equals("ico") || getMimeType(file1.getAbsolutePath()).equals("jp2")) {
                        Date date = new Date(file1.lastModified());
                        // While no image has been kept, file0 is null and the comparison falls
                        // back to the epoch's day. A first kept image at i above 0 therefore still
                        // gets a header, unless it dates from that same day.
                        Date date1 = new Date(file0 == null ? 0 : file0.lastModified());
                        // a new header starts whenever the calendar day changes
                        if (i == 0 || date.getDate() != date1.getDate() || date.getMonth() != date1.getMonth()
                                || date.getYear() != date1.getYear()) {
                            header = new HeaderFile(date);
                            files.add(header);
                        }
                        files.add(new File(file1.getPath()));
                        file0 = file1;
                    } else {
                        continue;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread once the scan ends; the adapter keeps this list by
                // reference.
                mAdapter.setFiles(files);
                // Setting the adapter again makes RecyclerView drop its views and rebind from the
                // new list, since setFiles sends no change notice.
                mRecycleView.setAdapter(mAdapter);
            }
        }.execute();
    }

    /**
     * Lists only the regular files directly inside the folder, without descending into subfolders.
     * A path that is not a directory, or cannot be listed, yields an empty list.
     */
    private List<File> getPhotoFromGallery(File file) {
        List<File> listFileTemp = new ArrayList<>();
        if (file.isDirectory()) {
            File[] listFFile = file.listFiles();
            if (listFFile != null) {
                for (File fileTemp : listFFile) {
                    if (fileTemp.isFile()) {
                        listFileTemp.add(new File(fileTemp.getPath()));
                    }
                }
            }
        } else if (file.isFile()) {
        }
        return listFileTemp;
    }

    /**
     * The text after the last dot, or the whole path when it has no dot.
     */
    public String getMimeType(String url) {
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a fresh layout manager and adapter and starts another scan, so the grid reflects
        // the folder each time the screen resumes.
        setUp();
    }
}
