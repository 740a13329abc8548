/*
 * Shows a two-row menu and reports each tap to a listener as a fixed string. The mLnText row sends
 * "TEXT" and the mLnStatus row sends "STATUS".
 */
package candy.sweet.easy.photo.crop.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class CropAddTextFragment extends Fragment {

    private OnAddTextListener mListener;
    private View v;

    /**
     * Called once per tap, with the string of the row that was tapped.
     */
    public interface OnAddTextListener {
        void onEditAddTextValue(String value);
    }

    /**
     * Must be called before any row is tapped, because both click handlers call mListener without
     * a null check.
     */
    public void setEditCropAddTextValue(OnAddTextListener listener) {
        this.mListener = listener;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CropAddTextFragment() {

    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        v = layoutInflater.inflate(R.layout.fragment_crop_add_text, viewGroup, false);
        v.findViewById(R.id.mLnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onEditAddTextValue("TEXT");
            }
        });
        v.findViewById(R.id.mLnStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onEditAddTextValue("STATUS");
            }
        });
        return v;
    }
}
