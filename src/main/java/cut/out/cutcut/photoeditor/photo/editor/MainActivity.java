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

import candy.sweet.easy.photo.gallery.GalleryActivity;
import cut.out.cutcut.photoeditor.photo.editor.history.HistoryActivity;
import cut.out.cutcut.photoeditor.photo.editor.rate.RateDialog;
import cut.out.cutcut.photoeditor.photo.editor.utils.DialogURL;

/**
 * Home screen: the home lists and the buttons that open every part of the editor. Back asks
 * through ExitDialog before leaving.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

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
        requestStoragePermission();
    }

    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mBtCutOut) {
            GalleryActivity.start(this, "toCut");
        } else if (id == R.id.mBtEdit) {
            GalleryActivity.start(this, "editMain");
        } else if (id == R.id.mBtCollage) {
            GalleryActivity.start(this, null);
        } else if (id == R.id.mBtHistory) {
            startActivity(new Intent(this, HistoryActivity.class));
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
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
                }

                @Override
                public void onClickCancel() {
                }

                @Override
                public void onClickRateBar(int star) {
                }
            }).show();
        }
    }

    private void openStorePage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        new ExitDialog(this, new ExitDialog.OnDialogClick() {
            @Override
            public void onClickOk() {
                finish();
            }
        }).show();
    }
}
