/*
 * Sets up the home screen: makes this activity the click listener of the seven buttons, asks for
 * storage access if write permission is missing, and on first creation fills seven frames with the
 * home lists, four of them given a "limit" argument. onClick maps each button id to the gallery
 * with a mode string, the history or store screen, the url dialog or the rate dialog. Back opens
 * ExitDialog instead of leaving, and the activity finishes only from its OK.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.GalleryActivity;
import cut.out.cutcut.photoeditor.photo.editor.background.BackgroundHomeFragment;
import cut.out.cutcut.photoeditor.photo.editor.history.HistoryActivity;
import cut.out.cutcut.photoeditor.photo.editor.hotfilter.HotFilterFragment;
import cut.out.cutcut.photoeditor.photo.editor.hotstatus.HotStatusFragment;
import cut.out.cutcut.photoeditor.photo.editor.hotsticker.HotStickerFragment;
import cut.out.cutcut.photoeditor.photo.editor.hottemplate.HotTemplateFragment;
import cut.out.cutcut.photoeditor.photo.editor.poster.PosterFragment;
import cut.out.cutcut.photoeditor.photo.editor.rate.RateDialog;
import cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity;
import cut.out.cutcut.photoeditor.photo.editor.tattoo.TattooFragment;
import cut.out.cutcut.photoeditor.photo.editor.utils.DialogURL;

/**
 * Home screen: the home lists and the buttons that open every part of the editor. Back asks
 * through ExitDialog before leaving.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that tags the storage permission request.
     */
    private static final int REQUEST_STORAGE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        findViewById(R.id.mBtFolder).setOnClickListener(this);
        findViewById(R.id.mBtRate).setOnClickListener(this);
        findViewById(R.id.mBtCutOut).setOnClickListener(this);
        findViewById(R.id.mBtEdit).setOnClickListener(this);
        findViewById(R.id.mBtCollage).setOnClickListener(this);
        findViewById(R.id.mBtHistory).setOnClickListener(this);
        findViewById(R.id.mBtStore).setOnClickListener(this);
        // Runs on every creation, rotation included, but prompts only while write permission is
        // still missing.
        requestStoragePermission();
        // After recreation the fragment manager restores the earlier fragments into their frames,
        // so they are built only when there is no saved state.
        if (savedInstanceState == null) {
            // The lists: templates limited to four, the packs with their "More" (limit other than 1).
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.mFrameBackground, new BackgroundHomeFragment())
                    .replace(R.id.mFrameTemplate, withLimit(new HotTemplateFragment(), 4))
                    .replace(R.id.mFrameFilter, new HotFilterFragment())
                    .replace(R.id.mFrameSticker, withLimit(new HotStickerFragment(), 0))
                    .replace(R.id.mFrameStatus, withLimit(new HotStatusFragment(), 0))
                    .replace(R.id.mFramePoster, withLimit(new PosterFragment(), 0))
                    .replace(R.id.mFrameTattoo, withLimit(new TattooFragment(), 0))
                    .commit();
        }
    }

    /**
     * Sets a fresh Bundle holding only "limit" as the fragment's arguments, replacing any it had,
     * and returns the same fragment so the call can sit inside the transaction chain.
     */
    private static Fragment withLimit(Fragment fragment, int limit) {
        Bundle bundle = new Bundle();
        bundle.putInt("limit", limit);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestStoragePermission() {
        // Only write permission is checked, but read and write are requested together.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mBtCutOut) {
            // The string handed to GalleryActivity.start tells the gallery which flow to run; the
            // collage button passes null.
            GalleryActivity.start(this, "toCut");
        } else if (id == R.id.mBtEdit) {
            GalleryActivity.start(this, "editMain");
        } else if (id == R.id.mBtCollage) {
            GalleryActivity.start(this, null);
        } else if (id == R.id.mBtHistory) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == R.id.mBtStore) {
            startActivity(new Intent(this, StoreActivity.class));
        } else if (id == R.id.mBtFolder) {
            new DialogURL(this).show();
        } else if (id == R.id.mBtRate) {
            new RateDialog(this, new RateDialog.OnDialogClick() {
                @Override
                public void onClickRate() {
                    openStorePage();
                }

                @Override
                public void onClickFeekBack() {
                    // ACTION_SENDTO with a bare mailto: address offers only mail apps, with the
                    // app name as subject and no recipient filled in.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
                }

                // Cancel and star taps need no action here.
                @Override
                public void onClickCancel() {
                }

                @Override
                public void onClickRateBar(int star) {
                }
            }).show();
        }
    }

    /**
     * Tries the store app's market: link first; when no app can handle it,
     * ActivityNotFoundException sends the user to the web store page instead.
     */
    private void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only leaves through the dialog's OK.
        new ExitDialog(this, new ExitDialog.OnDialogClick() {
            @Override
            public void onClickOk() {
                finish();
            }
        }).show();
    }
}
