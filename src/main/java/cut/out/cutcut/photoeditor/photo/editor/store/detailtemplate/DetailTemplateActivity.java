/*
 * Shows one template from a ThumbModel passed in the intent, with a button that either unlocks it
 * or opens the gallery with it. The button's text is first taken from the "text" extra and decides
 * what a tap does. "Free" hides the button, waits one second, fetches the thumb in the background,
 * caches copies of it and switches to "Apply". "Apply" starts the gallery with the template's
 * details. updateDownload sets the template's isDownload field in the Firebase database and
 * switches the button the same way once that write succeeds.
 */
package cut.out.cutcut.photoeditor.photo.editor.store.detailtemplate;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DetailTemplateActivity extends AppCompatActivity {
    /**
     * Root of the Firebase database; updateDownload writes below it.
     */
    private DatabaseReference database;
    private ValueEventListener valueEventListener;
    private ImageView mImgCover, mImgBack;
    private TextView mTvApply, mTvCount, mTvTitle;
    private RelativeLayout mRlProgressBar;
    /**
     * Template id from the ThumbModel; it is passed to the gallery and used as the number of cache
     * copies.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_template);
        getSupportActionBar().hide();
        database = FirebaseDatabase.getInstance().getReference();
        mImgCover = findViewById(R.id.mImgCover);
        mImgBack = findViewById(R.id.mImgBack);
        mTvApply = findViewById(R.id.mTvApply);
        mTvCount = findViewById(R.id.mTvCount);
        mTvTitle = findViewById(R.id.mTvTitle);
        mRlProgressBar = findViewById(R.id.mRlProgressBar);
        // The intent must carry a ThumbModel under "seri". It is cast and used without a null
        // check, so a missing extra fails here in onCreate.
        ThumbModel thumbModel = (ThumbModel) getIntent().getExtras().getSerializable("seri");
        // Only the exact labels "Apply" and "Free" trigger anything in the click handler.
        mTvApply.setText(getIntent().getStringExtra("text"));
        id = thumbModel.getId();
        // Appending "" makes a null title show as the text "null".
        mTvTitle.setText(thumbModel.getTitle() + "");
        Glide.with(this).load(thumbModel.getThumb()).into(mImgCover);
        mTvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTvApply.getText().toString().equals("Apply")) {

                    // ClickUtil.isLocked() must return false for either branch to act.
                    if (!ClickUtil.isLocked()) {
                        Intent intent = new Intent(DetailTemplateActivity.this, GalleryActivity.class);
                        // The gallery receives the template's thumb under both "url" and "thumb",
                        // its count, id and key, plus a "detail" value of "detailTemplate".
                        intent.putExtra("url", thumbModel.getThumb());
                        intent.putExtra("count", thumbModel.getCount());
                        intent.putExtra("detail", "detailTemplate");
                        intent.putExtra("idTemplate", id);
                        intent.putExtra("key", thumbModel.getkey());
                        intent.putExtra("thumb", thumbModel.getThumb());
                        startActivity(intent);
                    }

                } else if (mTvApply.getText().equals("Free")) {
                    if (!ClickUtil.isLocked()) {

                        if (ConnectionUtil.isConnected(DetailTemplateActivity.this)) {
                            // The button stays hidden until onPostExecute brings it back, so it
                            // can't be tapped during the load.
                            mTvApply.setVisibility(View.GONE);
                            mRlProgressBar.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The thumb is read from its address, as in the tattoo
                                    // screen.
                                    new AsyncTaskLoadImageMain().execute(thumbModel.getThumb());

                                }
                            }, 1000);
                        } else {
                            // When offline, only a toast is shown and the label stays "Free".
                            Toast.makeText(DetailTemplateActivity.this, getResources().getString(R.string.check_connect_internet), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Sets isDownload to the string "true", not a boolean, on the node at candy/hotTemplate/key.
     * Only a successful write brings the button back with the text "Apply". After a failed write
     * the progress view stays up and the button stays hidden.
     */
    private void updateDownload(String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("isDownload", "true");
        database.child("candy").child("hotTemplate").child(key).updateChildren(map).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    mTvApply.setVisibility(View.VISIBLE);
                    mRlProgressBar.setVisibility(View.GONE);
                    mTvApply.setText("Apply");

                }

            }
        });


    }


    /**
     * Same fetch-and-cache task as in the tattoo screen, but it saves under "template".
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // null comes back when the thumb can't be read or decoded.
            try (InputStream stream = new URL(args[0]).openStream()) {
                return BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // One copy of the bitmap is saved per index from 1 to id under "template". For
            // example, id = 2 gives "1" and "2", and id of 0 or less saves nothing.
            // A cover that could not be read saves nothing and leaves the button at "Free".
            for (int i = 1; bitmap != null && i <= id; i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(DetailTemplateActivity.this, String.valueOf(i), "template"), bitmap, 5, 5);
            }
            // Both views are restored whether or not the read worked.
            mTvApply.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            mTvApply.setText(bitmap != null ? "Apply" : "Free");
        }
    }
}
