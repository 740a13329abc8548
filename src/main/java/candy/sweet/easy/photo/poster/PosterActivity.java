/*
 * Builds the poster from the "url" photo path and the thumb of the DataUtils.addThumbPoster()
 * entry whose id matches the "id" extra. An AsyncTask decodes the photo, downloads the poster and
 * draws it over the photo. onPostExecute keeps the result in mBitmap and only then gives Save its
 * click listener, so saveImage runs only after mBitmap is set. saveImage writes a PNG into the
 * folder named by SessionManager, asks the media scanner to index it and opens DoneActivity with
 * the file's path.
 */
package candy.sweet.easy.photo.poster;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import candy.sweet.easy.photo.SessionManager;
import candy.sweet.easy.photo.edit.done.DoneActivity;
import candy.sweet.easy.photo.gallery.R;

import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The photo picked in the gallery ("url") with the poster "id" of DataUtils.addThumbPoster() drawn
 * over it; once it is drawn, Save writes it into the save folder and opens DoneActivity.
 */
public class PosterActivity extends AppCompatActivity {
    private ImageView mImgMain;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        getSupportActionBar().hide();
        mImgMain = findViewById(R.id.mImgMain);
        findViewById(R.id.mImgBack).setOnClickListener(v -> finish());
        int id = getIntent().getIntExtra("id", 0);
        String thumb = null;
        // The loop does not stop at a match, so the last entry with the id wins; with no match
        // thumb stays null.
        for (ThumbModel poster : DataUtils.addThumbPoster()) {
            if (poster.getId() == id) {
                thumb = poster.getThumb();
            }
        }
        new AsyncTaskLoadPoster().execute(getIntent().getStringExtra("url"), thumb);
    }

    @SuppressLint("StaticFieldLeak")
    private class AsyncTaskLoadPoster extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... args) {
            // BitmapFactory returns an immutable bitmap, and a Canvas needs a mutable one, hence
            // the ARGB_8888 copy.
            Bitmap bitmap = BitmapFactory.decodeFile(args[0]).copy(Bitmap.Config.ARGB_8888, true);
            try {
                Bitmap poster = BitmapFactory.decodeStream((InputStream) new URL(args[1]).getContent());
                // A null source rect takes the whole poster, and the destination is the whole
                // photo, so the poster is stretched to the photo's size whatever its aspect.
                new Canvas(bitmap).drawBitmap(poster, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
            } catch (IOException e) {
                // If the poster cannot be fetched, the plain photo is still returned and shown.
                Log.e("PosterActivity", e.getMessage());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mBitmap = bitmap;
            mImgMain.setImageBitmap(bitmap);
            findViewById(R.id.mTvSave).setOnClickListener(v -> saveImage());
        }
    }

    private void saveImage() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SessionManager.getInstance().getKeySaveUrl());
        dir.mkdirs();
        // The name joins the save key, "_", a minute-precision timestamp and the current
        // milliseconds, so two saves in the same minute still get different names.
        String name = SessionManager.getInstance().getKeySaveUrl() + "_" + new SimpleDateFormat("ddMMyyHHmm").format(new Date()) + System.currentTimeMillis() + ".png";
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Error saving!", Toast.LENGTH_LONG).show();
            return;
        }
        // The scan broadcast lets the media store, and so gallery apps, list the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Intent intent = new Intent(this, DoneActivity.class);
        intent.putExtra("url", String.valueOf(file));
        startActivity(intent);
    }
}
