/*
 * Checks the rules the edit tools rely on, beyond what a single tool's result shows. Adjust must
 * bake exactly what its preview drew, and each ratio button must set its ratio. Back must close a
 * Rotate or Blur panel, and failed or abandoned saves must end cleanly. It reuses start, tool and
 * in from EditActivityTest and the helpers in EditTesting. Tests that change RxJava's schedulers
 * or error handler put them back with RxJavaPlugins.reset() in a finally block.
 */
package candy.sweet.easy.photo.edit;

import static candy.sweet.easy.photo.edit.EditActivityTest.in;
import static candy.sweet.easy.photo.edit.EditActivityTest.start;
import static candy.sweet.easy.photo.edit.EditActivityTest.tool;
import static candy.sweet.easy.photo.edit.EditTesting.assertColor;
import static candy.sweet.easy.photo.edit.EditTesting.bytes;
import static candy.sweet.easy.photo.edit.EditTesting.photo;
import static candy.sweet.easy.photo.edit.EditTesting.saved;
import static candy.sweet.easy.photo.edit.EditTesting.tap;
import static candy.sweet.easy.photo.edit.EditTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import candy.sweet.easy.photo.gallery.R;

import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The rules the edit jobs rest on: what each Adjust tab previews is what Accept bakes, the ratio
 * buttons, Back closing the tool found by its tag, and a tool's save that fails or is left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRulesTest {

    @Test
    public void adjustTabsBakeWhatTheyPreview() throws Exception {
        // A single colour makes the centre pixel (30, 20) of the file comparable with the centre
        // of the preview, whatever the preview's scale.
        File file = photo(60, 40, 0xFF806040);
        EditActivity activity = start(file, null);
        tool(activity, R.id.mLnAdjust);
        ImageView preview = activity.findViewById(R.id.brightnessView);
        SeekBar bar = activity.findViewById(R.id.mSeekBarAdjust);
        // tab, progress: brighter, more contrast, less saturated, warmer
        int[][] steps = {{R.id.mRlBrighness, 700}, {R.id.mRlContrast, 600}, {R.id.mRlSaturation, 200}, {R.id.mRlSharpness, 22}};
        // This starts from the photo's own colour, so the first tab also has to change the
        // picture.
        int last = 0xFF806040;
        for (int[] step : steps) {
            // Each round waits for the preview to be laid out and loaded, since its size is used
            // to capture it.
            waitFor(() -> preview.getDrawable() != null && preview.getWidth() > 0);
            tap(activity.findViewById(step[0]));
            bar.setProgress(step[1]);
            Bitmap screen = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
            preview.draw(new Canvas(screen));
            // The colour is read from the preview's drawing before Accept, so it is what the user
            // saw.
            int shown = screen.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
            // The value is applied the way a finger lifted off the bar would apply it, before
            // Accept bakes it.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            byte[] before = bytes(file);
            tap(activity.findViewById(R.id.mImgAccept));
            // A fresh copy of the bytes is taken each round, so saved() waits for this round's
            // write and not an earlier one.
            int baked = saved(file, before).getPixel(30, 20);
            assertColor(shown, baked);
            // Each tab must change the picture, otherwise its round proves nothing.
            assertNotEquals(last, baked);
            last = baked;
            // The next tab has to start from the picture just accepted, so the effects add up;
            // this waits until the preview shows the baked colour.
            waitFor(() -> ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(30, 20) == baked);
        }
        // brightness +20, contrast x1.2, saturation 0.4, then warmth 0.1 adds 25.5, 12.75, 6.4
        assertColor(Color.rgb(158 + 26, 142 + 13, 127 + 6), last);
    }

    @Test
    public void ratioButtonsSetTheirRatio() throws Exception {
        EditActivity activity = start(photo(), null);
        tool(activity, R.id.mLnCrop);
        UCropView crop = activity.findViewById(R.id.ivCrop);
        // The user taps a ratio on the photo shown: uCrop decodes it in the background, lays it
        // out, and then onLoadComplete sets the 1:1 of the button that opens highlighted.
        waitFor(() -> crop.getCropImageView().getDrawable() != null && crop.getCropImageView().getTargetAspectRatio() == 1f);
        // The two arrays pair up by index: each button with the ratio it must set.
        int[] buttons = {R.id.mRl45, R.id.mRl34, R.id.mRl11, R.id.mRl43, R.id.mRl169, R.id.mRl916};
        float[] ratios = {4f / 5, 3f / 4, 1f, 4f / 3, 16f / 9, 9f / 16};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i]));
            // uCrop stores the ratio as a float, so a tolerance of 0.01 allows for fractions such
            // as 4/3.
            assertEquals(ratios[i], crop.getCropImageView().getTargetAspectRatio(), 0.01f);
        }
    }

    @Test
    public void backClosesRotateAndBlurFoundByTag() throws Exception {
        EditActivity activity = start(photo(), null);
        // Rotate and Blur both open in mFrameEdit and hide mRlMain; each is opened fresh in the
        // same editor.
        for (int id : new int[]{R.id.mLnRotate, R.id.mLnBlur}) {
            tool(activity, id);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mFrameEdit).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.mRlMain).getVisibility());
            // Back must find the open tool and close it, taking mFrameEdit out of the layout and
            // bringing the main menu back.
            activity.onBackPressed();
            assertEquals(View.GONE, activity.findViewById(R.id.mFrameEdit).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.mRlMain).getVisibility());
        }
    }

    @Test
    public void aFailedSaveClosesItsDialogAndLeavesTheToolOpen() throws Exception {
        // Text, Filter and Adjust each save from their panel in mFrameCrop and are each run in
        // both setups.
        for (int id : new int[]{R.id.mLnText, R.id.mLnFilter, R.id.mLnAdjust}) {
            // With no photo handed over, then with a folder standing at the photo's path.
            for (boolean withPhoto : new boolean[]{false, true}) {
                File file = photo();
                // Without a photo handed over, the editor is built with no intent and has no
                // "editMain".
                EditActivity activity = withPhoto ? start(file, null) : Robolectric.buildActivity(EditActivity.class).setup().get();
                // Replacing photo.png with a folder of the same name makes writing the picture
                // back to that path fail.
                assertTrue(file.delete() && file.mkdir());
                tool(activity, R.id.mLnEdit);
                tool(activity, id);
                // Adjust saves with its Accept button; Text and Filter save with the Done inside
                // mFrameCrop.
                tap(in(activity, R.id.mFrameCrop, id == R.id.mLnAdjust ? R.id.mImgAccept : R.id.mImgDone));
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
                // No success told to the editor (its Done would show), and the tool stays.
                assertEquals(View.INVISIBLE, activity.findViewById(R.id.mImgDone).getVisibility());
                // Cancel is still found inside mFrameCrop, which shows the tool's panel was not
                // removed by the failure.
                assertNotNull(in(activity, R.id.mFrameCrop, R.id.mImgCancel));
                assertTrue(file.delete());
            }
        }
    }

    @Test
    public void leavingTheEditorWhileAToolSavesDropsTheResult() throws Exception {
        // The save runs at the tap, so its result waits on the main looper when the editor goes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // What a result's delivery throws, which would end the app on a device.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected here instead of being rethrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            for (int id : new int[]{R.id.mLnText, R.id.mLnFilter}) {
                // A null solid gives the four-quarter picture.
                File file = photo(600, 400, null); // wider than the screen: the saved view is smaller
                byte[] before = bytes(file);
                ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class,
                        new Intent().putExtra("editMain", file.getPath())).setup();
                tool(editor.get(), id);
                ImageView photo = (ImageView) in(editor.get(), R.id.mFrameCrop, R.id.mImgMain);
                waitFor(() -> photo.getDrawable() != null);
                // With the io scheduler as trampoline, the save runs inside performClick, which is
                // why the bytes below have already changed.
                in(editor.get(), R.id.mFrameCrop, R.id.mImgDone).performClick();
                // The file must be written before the editor is torn down; only the delivery of
                // the result is left pending.
                assertFalse(Arrays.equals(before, bytes(file)));
                // The editor is taken down while the save's result is still queued on the main
                // looper.
                editor.pause().stop().destroy();
                // Idling now delivers the queued result to a destroyed editor; anything it throws
                // lands in crashes.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The list's text forms the failure message, so a failing run shows what was thrown.
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // Restores RxJava's default schedulers and error handler so later tests are
            // unaffected.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void leavingTheEditorWhileCropOrFaintSavesEndsQuietly() throws Exception {
        // Crop is its own tool, while Faint is a tab under Adjust; the loop branches on which of
        // the two it is.
        for (int id : new int[]{R.id.mLnCrop, R.id.mRlFaint}) {
            ActivityController<EditActivity> editor = Robolectric.buildActivity(EditActivity.class,
                    new Intent().putExtra("editMain", photo().getPath())).setup();
            // For Faint, the Adjust tool is opened first, because the Faint tab is inside it.
            tool(editor.get(), id == R.id.mLnCrop ? id : R.id.mLnAdjust);
            if (id == R.id.mLnCrop) {
                UCropView crop = editor.get().findViewById(R.id.ivCrop);
                waitFor(() -> crop.getCropImageView().getDrawable() != null);
            } else {
                tap(editor.get().findViewById(id));
            }
            // 600 ms lets the crop layout or the Faint tab settle before Done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            in(editor.get(), R.id.mFrameCrop, R.id.mImgDone).performClick();
            // The editor goes away while the save may still be running.
            editor.pause().stop().destroy();
            // The saving dialog must close even though the editor is gone.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
