package candy.sweet.easy.photo.collage.containner.multitouch.custom;

import android.content.Context;
import android.view.View;

/**
 * The transparent layer laid over a template collage. It draws nothing and takes no touches, so
 * the stickers of the StickerView around the collage stay reachable.
 */
public class PhotoView extends View {

    public PhotoView(Context context) {
        super(context);
    }
}
