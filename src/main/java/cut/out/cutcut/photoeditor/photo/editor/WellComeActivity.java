/*
 * Launch screen that starts Crashlytics through Fabric, waits 100 ms on a countdown timer, then
 * opens MainActivity for a result and closes itself once MainActivity returns.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class WellComeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_well_come);
        Fabric.with(WellComeActivity.this, new Crashlytics());
        new CountDownTimer(100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent mintent = new Intent(WellComeActivity.this, MainActivity.class);
                // Started for a result under request code 3002, so this activity stays beneath
                // MainActivity and is told when it ends.
                startActivityForResult(mintent, 3002);
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any request or result code, so leaving MainActivity also ends the launch
        // screen rather than showing it again.
        finish();
    }
}
