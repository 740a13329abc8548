/*
 * Offers flip, rotate-left, rotate-right and free-angle controls and forwards every action to an
 * OnEditRotateListener without changing any image itself. Button taps go through onClick. The
 * DegreeSeekBar, limited to -180 to 180, reports each scroll step through onSeekBarChange and the
 * end of a scroll through onSeekBarStop. Cancel and Done send codes 1 and 2 to onBottomEditRotate.
 * The listener must be set through setOnEditRotateListener before any touch, as no call checks it
 * for null.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class EditRotateFragment extends Fragment implements View.OnClickListener {
    private OnEditRotateListener mListener;
    private RelativeLayout mRlFlipHorizontal, mRlFlipVertical, mRlRotateRight, mRlRotateLeft;
    private ImageView mImgCancel, mImgDone;
    private DegreeSeekBar mDegreeSeekBar;
    /**
     * Last degree reported by the seek bar, kept because onScrollEnd receives no value; it starts
     * at 0.
     */
    private int position = 0;
    private View rootView;
    private ProgressDialog mProgressDialog;
    /**
     * Implemented by the host, which applies each change; this fragment keeps no record of flips
     * or turns.
     */
    public interface OnEditRotateListener {
        void onFlipHorizontal();

        void onFlipVertical();

        void onRotateRight();

        void onRotateLeft();

        void onSeekBarChange(int position);

        void onSeekBarStop(int position);

        void onBottomEditRotate(int position);
    }

    public EditRotateFragment() {
        // Required empty public constructor
    }

    public void setOnEditRotateListener(OnEditRotateListener listener) {
        mListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_rotate, container, false);
        mRlFlipHorizontal = rootView.findViewById(R.id.mRlFlipHorizontal);
        mRlFlipVertical = rootView.findViewById(R.id.mRlFlipVertical);
        mRlRotateRight = rootView.findViewById(R.id.mRlRotateRight);
        mRlRotateLeft = rootView.findViewById(R.id.mRlRotateLeft);
        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mDegreeSeekBar = rootView.findViewById(R.id.degree_one);
        mImgDone.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mRlRotateLeft.setOnClickListener(this);
        mRlRotateRight.setOnClickListener(this);
        mRlFlipVertical.setOnClickListener(this);
        mRlFlipHorizontal.setOnClickListener(this);
        // Limits scrolling to a half-turn each way.
        mDegreeSeekBar.setDegreeRange(-180, 180);
        //listener for degree change on scroll
        mDegreeSeekBar.setScrollingListener(new DegreeSeekBar.ScrollingListener() {
            @Override
            public void onScrollStart() {
            }

            //listener for degree change on scroll
            @Override
            public void onScroll(int normalizedDegrees) {
                // Stored before forwarding so onScrollEnd can report the same final value.
                position = normalizedDegrees;
                mListener.onSeekBarChange(normalizedDegrees);
            }

            //gives the exact degree at stop position
            @Override
            public void onScrollEnd() {
                // If a scroll ends without any onScroll call, this sends the value from the
                // previous scroll, or 0 the first time.
                mListener.onSeekBarStop(position);
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mRlFlipHorizontal) {
            mListener.onFlipHorizontal();
        } else if (id == R.id.mRlFlipVertical) {
            mListener.onFlipVertical();
        } else if (id == R.id.mRlRotateRight) {
            mListener.onRotateRight();
        } else if (id == R.id.mRlRotateLeft) {
            mListener.onRotateLeft();
        } else if (id == R.id.mImgCancel) {
            // Code 1 is also the value that EditFilterFragment.onBottomClick treats as Cancel.
            mListener.onBottomEditRotate(1);
        } else if (id == R.id.mImgDone) {
            mListener.onBottomEditRotate(2);
        }
    }

}
