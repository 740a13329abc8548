// Stand-in for the old support library's ContextCompat (com.android.support:support-compat, not
// served here): uCrop 2.2.0's HorizontalProgressWheelView reads its colours through it.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
