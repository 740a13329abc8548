package candy.sweet.easy.photo;

import android.os.SystemClock;

/**
 * Double-tap guard: a call coming within the interval after the last let-through call reports
 * locked, so the second of two quick taps is dropped.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static final long INTERVAL_GALLERY = 1000;

    private static long sLastClick = -INTERVAL;
    private static long sLastClickGallery = -INTERVAL_GALLERY;

    public static synchronized boolean isLocked() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < INTERVAL) {
            return true;
        }
        sLastClick = now;
        return false;
    }

    /**
     * The gallery's tabs have their own, longer interval.
     */
    public static synchronized boolean isLockedGallery() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickGallery < INTERVAL_GALLERY) {
            return true;
        }
        sLastClickGallery = now;
        return false;
    }
}
