/*
 * Drives DoneActivity under Robolectric with native graphics. start() copies the shared test photo
 * into the CutImage folder of external storage, launches the screen with that path in the "url"
 * extra, and returns only once the main image has a drawable. Each test taps a button through
 * EditTesting.tap and pops the next started intent from the activity's shadow. shared() unwraps a
 * chooser into the send intent it carries and checks that send intent's action and MIME type.
 */
package candy.sweet.easy.photo.edit.done;

import static candy.sweet.easy.photo.edit.EditTesting.photo;
import static candy.sweet.easy.photo.edit.EditTesting.tap;
import static candy.sweet.easy.photo.edit.EditTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The Done screen as EditActivity opens it: it shows the saved picture, shares it, and goes home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneActivityTest {

    /** Leaves ClickUtil's last tap past the clock of any later test, so that test's first tap counts. */
    @After
    public void clearClickUtil() {
        // The advance has to come before isLocked() so that the tap it records carries the
        // advanced time. The return value is ignored.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        ClickUtil.isLocked();
    }

    private DoneActivity start() throws Exception {
        // The picture goes to this folder and name because the file-share test checks that the
        // shared URI path ends in /CutImage/CutImage_1.png.
        File dir = new File(Environment.getExternalStorageDirectory(), "CutImage");
        dir.mkdirs();
        File saved = new File(dir, "CutImage_1.png");
        // REPLACE_EXISTING keeps Files.copy from throwing FileAlreadyExistsException when a file
        // is already at that path.
        Files.copy(photo().toPath(), saved.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoneActivity.class)
                .putExtra("url", saved.getPath());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // findViewById works right after.
        DoneActivity activity = Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
        ImageView main = activity.findViewById(R.id.mImgMain);
        // Waiting for a drawable keeps the tests from tapping the share buttons before the picture
        // is in place.
        waitFor(() -> main.getDrawable() != null);
        return activity;
    }

    private Intent shared(DoneActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // If nothing was started, it returns null and getAction throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send;
    }

    @Test
    public void fileSharesThroughTheFileProviderAndHomeGoesToMain() throws Exception {
        DoneActivity activity = start();
        tap(activity.findViewById(R.id.mLnFile));
        Uri stream = shared(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The scheme and authority show that the picture is shared as a content URI under this
        // provider authority, not as a file path.
        assertEquals("cut.out.cutcut.photoeditor.photo.editor.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/CutImage/CutImage_1.png"));

        tap(activity.findViewById(R.id.mTvHome));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("cut.out.cutcut.photoeditor.photo.editor.MainActivity", home.getComponent().getClassName());
        // assertEquals on the whole flag word means any further flag on the home intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void appShareGoesToTheInstalledAppElseItsStorePage() throws Exception {
        DoneActivity activity = start();
        // No package is installed for this button's app, so the screen must fall back to a VIEW
        // intent on the app's store page.
        tap(activity.findViewById(R.id.mLnFacebook));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", store.getDataString());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Registering a PackageInfo with the shadow package manager is what makes this app count
        // as installed. The share then goes to the app through the send intent's package.
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        tap(activity.findViewById(R.id.mLnTwitter));
        Intent send = shared(activity);
        assertEquals("com.twitter.android", send.getPackage());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
    }

    @Test
    public void withoutAPictureTheSharesSendNothing() throws Exception {
        // This activity is built without the "url" extra, so there is no saved picture. The test
        // does not wait for a drawable.
        DoneActivity activity = Robolectric.buildActivity(DoneActivity.class).setup().get();
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        tap(activity.findViewById(R.id.mLnFile));
        tap(activity.findViewById(R.id.mLnTwitter));
        // One null check covers both taps, because a start from either tap would still be queued
        // here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
