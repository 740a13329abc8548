/*
 * Shows one status pack: its title, its cover and a four-column grid of items built by
 * DataUtils.addDetailStatus from the pack key. Tapping an item opens DialogDetail on the shared
 * list at the tapped position. The apply button's text decides what a tap does. "Apply" opens the
 * gallery for "toStatus". "Free", when online, hides the button, waits one second and then reads
 * the cover on a background task. When the read succeeds, the cover is cached into slots 1..id and
 * the button turns into "Apply". updateDownload instead sets an "isDownload" flag under
 * candy/hotSticker/key in Firebase and switches the button on success.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailfilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.store.detailsticker.DialogDetail;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DetailStatusActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecycleView;
    private ImageView mImgBack;
    private ImageView mImgCover;
    private DetailStatusAdapter mAdapter;
    private TextView mTvTitle;
    private TextView mTvApply;
    private String coverAvatar;
    /**
     * Stays null unless the "coverAvatar" extra is present, and the grid data is built from it.
     */
    private String key;
    private String download;
    private String title;
    /**
     * Holds the number of cache slots the cover is copied into, and is 0 when the extra is
     * missing.
     */
    private int id;
    private DatabaseReference database;
    private RelativeLayout mRlProgressBar;
    private ArrayList<Photo> mArrayList;
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_filter);
        this.getSupportActionBar().hide();
        mRecycleView = findViewById(R.id.mRecycleView);
        mImgBack = findViewById(R.id.mImgBack);
        mImgCover = findViewById(R.id.mImgCover);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvApply = findViewById(R.id.mTvApply);

        mRlProgressBar = findViewById(R.id.mRlProgressBar);
        database = FirebaseDatabase.getInstance().getReference();

        mArrayList = new ArrayList<>();
        coverAvatar = getIntent().getStringExtra("coverAvatar");

        // key is still null when this check runs, so the block runs exactly when the "coverAvatar"
        // extra is non-null. Otherwise key, download and title stay null and id stays 0.
        if(coverAvatar != null || key != null){
            key = this.getIntent().getStringExtra("key");
            coverAvatar = this.getIntent().getStringExtra("coverAvatar");
            download = this.getIntent().getStringExtra("download");
            title = this.getIntent().getStringExtra("title");
            id = this.getIntent().getIntExtra("id", 0);


        }

        // The button shows the "download" extra. onClick reacts only to the exact texts "Apply"
        // and "Free", so any other text makes the button do nothing.
        mTvApply.setText(download);
        mTvTitle.setText(title);

        Glide.with(this).load(coverAvatar).into(mImgCover);

        mImgBack.setOnClickListener(this);
        mTvApply.setOnClickListener(this);

        setUpAdapter();


    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpGrid(this, mRecycleView, 4);
        // The assignment inside the argument makes the field and the adapter share one list, which
        // the dialog later receives.
        mAdapter = new DetailStatusAdapter(this,
                mArrayList = DataUtils.addDetailStatus(key),
                new DetailStatusAdapter.OnClickFrameListener() {
                    @Override
                    public void onFreeClick(String url, int position) {
                        // The dialog gets the adapter's list and opens at the tapped position.
                        new DialogDetail(DetailStatusActivity.this, mArrayList, position).show();
                    }
                });
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.mImgBack){
            finish();
        }else if( id == R.id.mTvApply){
            if(mTvApply.getText().equals("Apply")){
                if(!ClickUtil.isLocked()){
                    GalleryActivity.start(this,"toStatus");
                }
            }else if(mTvApply.getText().equals("Free") ){
                if(!ClickUtil.isLocked()) {
                    if (ConnectionUtil.isConnected(this)) {
                        // The button stays hidden behind the progress view until onPostExecute or
                        // a successful updateDownload restores it.
                        mTvApply.setVisibility(View.GONE);
                        mRlProgressBar.setVisibility(View.VISIBLE);

                        // This Handler posts to the looper of the thread running onClick, and the
                        // task starts 1000 ms later.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new AsyncTaskLoadImageMain().execute(coverAvatar);
                            }
                        }, 1000);

                    } else {
                        // When offline, only a toast appears and the button keeps its "Free" text.
                        Toast.makeText(this, getResources().getString(R.string.check_connect_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    /**
     * Writes "isDownload" as the string "true", not as a boolean, into the entry under
     * candy/hotSticker/key.
     */
    private void updateDownload(String key){
        Map<String, Object> map = new HashMap<>();
        map.put("isDownload", "true");
        database.child("candy")
                .child("hotSticker").child(key)
                .updateChildren(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Only a successful write restores the button and sets its text to
                        // "Apply".
                        if(task.isSuccessful()){
                            mTvApply.setVisibility(View.VISIBLE);
                            mRlProgressBar.setVisibility(View.GONE);
                            mTvApply.setText("Apply");

                        }
                    }
                });
    }

    /**
     * Reads the cover from its address and caches it in this status's slot.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bmp = null;
            // The cover is the address the image loader shows. bmp stays null when it cannot be
            // read or decoded.
            try (InputStream stream = new URL(params[0]).openStream()) {
                bmp = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bmp;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            // Slots run from 1 to id inclusive. For example, id 3 writes the "status" cache
            // entries "1", "2" and "3", and id 0 writes nothing.
            // A cover that could not be read saves nothing and leaves the button at "Free".
            for (int i = 1; result != null && i <= id; i++) {
                // Every slot gets the same decoded bitmap, stored under the "status" cache group.
                PathConstraintsCache.saveBitmap(
                        PathConstraintsCache.getImageCachePath(DetailStatusActivity.this, String.valueOf(i), "status"), result, 5, 5);
            }
            // This runs whether or not the read worked, so the progress view always gives way to
            // the button.
            mTvApply.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            mTvApply.setText(result != null ? "Apply" : "Free");

        }
    }




}
