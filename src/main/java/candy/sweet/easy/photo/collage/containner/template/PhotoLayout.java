package candy.sweet.easy.photo.collage.containner.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import candy.sweet.easy.photo.collage.utils.ImageUtils;

import java.util.List;

/**
 * A template collage: each photo in its slot, with the template picture laid over all of them.
 */
public class PhotoLayout extends RelativeLayout {
    private final List<PhotoItem> mPhotoItems;
    private final Bitmap mTemplate;

    public PhotoLayout(Context context, List<PhotoItem> photoItems, Bitmap template) {
        super(context);
        mPhotoItems = photoItems;
        mTemplate = template;
    }

    /**
     * Lays the slots out on a viewWidth x viewHeight collage. Photos are decoded for their slot's
     * size times outputScale.
     */
    public void build(int viewWidth, int viewHeight, float outputScale) {
        removeAllViews();
        for (PhotoItem photoItem : mPhotoItems) {
            int left = Math.round(photoItem.bound.left * viewWidth);
            int top = Math.round(photoItem.bound.top * viewHeight);
            LayoutParams params = new LayoutParams(Math.round(photoItem.bound.right * viewWidth) - left,
                    Math.round(photoItem.bound.bottom * viewHeight) - top);
            params.leftMargin = left;
            params.topMargin = top;
            ItemImageView imageView = new ItemImageView(getContext());
            imageView.setImageBitmap(ImageUtils.decodeSampledBitmap(photoItem.imagePath,
                    Math.round(params.width * outputScale), Math.round(params.height * outputScale)));
            addView(imageView, params);
        }
        ImageView templateView = new ImageView(getContext());
        templateView.setScaleType(ImageView.ScaleType.FIT_XY);
        templateView.setImageBitmap(mTemplate);
        addView(templateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
