/*
 * Reports whether the device's default network is connected; the connectivity service is fetched
 * again on every call.
 */
package candy.sweet.easy.photo;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectionUtil {

    /**
     * No default network (getActiveNetworkInfo returns null) counts as offline.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
