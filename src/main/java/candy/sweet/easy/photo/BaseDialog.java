package candy.sweet.easy.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog whose subclasses name their layout in getLayout and look up their views in onCreateView,
 * which runs once the layout is set as content.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        onCreateView(savedInstanceState);
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract int getLayout();
}
