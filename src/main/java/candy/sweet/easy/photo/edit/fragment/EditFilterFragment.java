/*
 * Shows one photo under a row of twenty preset colour filters plus an Add entry, and saves the
 * edited view on Done. onCreateView decodes the photo named by the "URL" argument off the main
 * thread, builds the preset list and wires the row so each tap goes to filterAffect. The Add entry
 * hides the row and swaps in EditFilterAddFragment, whose slider values come back through
 * onFilterImageListener and whose buttons come back through onBottomClick. Every choice replaces
 * the photo's single ColorFilter rather than stacking on it. Done runs saveImage, which writes the
 * sticker view on an io thread, reports code 2 to the listener and leaves the screen.
 */
package candy.sweet.easy.photo.edit.fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.filter.ColorFilter;
import candy.sweet.easy.photo.collage.filter.FilterInfo;
import candy.sweet.easy.photo.collage.stickerlib.StickerView;
import candy.sweet.easy.photo.collage.utils.ImageUtils;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the slider panel it opens, so the panel's value changes and button
 * presses are routed back into this fragment.
 */
public class EditFilterFragment extends Fragment implements View.OnClickListener, EditFilterAddFragment.OnSeekBarFilterListener {
    /**
     * Receives the Done result from saveImage; it must be set through setEditFilterValue before
     * Done is tapped, because onNext calls it without a null check.
     */
    private OnEditFilterListener mListener;
    private StickerView mStickerView;
    private RecyclerView mRecyclerView;
    private ImageView mImgCancel, mImgDone,mImgPhoto;
    /**
     * Path from the "URL" argument. It is both the file decoded for display and the path handed to
     * saveBitmapView on Done; when null, no photo is loaded.
     */
    private String url = null;
    /**
     * Filled by inItFilters in the same order as mThumbIds1 and mTitle, so one row position
     * indexes all three.
     */
    private List<FilterInfo> filters = new ArrayList<>();
    private FiltersAdapter mAdapter;
    /**
     * Holds the decoded photo once AsyncTaskLoadImageMain finishes; it stays null until then.
     */
    private Bitmap blurimg;
    private ProgressDialog mProgressDialog;
    /**
     * Handle to the save subscription, taken in onSubscribe and disposed in onDestroy.
     */
    private Disposable mDisposable;
    private EditFilterAddFragment mEditFilterAddFragment;
    private FrameLayout mFrameAdd;
    /** The photo's filter when the slider panel opened, which its Cancel puts back. */
    private android.graphics.ColorFilter mFilterBeforeAdd;
    private RelativeLayout mRlView;
    private View mView;
    private View rootView;
    /**
     * Thumbnails for the row, 21 entries; index 0 is the Add entry that opens the slider panel
     * rather than a preset.
     */
    private Integer[] mThumbIds1 = {R.drawable.add_filter, R.drawable.ic_1, R.drawable.ic_2,
            R.drawable.ic_3, R.drawable.ic_4, R.drawable.ic_5, R.drawable.ic_6, R.drawable.ic_7
            , R.drawable.ic_8, R.drawable.ic_9, R.drawable.ic_10, R.drawable.ic_11_new, R.drawable.ic_12
            , R.drawable.ic_13,
            R.drawable.ic_14, R.drawable.ic_15, R.drawable.ic_16, R.drawable.ic_17, R.drawable.ic_18,
            R.drawable.ic_19, R.drawable.ic_20};
    /**
     * Row labels, parallel to mThumbIds1; these, not the labels stored in filters, are what
     * FiltersAdapter receives.
     */
    private String[] mTitle = {"Add", "Auto", "BW", "Nostalgia", "Goth", "Elegant", "Blue", "Halo"
            , "Dream", "Wine Red", "Film", "Lake Light", "Brown", "Retro", "Yellow",
            "Traditional", "Film 2", "Sharp", "Fresh", "Romantic", "Night"
    };

    public EditFilterFragment() {
        // Required empty public constructor
    }

    public void setEditFilterValue(OnEditFilterListener listener) {
        mListener = listener;
    }

    /**
     * Callback to the host for the finished edit; the only code this fragment sends is 2, after a
     * successful save.
     */
    public interface OnEditFilterListener {
        void OnBottomEditFilter(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_filter, container, false);

        mImgPhoto = rootView.findViewById(R.id.mImgMain);
        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mRecyclerView = rootView.findViewById(R.id.filter_list);
        mStickerView = rootView.findViewById(R.id.mStickerView);
        mFrameAdd = rootView.findViewById(R.id.mFrameAdd);
        mRlView = rootView.findViewById(R.id.mRlView);
        mView = rootView.findViewById(R.id.mView);
        // The fragment must be created with arguments; a missing "URL" key gives null, and then
        // the photo is not loaded.
        url = getArguments().getString("URL");
        if (url != null) {
            new AsyncTaskLoadImageMain().execute(url);
        }
        mImgDone.setOnClickListener(this);
        mImgCancel.setOnClickListener(this);
        inItFilters();
        setUpAdapter();
        mEditFilterAddFragment = new EditFilterAddFragment();
        return rootView;
    }

    /**
     * Lays the row out horizontally and forwards each tapped adapter position to filterAffect.
     */
    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getActivity(), mRecyclerView);
        mAdapter = new FiltersAdapter(getActivity(), mThumbIds1, mTitle, new FiltersAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem(int position) {
                filterAffect(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Puts a new slider panel into mFrameAdd and adds it to the back stack, so a back press
     * removes the panel. commit() only schedules the transaction, so setting the listener
     * afterwards still happens before the panel is attached.
     */
    private void replaceFragmentAddFilter() {
        EditFilterAddFragment fragment = new EditFilterAddFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameAdd, fragment).addToBackStack(null).commit();
        fragment.setFilterListener(EditFilterFragment.this);
    }

    /**
     * Slider values arrive in getFilter's order. r, g, b and a pass through caculate to become the
     * red, green, blue and alpha scales.
     */
    @Override
    public void onFilterImageListener(float contrast, float hue, float saturation, float brightness, int r, int g, int b,int a) {
        // Each slider change builds a fresh filter from all values and replaces whatever was on
        // the photo, including a preset chosen earlier. Example: r, g, b and a all at 128 give
        // scales of 1.0, so the channels pass the scale step unchanged.
        mImgPhoto.setColorFilter(getFilter(contrast, hue, saturation, brightness, caculate(r),
                caculate(g),
                caculate(b), caculate(a)));
    }

    /**
     * Both codes bring back the preset list and photo that the Add entry hid. Cancel (1) also puts
     * back the filter that was on the photo before the panel opened.
     */
    @Override
    public void onBottomClick(int type) {
        if (type == 1) {
            // When no filter was set before the panel opened this is null, and
            // setColorFilter(null) clears the photo back to no filter.
            mImgPhoto.setColorFilter(mFilterBeforeAdd);
            showView();
        } else  {
            showView();
        }
    }

    /**
     * Undoes the hiding done by filterAffect case 0: the row and its surrounding views come back
     * and the panel's frame is removed from layout.
     */
    private void showView() {
        mRlView.setVisibility(View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mFrameAdd.setVisibility(View.GONE);
    }

    /**
     * Builds one matrix from five steps. Each postConcat applies its matrix after those already
     * added, so pixels go through contrast, then the r/g/b/a scale, then saturation, then the hue
     * matrix, then brightness. Brightness adds its value to red, green and blue and leaves alpha
     * alone.
     */
    private ColorMatrixColorFilter getFilter(float contrast, float hue, float saturation, float brightness, float r, float g, float b, float a) {
        Log.i("TAG", "contrast==" + contrast + " hue==" + hue + " saturation==" + saturation + " brightness==" + brightness);
        Log.i("TAG", "A==" + a + " B==" + b + " G==" + g + " R==" + r);
        ColorMatrix hueMatrix = new ColorMatrix();
        hueMatrix.setRotate(0, hue);
        hueMatrix.setRotate(1, hue);
        hueMatrix.setRotate(2, hue);

        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);

        ColorMatrix colorScaleMatrix = new ColorMatrix();
        colorScaleMatrix.setScale(r,g,b,a);
        float brightMatrix[] = new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0
        };

        ColorMatrix brightnessMatrix = new ColorMatrix(brightMatrix);
        // Offsets contrast so that mid-grey 128 stays fixed. Example: contrast 1.5 gives translate
        // -64; a channel of 128 becomes 1.5*128-64 = 128, 200 becomes 236, and 40 becomes -4,
        // which ColorMatrix clamps to 0.
        float translate = (1.0f - contrast) * 128.0f;
        float contrassMatrix[] = {
                contrast, 0, 0, 0, translate,
                0, contrast, 0, 0, translate,
                0, 0, contrast, 0, translate,
                0, 0, 0, 1, 0
        };

        ColorMatrix contrastMatrix = new ColorMatrix(contrassMatrix);
        ColorMatrix filterMatrix = new ColorMatrix();
        filterMatrix.postConcat(contrastMatrix);
        filterMatrix.postConcat(colorScaleMatrix);
        filterMatrix.postConcat(colorMatrix);
        filterMatrix.postConcat(hueMatrix);
        filterMatrix.postConcat(brightnessMatrix);
        return new ColorMatrixColorFilter(filterMatrix);
    }

    /**
     * Position 0 opens the slider panel; positions 1 to 20 apply the preset at the same index in
     * filters, replacing any filter already on the photo.
     */
    private void filterAffect(int position) {
        switch (position) {
            case 0:
                // Saved before the panel can change the photo, so Cancel in onBottomClick can put
                // it back.
                mFilterBeforeAdd = mImgPhoto.getColorFilter();
                mRlView.setVisibility(View.GONE);
                mView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mFrameAdd.setVisibility(View.VISIBLE);
                replaceFragmentAddFilter();
                break;
            case 1:
                // A new ColorMatrix is built from the preset's values and wrapped, and the
                // ImageView then draws the photo through it.
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 2:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 3:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 4:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 5:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 6:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 7:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 8:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 9:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 10:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 11:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 12:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 13:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 14:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 15:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 16:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 17:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 18:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 19:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 20:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;
            case 21:
                mImgPhoto.setColorFilter(
                        new ColorMatrixColorFilter(
                                new ColorMatrix(filters.get(position).getColorMatrix())));
                break;

        }
    }

    /**
     * Order must match mThumbIds1 and mTitle. Entry 0 carries ColorFilter.ADD, but its matrix is
     * never applied because position 0 opens the slider panel instead.
     */
    private void inItFilters() {
        filters.add(new FilterInfo("Add", ColorFilter.ADD));
        filters.add(new FilterInfo("Auto", ColorFilter.YUANTU));
        filters.add(new FilterInfo("黑白", ColorFilter.HEIBAI));
        filters.add(new FilterInfo("怀旧", ColorFilter.HUAJIU));
        filters.add(new FilterInfo("哥特", ColorFilter.GETE));
        filters.add(new FilterInfo("淡雅", ColorFilter.DANYA));
        filters.add(new FilterInfo("蓝调", ColorFilter.LANDIAO));
        filters.add(new FilterInfo("光晕", ColorFilter.GUANGYUN));
        filters.add(new FilterInfo("梦幻", ColorFilter.MENGHUAN));
        filters.add(new FilterInfo("酒红", ColorFilter.JIUHONG));
        filters.add(new FilterInfo("胶片", ColorFilter.JIAOPIAN1));
        filters.add(new FilterInfo("湖光掠影", ColorFilter.HUGUANG));
        filters.add(new FilterInfo("褐片", ColorFilter.HEPIAN));
        filters.add(new FilterInfo("复古", ColorFilter.FUGU));
        filters.add(new FilterInfo("泛黄", ColorFilter.FANHUANG));
        filters.add(new FilterInfo("传统", ColorFilter.CHUANTONG));
        filters.add(new FilterInfo("胶片2", ColorFilter.JIAOPIAN2));
        filters.add(new FilterInfo("锐色", ColorFilter.RUISE));
        filters.add(new FilterInfo("清宁", ColorFilter.QINGNING));
        filters.add(new FilterInfo("浪漫", ColorFilter.LANGMAN));
        filters.add(new FilterInfo("夜色", ColorFilter.YESE));
    }

    @Override
    public void onClick(View v) {
        // Cancel leaves through the activity's back handling without saving; Done shows a loading
        // dialog and starts the save.
        int id = v.getId();
        if (id == R.id.mImgCancel) {
            getActivity().onBackPressed();
        } else if (id == R.id.mImgDone) {
            mProgressDialog = ProgressDialog.show(getContext(), null, null);
            mProgressDialog.setContentView(R.layout.view_loading);
            // A transparent window background leaves only the view_loading layout visible over the
            // screen.
            mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mProgressDialog.show();
            saveImage();
        }
    }

    /**
     * Writes the sticker view's image on the io scheduler and handles the result on the main
     * thread. A missing url or a failed write only closes the dialog, and leaving the screen drops
     * the result.
     */
    private void saveImage() {
        // RxJava 2 treats a null returned by the callable as an error, which is how a missing url
        // reaches onError.
        Observable.fromCallable(() -> url)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String pathImage) throws Exception {
                        return saveBitmap(pathImage);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel a save that is still running.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String pathImage) {
                        // The emitted path is not used. Success dismisses the dialog, tells the
                        // host with code 2, the same code EditRotateFragment sends for Done, and
                        // then goes back.
                        mProgressDialog.dismiss();
                        mListener.OnBottomEditFilter(2);
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is not reported further; the screen stays open with the edit
                        // intact, so Done can be tapped again.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps onNext and onError from touching the dialog and activity after the
        // fragment is gone; the field is null when Done was never tapped.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * Returns the path it was given, which onNext then receives, or throws when the file could not
     * be written.
     */
    private String saveBitmap(String path) throws IOException {
        // Called from the map step in saveImage, so this runs on an io scheduler thread.
        if (!UtilsBitmap.saveBitmapView(getActivity(), path, mStickerView)) {
            throw new IOException("Could not write " + path);
        }
        return path;
    }

    /**
     * The photo is decoded at the smallest halving that still covers the screen's shorter side,
     * within which the view shows it. It is null when the file can't be decoded, and
     * setImageBitmap(null) then leaves the photo empty.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {

        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected Bitmap doInBackground(String... path) {
            // Only the first path passed to execute is used.
            File imagefile = new File(path[0]);
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // The shorter screen side serves as both target width and height. Example: on a 1080
            // by 2340 pixel screen, side is 1080.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels);
            return ImageUtils.decodeSampledBitmap(imagefile.getAbsolutePath(), side, side);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, so the view can be updated here; the bitmap
            // is also kept in blurimg.
            blurimg = bitmap;
            mImgPhoto.setImageBitmap(blurimg);
        }
    }
    /**
     * Maps a slider integer to a channel scale by dividing by 128: 128 gives 1.0, 64 gives 0.5, 0
     * gives 0, and 255 gives about 1.99.
     */
    protected float caculate(int input) {
        return (input * 1.0f / 128);
    }
}
