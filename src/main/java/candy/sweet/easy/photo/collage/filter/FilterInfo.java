package candy.sweet.easy.photo.collage.filter;

/**
 * A named preset: a 4x5 colour matrix as android.graphics.ColorMatrix takes it.
 */
public class FilterInfo {
    private String mName;
    private float[] mColorMatrix;

    public FilterInfo(String name, float[] colorMatrix) {
        mName = name;
        mColorMatrix = colorMatrix;
    }

    public float[] getColorMatrix() {
        return mColorMatrix;
    }
}
