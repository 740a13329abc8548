/*
 * Shows a bar of five edit tools and reports the tapped one to the host as a string. Each tool
 * view sends its taps to this fragment's onClick, which maps the view id to ADJUST, TEXT, CROP,
 * BLUR or ROTATE. The listener must be set through setEditImage before any tap, as onClick calls
 * it without a null check.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class EditFragment extends Fragment implements View.OnClickListener {
    private OnEditImage mListener;
    private LinearLayout mLnAdjust,mLnText,mLnCrop,mLnBlur,mLnRotate;
    private View rootView;
    public EditFragment() {
        // Required empty public constructor
    }
    public void setEditImage(OnEditImage listener) {
        mListener = listener;
    }
    /**
     * The host decides what each type string opens; only the five strings in onClick are ever
     * sent.
     */
    public interface OnEditImage{
        void onEditImageValue(String type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit, container, false);
        mLnAdjust = rootView.findViewById(R.id.mLnAdjust);
        mLnText = rootView.findViewById(R.id.mLnText);
        mLnCrop = rootView.findViewById(R.id.mLnCrop);
        mLnBlur = rootView.findViewById(R.id.mLnBlur);
        mLnRotate = rootView.findViewById(R.id.mLnRotate);
        mLnRotate.setOnClickListener(this);
        mLnBlur.setOnClickListener(this);
        mLnCrop.setOnClickListener(this);
        mLnText.setOnClickListener(this);
        mLnAdjust.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on a view with any other id sends nothing.
        if (id == R.id.mLnAdjust) {
            mListener.onEditImageValue("ADJUST");
        } else if (id == R.id.mLnText) {
            mListener.onEditImageValue("TEXT");
        } else if (id == R.id.mLnCrop) {
            mListener.onEditImageValue("CROP");
        } else if (id == R.id.mLnBlur) {
            mListener.onEditImageValue("BLUR");
        } else if (id == R.id.mLnRotate) {
            mListener.onEditImageValue("ROTATE");
        }
    }
}
