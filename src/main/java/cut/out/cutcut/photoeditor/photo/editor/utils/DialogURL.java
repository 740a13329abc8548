/*
 * Shows a dialog that reads one line of text. When the text is not empty, the dialog calls
 * removeURL on the SessionManager singleton, stores the text through it and closes; an empty entry
 * only shows a short toast and leaves the dialog open.
 */
package cut.out.cutcut.photoeditor.photo.editor.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import candy.sweet.easy.photo.BaseDialog;
import candy.sweet.easy.photo.SessionManager;

import cut.out.cutcut.photoeditor.photo.editor.R;

public class DialogURL extends BaseDialog {
    public DialogURL(Context context) {
        super(context);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        EditText mEdtUrl = findViewById(R.id.mEdtUrl);
        ImageView btnDone = findViewById(R.id.mBtDone);
        ImageView btnCancel = findViewById(R.id.mBtCancel);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected; whitespace-only text passes.
                if (mEdtUrl.getText().toString().equals("")) {
                    Toast.makeText(getContext(), "Please enter name folder!", Toast.LENGTH_SHORT).show();
                } else {
                    SessionManager.getInstance().removeURL();
                    // The dialog dismisses only when getKeySaveUrl returns "" after removeURL.
                    // Otherwise nothing is stored, and the dialog stays open with no message.
                    if (SessionManager.getInstance().getKeySaveUrl().equals("")) {
                        SessionManager.getInstance().setKeySaveUrl(mEdtUrl.getText().toString());
                        dismiss();
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_url;
    }
}
