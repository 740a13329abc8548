package candy.sweet.easy.photo.collage.containner.template;

import android.content.Context;
import android.widget.ImageView;

/**
 * A slot of a template collage: its photo cropped to fill the slot.
 */
public class ItemImageView extends ImageView {

    public ItemImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
