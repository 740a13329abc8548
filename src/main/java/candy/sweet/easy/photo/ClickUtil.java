package candy.sweet.easy.photo;

import android.os.SystemClock;

/**
 * Double-tap guard: a call coming later than the last let-through call, but within the interval,
 * reports locked, so the second of two quick taps is dropped. A call in the same millisecond as
 * the let-through one (a second check made by the same tap) is let through too.
 */
public class ClickUtil {
    private static final long INTERVAL = 500;
    private static final long INTERVAL_GALLERY = 1000;

    private static long sLastClick = -INTERVAL;
    private static long sLastClickGallery = -INTERVAL_GALLERY;

    public static synchronized boolean isLocked() {
        long now = SystemClock.elapsedRealtime();
        if (now > sLastClick && now - sLastClick < INTERVAL) {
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
        if (now > sLastClickGallery && now - sLastClickGallery < INTERVAL_GALLERY) {
            return true;
        }
        sLastClickGallery = now;
        return false;
    }
}
