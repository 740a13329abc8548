/*
 * A loading dialog that gives its base the layout_loading layout through getLayout and, once its
 * view is created, starts the rotate_clockwise animation on the ImageView found in that layout.
 */
package candy.sweet.easy.photo.collage;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import candy.sweet.easy.photo.BaseDialog;
import candy.sweet.easy.photo.gallery.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        ImageView mImg = findViewById(R.id.m);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_clockwise);

        mImg.startAnimation(animation);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_loading;
    }
}
