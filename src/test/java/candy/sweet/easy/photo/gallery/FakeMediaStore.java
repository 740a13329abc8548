/*
 * Plays the platform media store for tests, using an in-memory SQLite table. install() points
 * external storage at a temp "sdcard" folder and registers the provider, which runs onCreate and
 * creates the table. photo() then writes a real PNG and inserts a row for it, so a gallery finds
 * the same files both on disk and in the store. query answers only URIs whose first path segment
 * is "external"; insert, delete and update change nothing.
 */
package candy.sweet.easy.photo.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the platform's media store: a provider registered for MediaStore's authority, whose images
 * table lists the image files the test made (external volume; the internal one has none).
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * The field is static so the static photo() can reach the database that the provider instance
     * created. Each install() registers a new provider whose onCreate replaces it with an empty
     * one.
     */
    private static SQLiteDatabase db;

    /** Also gives the device its shared storage ("/sdcard"), as Robolectric's own lies under a cache folder. */
    public static void install() {
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().create("sdcard"));
        // This must run before photo(), which inserts into db.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a small solid PNG at external storage/album/name, modified at time (ms), and lists it. */
    public static File photo(String album, String name, long time, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), album);
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8 by 8 bitmap keeps each file small while still decoding as a real image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's own modification time is set to the same value the store row gets, so code
        // reading either one sees the same time.
        file.setLastModified(time);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // The store columns hold seconds: 1617615000123 ms is stored as 1617615000, since integer
        // division drops the remainder.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, time / 1000);
        values.put(MediaStore.Images.Media.TITLE, name);
        db.insert("images", null, values);
        return file;
    }

    public static File photo(String album, String name, long time) throws IOException {
        return photo(album, name, time, Color.BLUE);
    }

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database, so nothing outlives the provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT,"
                + " date_modified INTEGER, date_added INTEGER, title TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The volume name is the first path segment of a media URI. The internal volume, or any
        // other volume, gets a null cursor.
        if (!"external".equals(uri.getPathSegments().get(0))) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("images");
        // Only the volume is read from the URI. The projection, selection, arguments and sort
        // order go to the single images table unchanged.
        return builder.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
