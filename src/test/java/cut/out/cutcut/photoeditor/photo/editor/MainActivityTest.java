/*
 * Tests the home screen's start-up and its dialogs: the splash leading to MainActivity, the exit
 * dialog on Back, the save-folder dialog writing to SessionManager, and the rate dialog's three
 * buttons. Each test launches through AppStart.launch.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import candy.sweet.easy.photo.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Taps, drains the main looper, and returns the most recently created dialog. That is the
     * dialog the tap opened only when the tap opens one.
     */
    private static Dialog click(Activity home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void appStartsThroughSplashToHome() {
        Activity home = AppStart.launch();
        assertTrue(home instanceof MainActivity);
        assertTrue(home.findViewById(R.id.mFrameBackground) != null);
    }

    @Test
    public void backAsksThroughExitDialogAndOkFinishes() {
        Activity home = AppStart.launch();
        // Back must only show ExitDialog and not finish the home screen. Tapping mCard1 then
        // closes the dialog and finishes the home screen.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.findViewById(R.id.mCard1).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void saveFolderDialogStoresTheNameAndRefusesAnEmptyOne() {
        Activity home = AppStart.launch();
        Dialog dialog = click(home, R.id.mBtFolder);
        // With the field still empty, Done keeps the dialog open and leaves the folder at
        // "CutImage".
        dialog.findViewById(R.id.mBtDone).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("CutImage", SessionManager.getInstance().getKeySaveUrl());

        ((EditText) dialog.findViewById(R.id.mEdtUrl)).setText("MyPictures");
        dialog.findViewById(R.id.mBtDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("MyPictures", SessionManager.getInstance().getKeySaveUrl());
    }

    @Test
    public void rateDialogOpensTheStorePageAndFeedbackMail() {
        // Granted before launch, as HomeListsTest does in its @Before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = AppStart.launch();
        Dialog rate = click(home, R.id.mBtRate);
        rate.findViewById(R.id.mTvRate).performClick();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is the market URI built from the app's own package name.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());

        rate = click(home, R.id.mBtRate);
        rate.findViewById(R.id.mTvFeedBack).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Feedback starts a chooser, and the mail intent is carried inside it as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        rate = click(home, R.id.mBtRate);
        rate.findViewById(R.id.mTvCancel).performClick();
        assertFalse(rate.isShowing());
        // Cancel must start nothing. Earlier calls already consumed the store and chooser intents,
        // so the queue is empty and returns null.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
