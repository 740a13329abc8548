/*
 * Wraps android.util.Log so that each call is dropped unless DebugOptions.ENABLE_LOG is true. The
 * flags are compile-time constants, so the checks decide whether anything reaches the system log.
 */
package candy.sweet.easy.photo.collage.containner.config;

public class ALog {

    public static void d(String tag, String msg) {
        if (DebugOptions.ENABLE_LOG)
            android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DebugOptions.ENABLE_LOG)
            android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DebugOptions.ENABLE_LOG)
            android.util.Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DebugOptions.ENABLE_LOG)
            android.util.Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DebugOptions.ENABLE_LOG)
            android.util.Log.w(tag, msg);
    }

    /**
     * Checks ENABLE_FOR_DEV first and then ENABLE_LOG; if either is false it returns without
     * logging, so priority reaches Log.println only when both are set.
     */
    public static void println(int priority, String tag, String msg) {
        if (!DebugOptions.ENABLE_FOR_DEV) {
            return;
        }
        if (!DebugOptions.ENABLE_LOG) {
            return;
        }
        android.util.Log.println(priority, tag, msg);
    }
}
