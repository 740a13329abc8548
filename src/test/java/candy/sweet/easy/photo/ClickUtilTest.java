/*
 * Checks ClickUtil's two locks on Robolectric's clock, starting 60 s on so no earlier tap counts.
 * isLocked passes, passes again at the same instant, locks 100 ms later and passes 450 ms after
 * that. isLockedGallery locks 700 ms after a pass and passes again 400 ms later.
 */
package candy.sweet.easy.photo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilTest {

    /**
     * Moves the shadow clock with no real sleep.
     */
    private static void wait(int millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void secondTapInsideTheIntervalIsDroppedALaterOneGoesThrough() {
        wait(60_000);
        assertFalse(ClickUtil.isLocked());
        assertFalse("the same tap may check twice", ClickUtil.isLocked());
        wait(100);
        assertTrue(ClickUtil.isLocked());
        wait(450);
        assertFalse(ClickUtil.isLocked());

        assertFalse(ClickUtil.isLockedGallery());
        wait(700);
        assertTrue(ClickUtil.isLockedGallery());
        wait(400);
        assertFalse(ClickUtil.isLockedGallery());
    }
}
