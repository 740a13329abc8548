package candy.sweet.easy.photo.collage.containner.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import candy.sweet.easy.photo.collage.containner.template.PhotoItem;
import candy.sweet.easy.photo.collage.utils.ImageUtils;

import java.util.List;

/**
 * A frame collage: one FrameImageView per slot. Every gap, between two photos and at the edge, is
 * the spacing wide; the background of the parent shows through the gaps.
 *
 * <p>Colour: the RGB constructor scales each channel by its value in percent (100 is no change);
 * the adjust constructor applies one of "brightness" (0..1000, none at 500), "contrast" (0..100,
 * none at 50), "saturation" (0..512, none at 256), "sharpness" (0..512, none at 0) or "faint"
 * (0..100, none at 0): the ranges and starting points of the adjust slider.
 */
public class FramePhotoLayout extends RelativeLayout {
    private final List<PhotoItem> mPhotoItems;
    private final ColorMatrix mColorMatrix = new ColorMatrix();
    private float mSharpness;
    private int mViewWidth, mViewHeight;

    public FramePhotoLayout(Context context, List<PhotoItem> photoItems, int adjustValue, boolean checkBrightness, String adjustName) {
        super(context);
        mPhotoItems = photoItems;
        if (!checkBrightness || adjustName == null) {
            return;
        }
        if (adjustName.equals("brightness")) {
            float offset = (adjustValue - 500) / 4f;
            mColorMatrix.set(new float[]{1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0});
        } else if (adjustName.equals("contrast")) {
            float scale = adjustValue / 50f, offset = 128 * (1 - scale);
            mColorMatrix.set(new float[]{scale, 0, 0, 0, offset, 0, scale, 0, 0, offset, 0, 0, scale, 0, offset, 0, 0, 0, 1, 0});
        } else if (adjustName.equals("saturation")) {
            mColorMatrix.setSaturation(adjustValue / 256f);
        } else if (adjustName.equals("sharpness")) {
            mSharpness = adjustValue / 256f;
        } else if (adjustName.equals("faint")) {
            // Fades towards white, half way at the slider's end.
            float fade = adjustValue / 200f, offset = 255 * fade;
            mColorMatrix.set(new float[]{1 - fade, 0, 0, 0, offset, 0, 1 - fade, 0, 0, offset, 0, 0, 1 - fade, 0, offset, 0, 0, 0, 1, 0});
        }
    }

    public FramePhotoLayout(Context context, List<PhotoItem> photoItems, double red, double green, double blue, boolean applyRgb) {
        super(context);
        mPhotoItems = photoItems;
        if (applyRgb) {
            mColorMatrix.setScale((float) red / 100, (float) green / 100, (float) blue / 100, 1);
        }
    }

    /**
     * Makes the slot views for a viewWidth x viewHeight collage. Each photo is decoded for its
     * slot's size times outputScale.
     */
    public void build(int viewWidth, int viewHeight, float outputScale, float space, float corner) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        removeAllViews();
        for (PhotoItem photoItem : mPhotoItems) {
            Rect slot = slotRect(photoItem, space);
            Bitmap photo = ImageUtils.decodeSampledBitmap(photoItem.imagePath,
                    Math.round(slot.width() * outputScale), Math.round(slot.height() * outputScale));
            FrameImageView imageView = new FrameImageView(getContext());
            imageView.setImageBitmap(mSharpness > 0 ? sharpen(photo, mSharpness) : photo);
            imageView.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
            imageView.setCorner(corner);
            addView(imageView, layoutParams(slot));
        }
    }

    /** Moves the slots to the new spacing and rounds them to the new corner, with no decoding. */
    public void setSpace(float space, float corner) {
        for (int i = 0; i < getChildCount(); i++) {
            FrameImageView imageView = (FrameImageView) getChildAt(i);
            imageView.setLayoutParams(layoutParams(slotRect(mPhotoItems.get(i), space)));
            imageView.setCorner(corner);
        }
    }

    /** The slot in pixels: space inside at the frame's edges, half of it where two slots meet. */
    private Rect slotRect(PhotoItem photoItem, float space) {
        float left = photoItem.bound.left * mViewWidth + (photoItem.bound.left == 0 ? space : space / 2);
        float top = photoItem.bound.top * mViewHeight + (photoItem.bound.top == 0 ? space : space / 2);
        float right = photoItem.bound.right * mViewWidth - (photoItem.bound.right == 1 ? space : space / 2);
        float bottom = photoItem.bound.bottom * mViewHeight - (photoItem.bound.bottom == 1 ? space : space / 2);
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    private static LayoutParams layoutParams(Rect slot) {
        LayoutParams params = new LayoutParams(slot.width(), slot.height());
        params.leftMargin = slot.left;
        params.topMargin = slot.top;
        return params;
    }

    /** Adds amount times the difference between each pixel and its four neighbours. */
    private static Bitmap sharpen(Bitmap photo, float amount) {
        int width = photo.getWidth(), height = photo.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        photo.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                int[] around = {in[y * width + Math.max(x - 1, 0)], in[y * width + Math.min(x + 1, width - 1)],
                        in[Math.max(y - 1, 0) * width + x], in[Math.min(y + 1, height - 1) * width + x]};
                int result = c & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int sum = 0;
                    for (int n : around) {
                        sum += (n >> shift) & 0xff;
                    }
                    int value = Math.round(((c >> shift) & 0xff) * (1 + 4 * amount) - sum * amount);
                    result |= Math.min(255, Math.max(0, value)) << shift;
                }
                out[y * width + x] = result;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
