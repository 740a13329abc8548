package cut.out.cutcut.photoeditor.photo.editor.utils;

import android.content.Context;

/**
 * The home screens' name for candy.sweet.easy.photo.gallery.BaseAdapter.
 */
public abstract class BaseAdapter extends candy.sweet.easy.photo.gallery.BaseAdapter {

    public BaseAdapter(Context context) {
        super(context);
    }
}
