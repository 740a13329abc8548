/*
 * Shows one poster pack, passed in as a ThumbModel, with its cover, title and a single action
 * button whose text drives the whole flow. While the button reads "Free", a tap downloads the
 * cover off the main thread after a one-second delay, stores it in the "poster" cache once per key
 * from 1 to the pack's id, and switches the button to "Apply". While it reads "Apply", a tap opens
 * the gallery with the poster id. The id field set in onCreate is shared by the click handler and
 * the background task, which reads it when saving.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailposter;

import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.ConnectionUtil;
import candy.sweet.easy.photo.PathConstraintsCache;
import candy.sweet.easy.photo.gallery.GalleryActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DetailPosterActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mImgCover, mImgBack;
    private TextView mTvApply, mTvCount, mTvTitle;
    /**
     * Pack id taken from the ThumbModel; it is both the gallery extra and the upper bound of the
     * cache keys written after a download.
     */
    private int id;
    private RelativeLayout mRlProgressBar;
    private DatabaseReference database;
    private ValueEventListener valueEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_poster);
        getSupportActionBar().hide();
        database = FirebaseDatabase.getInstance().getReference();
        mImgCover = findViewById(R.id.mImgCover);
        mImgBack = findViewById(R.id.mImgBack);
        mTvApply = findViewById(R.id.mTvApply);
        mTvCount = findViewById(R.id.mTvCount);
        mTvTitle = findViewById(R.id.mTvTitle);
        mRlProgressBar = findViewById(R.id.mRlProgressBar);

        // The intent must carry extras with a ThumbModel under "model"; with no extras getExtras()
        // returns null and this line throws. The "download" extra sets the starting button text,
        // so it decides which branch a tap takes.
        final ThumbModel thumbModel = (ThumbModel) getIntent().getExtras().getSerializable("model");
        String download = getIntent().getStringExtra("download");

        mTvApply.setText(download);
        id = thumbModel.getId();
        // Appending "" turns the title into a String, so a null title is shown as the text null.
        mTvTitle.setText(thumbModel.getTitle() + "");
        // The placeholder drawable is shown until the thumb finishes loading.
        Glide.with(this)
                .load(thumbModel.getThumb())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_error)).into(mImgCover);

        mTvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text is the only state here: "Apply" opens the gallery, "Free" starts
                // a download, and any other text makes the tap do nothing.
                if (mTvApply.getText().toString().equals("Apply")) {
                    // When ClickUtil.isLocked() returns true the tap is dropped; the "Free" branch
                    // checks it the same way.
                    if (ClickUtil.isLocked()) {
                        return;
                    } else {

                        // GalleryActivity receives the pack id as "idPoster" and the string
                        // "toPoster" under "detail".
                        Intent intent = new Intent(DetailPosterActivity.this, GalleryActivity.class);
                        intent.putExtra("idPoster",id);
                        intent.putExtra("detail","toPoster");
                        startActivity(intent);
                    }

                } else if (mTvApply.getText().equals("Free")) {
                    if (ClickUtil.isLocked()) {
                        return;
                    } else {
                        if (ConnectionUtil.isConnected(DetailPosterActivity.this)) {
                            // Hiding the button while the progress view shows keeps a second tap
                            // from starting another download; onPostExecute restores both views.
                            mTvApply.setVisibility(View.GONE);
                            mRlProgressBar.setVisibility(View.VISIBLE);
                            android.os.Handler handler = new android.os.Handler();

                            // Đặt một hành động để thực hiện sau một khoảng thời gian nhất định
                            int delayMillis = 1000;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Đối tượng AsyncTask đã được thực thi ở đây
                                    new AsyncTaskLoadImageMain().execute(thumbModel.getThumb());
                                }
                            }, delayMillis);
                        } else {
                            // Offline, only a toast is shown and the button keeps its "Free" text.
                            Toast.makeText(DetailPosterActivity.this,
                                    getResources().getString(R.string.check_connect_internet),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the previous one.
                finish();
            }
        });
    }


    /**
     * Not registered on any view here; both buttons use their own anonymous listeners.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Fetches the cover from its address in doInBackground and, back on the main thread, writes it
     * to the cache and restores the button.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {

        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {

            // The argument is the thumb's address, as the image loader shows it. bmp stays null
            // when it cannot be read or decoded.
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
            // Saves the same bitmap under the keys "1" through id in the "poster" cache. With id 3
            // that is three saves, for "1", "2" and "3"; with id 0 or less nothing is saved.
            // A cover that could not be read saves nothing and leaves the button at "Free".
            for (int i = 1; mBitmap != null && i <= id; i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(DetailPosterActivity.this, String.valueOf(i), "poster"), mBitmap, 5, 5);
            }
            mTvApply.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            mTvApply.setText(mBitmap != null ? "Apply" : "Free");

        }
    }
}
