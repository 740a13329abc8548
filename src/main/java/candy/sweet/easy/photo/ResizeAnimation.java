/*
 * An Animation that sets a view's layout height on each frame and asks for a new layout.
 */
package candy.sweet.easy.photo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    View view;
    final int targetHeight;
    int startHeight;

    public ResizeAnimation(View view,int targetHeight,int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // targetHeight is the amount added, not the end height: start 100 and target 200 give 200
        // at halfway and 300 at the end.
        int newHeight = (int) (startHeight + targetHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
