/*
 * Shows one sticker pack: cover, title, a grid of its stickers and an action button whose text
 * drives the flow. The grid comes from DataUtils.addDetailSticker(key), and tapping a sticker
 * opens DialogDetail on a freshly built list at that index. While the button reads "Free", a tap
 * downloads the cover after a one-second delay, stores it in the "stickers" cache once per key
 * from 1 to id and switches the button to "Apply"; while it reads "Apply", a tap opens the gallery
 * for stickers. All inputs come from intent extras read in onCreate and kept in fields shared by
 * the click handler and the background task.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailsticker;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.ConnectionUtil;
import candy.sweet.easy.photo.PathConstraintsCache;
import candy.sweet.easy.photo.gallery.GalleryActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;
import cut.out.cutcut.photoeditor.photo.editor.utils.RecyclerViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailStickerActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mImgBack, mImgCover;
    private TextView mTvTitle, mTvApply;
    private RecyclerView mRecycleView;
    private ProgressDialog mProgressDialog;
    private ArrayList<Photo> mArrayList;
    private DatabaseReference database;
    private ValueEventListener valueEventListener;
    /**
     * Intent extras copied in onCreate; key selects the sticker list, and coverAvatar is both the
     * displayed cover and the address downloaded on "Free".
     */
    private String coverAvatar, key, download, title;
    private RelativeLayout mRlProgressBar;
    private DetailSickerAdapter mAdapter;
    /**
     * Upper bound of the cache keys written after a download; stays 0 when the extras are not
     * read.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_sticker);
        getSupportActionBar().hide();
        mProgressDialog = new ProgressDialog(this);
        mRecycleView = findViewById(R.id.mRecycleView);
        mImgBack = findViewById(R.id.mImgBack);
        mImgCover = findViewById(R.id.mImgCover);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvApply = findViewById(R.id.mTvApply);
        mRlProgressBar = findViewById(R.id.mRlProgressBar);
        database = FirebaseDatabase.getInstance().getReference();
        mArrayList = new ArrayList<>();

        coverAvatar = getIntent().getStringExtra("coverAvatar");

        // key is still unassigned when this runs, so only a non-null "coverAvatar" extra lets the
        // other extras be read; otherwise key, download and title stay null and id stays 0.
        if (coverAvatar != null || key != null) {
            key = getIntent().getStringExtra("key");
            coverAvatar = getIntent().getStringExtra("coverAvatar");
            download = getIntent().getStringExtra("download");
            title = getIntent().getStringExtra("title");
            id = getIntent().getIntExtra("id", 0);
        }


        // The "download" extra becomes the button text, which picks the branch taken in onClick.
        mTvApply.setText(download);
        mTvTitle.setText(title);
        Glide.with(this).load(coverAvatar).into(mImgCover);

        mImgBack.setOnClickListener(this);
        mTvApply.setOnClickListener(this);

        setUpAdapter();

    }

    private void setUpAdapter() {

        // The grid uses four columns and is set up before the adapter is attached.
        RecyclerViewUtils.Create().setUpGrid(this, mRecycleView, 4);
        // The adapter and each dialog call DataUtils.addDetailSticker(key) separately, so the
        // dialog gets its own list and the tapped position only lands on the same sticker while
        // both lists come back in the same order.
        mAdapter = new DetailSickerAdapter(this, DataUtils.addDetailSticker(key), new DetailSickerAdapter.OnClickFrameListener() {
            @Override
            public void onFreeClick(String urlPoster, int position) {
                DialogDetail dialogDetail = new DialogDetail(DetailStickerActivity.this, DataUtils.addDetailSticker(key), position);
                dialogDetail.show();
            }
        });
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Both the back icon and the action button route here, registered in onCreate.
        switch (v.getId()) {
            case R.id.mImgBack:
                finish();
                break;
            case R.id.mTvApply:
                // Any text other than "Apply" or "Free" makes the button tap do nothing.
                if (mTvApply.getText().equals("Apply")) {
                    if (ClickUtil.isLocked()) {
                        return;
                    } else {
                        // The gallery receives only the "toSticker" tag, with no pack id.
                        GalleryActivity.start(this, "toSticker");
                    }
                } else if (mTvApply.getText().equals("Free")) {
                    if (ClickUtil.isLocked()) {
                        return;
                    } else {
                        if (ConnectionUtil.isConnected(this)) {
                            // The button is hidden during the download so it can't be tapped
                            // again; onPostExecute shows it again.
                            mTvApply.setVisibility(View.GONE);
                            mRlProgressBar.setVisibility(View.VISIBLE);
                            android.os.Handler handler = new android.os.Handler();

                                // Đặt một hành động để thực hiện sau một khoảng thời gian nhất định
                                int delayMillis = 1000;
                                // After one second, coverAvatar is read from its address.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Đối tượng AsyncTask đã được thực thi ở đây
                                        new AsyncTaskLoadImageMain().execute(coverAvatar);
                                    }
                                }, delayMillis);
                        } else {
                            // Offline, a toast appears and the button keeps its "Free" text.
                            Toast.makeText(this, getResources().getString(R.string.check_connect_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

        }
    }

    /**
     * Writes isDownload as the string "true" into candy/hotSticker/<key> in the Firebase database,
     * leaving that node's other children untouched; only on success does it show the button again
     * with "Apply". A failed write changes no views.
     */
    private void updateDownload(final String key) {
        final Map<String, Object> taskMap = new HashMap<>();
        taskMap.put("isDownload", "true");
        database.child("candy").child("hotSticker").child(key).updateChildren(taskMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                //This is called after updating the value in the app
                if (task.isSuccessful()) {

                    mTvApply.setVisibility(View.VISIBLE);
                    mRlProgressBar.setVisibility(View.GONE);
                    mTvApply.setText("Apply");

                }
            }

        });


    }


    /**
     * Fetches the cover in doInBackground and, back on the main thread, writes it to the cache and
     * restores the button.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {

        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {

            // The cover is the address the image loader shows. bmp stays null when it cannot be read
            // or decoded.
            Bitmap bmp = null;
            try (InputStream stream = new URL(args[0]).openStream()) {
                bmp = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap mBitmap) {
            // Saves the same bitmap under the keys "1" through id in the "stickers" cache. id
            // defaults to 0 when the intent lacks it, and then nothing is saved.
            // A cover that could not be read saves nothing and leaves the button at "Free".
            for (int i = 1; mBitmap != null && i <= id; i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(DetailStickerActivity.this, String.valueOf(i), "stickers"), mBitmap, 5, 5);
            }
            mTvApply.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            mTvApply.setText(mBitmap != null ? "Apply" : "Free");
        }
    }

}
