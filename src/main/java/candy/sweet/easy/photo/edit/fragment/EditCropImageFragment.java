/*
 * Lets the user crop an image file with uCrop's gesture view, choosing one of six fixed aspect
 * ratios from a row of buttons. The file path comes from the "URL" argument and is loaded in
 * onCreateView. When loading finishes, onLoadComplete sets the ratio to 1:1 to match the button
 * highlighted by default. Each ratio button recolours the row, sets the same ratio on the overlay
 * and on the image view, and reports a label to the listener. Done crops and saves as PNG behind a
 * progress dialog; Done and Cancel both report a result code to the listener and then go back.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;

/**
 * Acts as click handler for all eight buttons and as the transform listener of the crop view; of
 * the transform callbacks, only onLoadComplete does any work.
 */
public class EditCropImageFragment extends Fragment implements
        View.OnClickListener,
        TransformImageView.TransformImageListener {
    private View rootView;
    private ImageView mImgCancel, mImgDone;
    private RelativeLayout mRl45, mRl11, mRl34, mRl43, mRl169, mRl916;
    private ImageView mImg11, mImg34, mImg43, mImg45, mImg169, mImg916;
    private TextView mTv11, mTv34, mTv43, mTv45, mTv169, mTv916;
    private UCropView ivCrop;
    private String url = null;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    /**
     * Receives ratio labels and result codes. It is called without a null check, so it must be set
     * before any button is pressed or a crop finishes.
     */
    private OnEditCropListener mListener;
    /**
     * Created anew on each Done click and dismissed from the crop callback, so it always refers to
     * the dialog of the latest save.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onLoadComplete() {
        // Runs after the image has loaded, so the 1:1 ratio is applied to the actual image and
        // matches the 1:1 button that showFirstView highlights.
        changeCropType(1.0f);
    }

    @Override
    public void onLoadFailure(@NonNull Exception e) {

    }

    @Override
    public void onRotate(float currentAngle) {

    }

    @Override
    public void onScale(float currentScale) {

    }

    public void onBrightness(float currentScale) {

    }

    public void onContrast(float currentScale) {

    }

    /**
     * Result codes sent to onBottomEditCropListener are 1 after Cancel or a failed crop and 2
     * after a successful save. onCropFrameListener gets the digits of the chosen ratio, such as
     * "169" for 16:9.
     */
    public interface OnEditCropListener {
        void onCropFrameListener(String str);
        void onBottomEditCropListener(int type);
    }

    public void setOnEditCropListener(OnEditCropListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_crop_image, container, false);
        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mRl45 = rootView.findViewById(R.id.mRl45);
        mRl11 = rootView.findViewById(R.id.mRl11);
        mRl34 = rootView.findViewById(R.id.mRl34);
        mRl43 = rootView.findViewById(R.id.mRl43);
        mRl169 = rootView.findViewById(R.id.mRl169);
        mRl916 = rootView.findViewById(R.id.mRl916);

        mImg11 = rootView.findViewById(R.id.mImg11);
        mImg34 = rootView.findViewById(R.id.mImg34);
        mImg43 = rootView.findViewById(R.id.mImg43);
        mImg45 = rootView.findViewById(R.id.mImg45);
        mImg169 = rootView.findViewById(R.id.mImg169);
        mImg916 = rootView.findViewById(R.id.mImg916);

        mTv11 = rootView.findViewById(R.id.mTv11);
        mTv34 = rootView.findViewById(R.id.mTv34);
        mTv43 = rootView.findViewById(R.id.mTv43);
        mTv45 = rootView.findViewById(R.id.mTv45);
        mTv169 = rootView.findViewById(R.id.mTv169);
        mTv916 = rootView.findViewById(R.id.mTv916);

        ivCrop = rootView.findViewById(R.id.ivCrop);
        // getArguments() must be non-null. If it has no "URL" string, url stays null, no image is
        // loaded and the crop view stays empty.
        url = getArguments().getString("URL");

        mImgDone.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        mRl45.setOnClickListener(this);
        mRl11.setOnClickListener(this);
        mRl34.setOnClickListener(this);
        mRl43.setOnClickListener(this);
        mRl169.setOnClickListener(this);
        mRl916.setOnClickListener(this);

        mGestureCropImageView = ivCrop.getCropImageView();
        mOverlayView = ivCrop.getOverlayView();

        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(true);
        mGestureCropImageView.setImageToWrapCropBounds(true);
        mGestureCropImageView.setTransformImageListener(this);

        if (url != null) {
            try {
                // The same file Uri is given as source and as output, so a successful crop writes
                // the result back over the original file. Any exception thrown here is printed,
                // and the screen stays open without an image.
                mGestureCropImageView.setImageUri(Uri.fromFile(new File(url)), Uri.fromFile(new File(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Highlights the 1:1 button so the row matches the ratio that onLoadComplete applies.
        showFirstView();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImgCancel:
                // Cancel closes the screen before telling the listener, while the crop callbacks
                // notify the listener first and close afterward.
                back();
                mListener.onBottomEditCropListener(1);
                break;

            case R.id.mImgDone:
                // The dialog must exist before saveImage starts, because both crop callbacks
                // dismiss it.
                mProgressDialog = ProgressDialog.show(getActivity(), null, null);
                mProgressDialog.setContentView(R.layout.view_loading);
                mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mProgressDialog.show();
                saveImage();
                break;

            case R.id.mRl45:
                setTextViewColor();
                setImageViewColor();
                mTv45.setTextColor(getResources().getColor(R.color.colorMain));
                mImg45.setImageResource(R.drawable.ic_45_c);

                // Ratios are width over height: 0.8 is 4:5, 0.75 is 3:4, 1.3333334 is 4:3,
                // 1.7777778 is 16:9 and 0.5625 is 9:16.
                changeCropType(0.8f);
                mListener.onCropFrameListener("45");
                break;

            case R.id.mRl34:
                setTextViewColor();
                setImageViewColor();
                mTv34.setTextColor(getResources().getColor(R.color.colorMain));
                mImg34.setImageResource(R.drawable.ic_34_c);

                mListener.onCropFrameListener("34");
                changeCropType(0.75f);
                break;

            case R.id.mRl11:
                // showFirstView already resets every button and highlights 1:1, so it takes the
                // place of the reset-and-highlight steps used in the other cases.
                showFirstView();

                changeCropType(1.0f);
                mListener.onCropFrameListener("11");
                break;

            case R.id.mRl43:
                setTextViewColor();
                setImageViewColor();
                mTv43.setTextColor(getResources().getColor(R.color.colorMain));
                mImg43.setImageResource(R.drawable.ic_43_c);

                changeCropType(1.3333334f);
                mListener.onCropFrameListener("43");
                break;

            case R.id.mRl169:
                setTextViewColor();
                setImageViewColor();
                mTv169.setTextColor(getResources().getColor(R.color.colorMain));
                mImg169.setImageResource(R.drawable.ic_169_c);

                changeCropType(1.7777778f);
                mListener.onCropFrameListener("169");
                break;

            case R.id.mRl916:
                setTextViewColor();
                setImageViewColor();
                mTv916.setTextColor(getResources().getColor(R.color.colorMain));
                mImg916.setImageResource(R.drawable.ic_916_c);

                changeCropType(0.5625f);
                mListener.onCropFrameListener("916");
                break;
        }
    }

    private void saveImage() {
        // Crops at PNG quality 100 into the output Uri given to setImageUri. When uCrop finishes,
        // the matching callback dismisses the dialog, sends code 2 on success or 1 on failure, and
        // closes the screen.
        mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                mProgressDialog.dismiss();
                mListener.onBottomEditCropListener(2);
                back();
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                mProgressDialog.dismiss();
                mListener.onBottomEditCropListener(1);
                back();
            }
        });
    }

    /**
     * A crop that ends after the screen has gone has nothing left to close.
     */
    private void back() {
        if (isAdded()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * The overlay frame and the image view take the same ratio, so the drawn frame and the area
     * that gets cropped stay in step.
     */
    private void changeCropType(float ratio) {
        mOverlayView.setTargetAspectRatio(ratio);
        mGestureCropImageView.setTargetAspectRatio(ratio);
    }

    /**
     * Resets every ratio label to black; callers then colour the chosen label with colorMain.
     */
    private void setTextViewColor() {
        mTv11.setTextColor(Color.parseColor("#000000"));
        mTv34.setTextColor(Color.parseColor("#000000"));
        mTv43.setTextColor(Color.parseColor("#000000"));
        mTv45.setTextColor(Color.parseColor("#000000"));
        mTv169.setTextColor(Color.parseColor("#000000"));
        mTv916.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Sets every ratio icon to its plain drawable; the "_c" drawables mark the chosen ratio.
     */
    private void setImageViewColor() {
        mImg11.setImageResource(R.drawable.ic_11);
        mImg34.setImageResource(R.drawable.ic_34);
        mImg43.setImageResource(R.drawable.ic_43);
        mImg45.setImageResource(R.drawable.ic_45);
        mImg169.setImageResource(R.drawable.ic_169);
        mImg916.setImageResource(R.drawable.ic_916);
    }

    private void showFirstView() {
        setTextViewColor();
        setImageViewColor();
        mTv11.setTextColor(getResources().getColor(R.color.colorMain));
        mImg11.setImageResource(R.drawable.ic_11_c);
    }
}
