package candy.sweet.easy.photo.edit.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The adjust screen's picture. Each setter previews one adjustment with the same colour matrix
 * that UtilsBitmap bakes (the last one set replaces the others, as only the open tab is baked);
 * the getters give the values in the units those bakes take. The brightness and contrast setters
 * get the slider's progress / 10, made negative below the midpoint, so its size is the place on a
 * 0..100 scale where 50 leaves the picture unchanged. A new picture clears the preview.
 */
public class BrightnessView extends AppCompatImageView {
    private float bright = 0f;
    private float contrast = 1f;
    private float saturation = 1f;
    private float dotemp = 0f;

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bright = 0f;
        contrast = 1f;
        saturation = 1f;
        dotemp = 0f;
        clearColorFilter();
        super.setImageBitmap(bm);
    }

    /** Offset added to R, G and B, in 0..255 units (brightBitmap). */
    public void setBright(float value) {
        bright = Math.abs(value) - 50f;
        preview(new float[]{1, 0, 0, 0, bright, 0, 1, 0, 0, bright, 0, 0, 1, 0, bright, 0, 0, 0, 1, 0});
    }

    /** Factor on R, G and B (contrastBitmap): 1 leaves them. */
    public void setContrast(float value) {
        contrast = Math.abs(value) / 50f;
        preview(new float[]{contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0, 0, 0, contrast, 0, 0, 0, 0, 0, 1, 0});
    }

    /** ColorMatrix saturation (saturationBitmap): the slider's progress / 10, 50 leaves it. */
    public void setSaturation(float value) {
        saturation = value / 50f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Warmth (doTemperature): the share of alpha added to red, half of it to green, a quarter to blue. */
    public void setDotemp(float value) {
        dotemp = value;
        preview(new float[]{1, 0, 0, dotemp, 0, 0, 1, 0, dotemp / 2, 0, 0, 0, 1, dotemp / 4, 0, 0, 0, 0, 1, 0});
    }

    public float getBright() {
        return bright;
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getDotemp() {
        return dotemp;
    }

    private void preview(float[] array) {
        setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(array)));
    }
}
