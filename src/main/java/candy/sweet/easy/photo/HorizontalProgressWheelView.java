package candy.sweet.easy.photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crop screen's adjustment wheel: uCrop's wheel under the app's name. Its ScrollingListener
 * reports each step and the wheel's whole travel, in pixels.
 */
public class HorizontalProgressWheelView extends com.yalantis.ucrop.view.widget.HorizontalProgressWheelView {

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
