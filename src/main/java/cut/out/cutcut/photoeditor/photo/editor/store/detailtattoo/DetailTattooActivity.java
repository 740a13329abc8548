/*
 * Presents one tattoo pack from the launching intent's extras and lets the user either unlock it
 * or open the gallery with it. onCreate reads the extras, fills the header and builds the grid.
 * The button's text is first set from the "download" extra, and onClick consults nothing else.
 * Unlocking hides the button, waits one second, fetches the cover off the main thread, saves
 * copies of it to the image cache and then sets the text that later taps act on. Tapping a grid
 * item opens DialogDetail over the same list the grid shows.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailtattoo;

import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.ConnectionUtil;
import candy.sweet.easy.photo.PathConstraintsCache;
import candy.sweet.easy.photo.gallery.GalleryActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.Photo;
import cut.out.cutcut.photoeditor.photo.editor.store.detailsticker.DialogDetail;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;
import cut.out.cutcut.photoeditor.photo.editor.utils.RecyclerViewUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows one tattoo pack: cover, title, a 4-column grid of its items, and a button whose label
 * decides the action. "Free" reads the cover and caches it, then flips to "Apply". "Apply" opens
 * the gallery for this pack.
 */
public class DetailTattooActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView mRecycleView;
    private ArrayList<Photo> mArrayList;
    private DetailTattooAdapter mAdapter;
    /**
     * Number of cache copies written after unlocking; stays 0 when the extras are not read.
     */
    private int id;
    private ProgressDialog mProgressDialog;
    private ValueEventListener valueEventListener;
    private DatabaseReference database;
    private ImageView mImgBack, mImgCover;
    private RelativeLayout mRlProgressBar;
    private TextView mTvApply, mTvTitle;
    /**
     * All four come from the launching intent; key selects the grid items and is passed on to the
     * gallery.
     */
    private String key, coverAvatar, download, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_tattoo);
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
        // coverAvatar is read first because the check below uses it. key is still null at that
        // point, so the remaining extras are read only when a coverAvatar extra is present;
        // otherwise key, download and title stay null and id stays 0.
        coverAvatar = getIntent().getStringExtra("coverAvatar");
        if (coverAvatar != null || key != null) {
            key = getIntent().getStringExtra("key");
            coverAvatar = getIntent().getStringExtra("coverAvatar");
            download = getIntent().getStringExtra("download");
            title = getIntent().getStringExtra("title");
            id = getIntent().getIntExtra("id", 0);

        }
        // This text drives onClick: only the exact strings "Apply" and "Free" do anything, so any
        // other download value leaves the button inert.
        mTvApply.setText(download);
        mTvTitle.setText(title);
        Glide.with(this).load(coverAvatar).into(mImgCover);
        mImgBack.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
        // Runs last because the grid items are looked up by key, which must already be set.
        setUpAdapter();
    }

    /**
     * The list from DataUtils replaces the empty one made in onCreate. The same list reference
     * goes to the adapter and, on each tap, to the dialog, so position indexes into what is on
     * screen.
     */
    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpGrid(this, mRecycleView, 4);
        mArrayList = DataUtils.addDetailTattoo(key);
        mAdapter = new DetailTattooAdapter(this, mArrayList, new DetailTattooAdapter.OnClickFrameListener() {
            @Override
            public void onFreeClick(String url, int position) {
                // The dialog is given the whole list and the tapped index rather than the url.
                new DialogDetail(DetailTattooActivity.this, mArrayList, position).show();
            }
        });
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgBack:
                finish();
                break;
            case R.id.mTvApply:
                if (mTvApply.getText().equals("Apply")) {
                    // In both branches a tap goes through only while ClickUtil.isLocked() returns
                    // false.
                    if (!ClickUtil.isLocked()) {
                        Intent intent = new Intent(DetailTattooActivity.this, GalleryActivity.class);
                        intent.putExtra("detail", "tattoo");
                        intent.putExtra("keyTattoo", key);
                        startActivity(intent);

                    }
                } else if (mTvApply.getText().equals("Free")) {
                    if (!ClickUtil.isLocked()) {

                        if (ConnectionUtil.isConnected(this)) {
                            // Hiding the button while the progress view shows keeps it from being
                            // tapped again until onPostExecute restores it.
                            mTvApply.setVisibility(View.GONE);
                            mRlProgressBar.setVisibility(View.VISIBLE);
                            // The handler is created on the main thread, so the task starts from
                            // there one second later; it reads in the background and reports back
                            // on the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new AsyncTaskLoadImageMain().execute(coverAvatar);
                                }
                            }, 1000);
                        } else {
                            // When offline, only a toast is shown and the label stays "Free".
                            Toast.makeText(this, getResources().getString(R.string.check_connect_internet), Toast.LENGTH_SHORT).show();

                        }
                    }

                }
                break;
        }
    }


    /**
     * Fetches a bitmap from one address in the background, then caches it and settles the button
     * on the main thread. As an inner class it writes to this activity's fields.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // The argument is the cover's address, as the image loader shows it. null comes back
            // when it can't be read or decoded.
            try (InputStream stream = new URL(args[0]).openStream()) {
                return BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The same bitmap is saved once per index from 1 to id under "tattoo". For example, id
            // = 3 writes entries "1", "2" and "3", and id = 0 writes nothing.
            // A cover that could not be read saves nothing and leaves the button at "Free".
            for (int i = 1; bitmap != null && i <= id; i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(DetailTattooActivity.this, String.valueOf(i), "tattoo"), bitmap, 5, 5);
            }
            // Both views are restored whatever the outcome, undoing the swap made before the load.
            mTvApply.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            // "Apply" is what makes the next tap open the gallery; after a failed read the button
            // stays "Free". Nothing here stores it, so a new launch shows the "download" extra
            // again.
            mTvApply.setText(bitmap != null ? "Apply" : "Free");
        }
    }

}
