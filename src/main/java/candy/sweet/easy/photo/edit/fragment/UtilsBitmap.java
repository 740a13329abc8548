/*
 * Writes bitmaps to PNG files and returns edited copies of bitmaps. Each save method opens a
 * stream to its target, compresses, closes the stream and reports failure as false instead of
 * throwing. The color helpers build a ColorMatrix and draw through it onto a mutable ARGB_8888
 * bitmap. Rotate and flip go through Bitmap.createBitmap with a Matrix and may recycle their
 * input.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;

import candy.sweet.easy.photo.collage.stickerlib.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilsBitmap {

    /**
     * Recycles the bitmap after compressing, so the caller must not draw or save it again;
     * saveBitmap below leaves it usable. The quality value 100 is ignored for PNG, which is
     * lossless.
     */
    public static Boolean saveBitmapMain(String path, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            // Any exception, such as an unwritable path, ends as false; the finally block still
            // closes the stream.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    public static Boolean saveBitmap(String path, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    /**
     * Renders the sticker view to a new bitmap through its createBitmap and writes that, flushing
     * before the close.
     */
    public static Boolean saveBitmapView(Context context, String path, StickerView stickerView) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            Bitmap bitmap = stickerView.createBitmap();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    /**
     * Puts the file in a CandyEditor folder at the root of external storage, creating it when
     * absent, then broadcasts a media scan of the new file so gallery apps can list it. Only
     * IOException is caught here.
     */
    public static Boolean saveBitmapMain(Context context, String path, StickerView stickerView) {
        File fileMain = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CandyEditor");
        if (!fileMain.exists()) {
            fileMain.mkdirs();
        }
        File pictureFile = new File(fileMain, path);
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {

            stickerView.createBitmap().compress(Bitmap.CompressFormat.PNG, 90, fos);

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(pictureFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Adds f to each of red, green and blue while keeping alpha; results are clamped to 0..255, so
     * f = 30 turns a red of 100 into 130 and a red of 240 into 255.
     */
    static Bitmap brightBitmap(Bitmap bitmap, float f) {
        float[] array = new float[]{1.0F, 0.0F, 0.0F, 0.0F, f, 0.0F, 1.0F, 0.0F, 0.0F, f, 0.0F, 0.0F, 1.0F, 0.0F, f, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0F);
        colorMatrix.set(array);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The copy is drawn through the filtered paint, so the returned bitmap carries the change
        // and the input bitmap is left as it was.
        new Canvas(copyBitmap).drawBitmap(copyBitmap, 0.0F, 0.0F, paint);
        return copyBitmap;
    }

    static Bitmap contrastBitmap(Bitmap bitmap, float f) {
        // Multiplies red, green and blue by f with no offset; f = 1.2 turns 100 into 120, and f
        // below 1 darkens toward black.
        float[] array = new float[]{f, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, f, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0F);
        colorMatrix.set(array);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copyBitmap).drawBitmap(copyBitmap, 0.0F, 0.0F, paint);
        return copyBitmap;
    }

    static Bitmap saturationBitmap(Bitmap bitmap, float f) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // 0 yields grayscale, 1 leaves colors unchanged and values above 1 strengthen them.
        colorMatrix.setSaturation(f);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(copyBitmap).drawBitmap(copyBitmap, 0.0F, 0.0F, paint);
        return copyBitmap;
    }

    static Bitmap doTemperature(Bitmap bitmap, float temperature) {
        // Red gets the full amount, green half and blue a quarter; for temperature 0.2 that is
        // 0.2, 0.1 and 0.05.
        float red = temperature; //Red
        float green = temperature / 2; //Green
        float blue = temperature / 4; //Blue
        // The amounts sit in the alpha column, so each channel gains amount times alpha: an opaque
        // pixel (alpha 255) at 0.2 gets about +51 red, +25.5 green and +12.75 blue, while fully
        // transparent pixels stay unchanged. Negative temperatures subtract instead.
        ColorMatrix cmRedTint = new ColorMatrix(new float[]{
                1, 0, 0, red, 0,
                0, 1, 0, green, 0,
                0, 0, 1, blue, 0,
                0, 0, 0, 1, 0
        });
        // Draws into a fresh bitmap of the source's size and config, leaving the source unchanged.
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvasRedTint = new Canvas(temp);
        Paint paintRedTint = new Paint();
        paintRedTint.setColorFilter(new ColorMatrixColorFilter(cmRedTint));
        canvasRedTint.drawBitmap(bitmap, 0, 0, paintRedTint);

        return temp;
    }

    /**
     * A null input gives null. The source is recycled only after the rotated copy exists, and only
     * when recycle is true and the copy is not the source itself (createBitmap hands back an
     * immutable source for a turn that changes nothing).
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.reset();
        m.postRotate(degrees);
        Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (!bitmap.isRecycled() && recycle && bmp != bitmap) {
            bitmap.recycle();
        }
        return bmp;
    }

    public static Bitmap flipBitmap(Bitmap bitmap, boolean recycle) {
        // Mirrors left to right only.
        return flipBitmap(bitmap, true, false, recycle);
    }

    /**
     * Scaling by -1 mirrors the image about the origin; the translate by the width moves it back
     * into view, and createBitmap sizes the result to the transformed bounds. When recycle is true
     * the source is recycled afterwards, so the caller must then use only the returned bitmap.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean isHorizontal, boolean isVertical, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(isHorizontal ? -1 : 1, isVertical ? -1 : 1);
        matrix.postTranslate(bitmap.getWidth(), 0);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        if (recycle && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

}
