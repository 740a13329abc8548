/*
 * Builds a sticker picker with a horizontal row of sticker-set titles above a three-column grid of
 * stickers. On creation it lists the cache files whose names contain firebasestickers, sets up
 * both lists and selects the first set. Choosing a set stores its key and title in fields and
 * starts an AsyncTask that decodes the set's thumbnail file. When that task ends, it writes the
 * bitmap into the sticker cache, rereads the cache listing and replaces the grid adapter with the
 * set's stickers. A tapped sticker's image is passed to the OnCropStickerListener.
 */
package candy.sweet.easy.photo.crop.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.DataUtils;
import candy.sweet.easy.photo.PathConstraintsCache;
import candy.sweet.easy.photo.collage.model.DownloadModel;
import candy.sweet.easy.photo.collage.model.StickerFactory;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;

public class CropStickerFragment extends Fragment {

    private static final String FIREBASE = "firebase";
    private OnCropStickerListener mListener;
    private String mKey = null;
    private String keyUpdate;
    private View v;
    private String title;

    private ArrayList<DownloadModel> mListStickers;
    private RecyclerView mRecycleView, mRecycleViewFilter;
    private CropStickerAdapter mFilterAdapter;
    private TitleCropStickerAdapter mAdapter;
    private DatabaseReference database;

    private boolean mCheck;

    private ValueEventListener value;
    private ValueEventListener valueEventListener;
    private ArrayList<StickerFactory> mList;
    private ArrayList<String> mArrayList;


    /**
     * Must be called before a sticker is tapped, because the grid's click handler calls this
     * listener without a check.
     */
    public void setCropStickerValue(OnCropStickerListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_crop_sticker, container, false);

        mRecycleView = v.findViewById(R.id.mRecycleView);

        mRecycleViewFilter = v.findViewById(R.id.mRecycleViewFilter);

        mArrayList = new ArrayList<>();

        database = FirebaseDatabase
                .getInstance()
                .getReference();

        mList = new ArrayList<>();
        mListStickers = new ArrayList<>();

        loadData();

        setUpAdapter();

        return v;
    }

    /**
     * Uses the external cache directory when external storage is mounted and the internal one
     * otherwise, keeping only the names of files that contain firebasestickers. It calls
     * getActivity(), so the fragment must be attached.
     */
    private void loadData() {
        mArrayList.clear();
        String mPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            mPath = getActivity().getExternalCacheDir().getAbsolutePath();
        else
            mPath = getActivity().getCacheDir().getAbsolutePath();
        File directory = new File(mPath);

        File[] mFiles = directory.listFiles();
        for (int i = 0; i < mFiles.length; i++) {
            if (mFiles[i].getName().contains("firebasestickers")) {
                mArrayList.add(mFiles[i].getName());
            }
        }
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);

        RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleViewFilter, 3);
        updateDownload();
    }

    private void connectToFirebase(String key, String mTitle, String mThumbPhoto) {
        // These fields are read when the task finishes, not when it starts, so a task that ends
        // after a later call uses the later key and title.
        title = mTitle;
        keyUpdate = key;
        new AsyncTaskLoadImageMain().execute(mThumbPhoto);
    }

    /**
     * The first title entry is loaded at once with title "1", so its stickers fill the grid before
     * any tap.
     */
    private void updateDownload() {
        mListStickers = DataUtils.addTitleSticker();
        mKey = mListStickers.get(0).getkey();
        connectToFirebase(mKey, "1", mListStickers.get(0).getThumbPhoto());
        mAdapter = new TitleCropStickerAdapter(
                getContext(),
                mListStickers,
                new TitleCropStickerAdapter.OnClickFrameListener() {
                    @Override
                    public void onClickItem(int position, DownloadModel downloadModel) {
                        // Taps are ignored while ClickUtil.isLocked() returns true. Clearing
                        // mCheck makes the new grid start with no frame shown.
                        if (!ClickUtil.isLocked()) {
                            mCheck = false;
                            connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getThumbPhoto());
                        }
                    }
                }
        );
        mRecycleView.setAdapter(mAdapter);
    }

    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {

        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // Runs off the main thread; args[0] is the thumbnail path handed to connectToFirebase.
            return BitmapFactory.decodeFile(new File(args[0]).getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A panel closed before the decode ends has no context or list left to fill.
            if (!isAdded()) {
                return;
            }
            // title must hold an integer, and the same bitmap is saved once for each number from 1
            // to title. For example, title "3" writes to the stickers cache paths for "1", "2" and
            // "3", while "0" or less writes nothing.
            for (int i = 1; i <= Integer.valueOf(title); i++)
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(getContext(), String.valueOf(i), "stickers"), bitmap, 5, 5);

            loadData();

            mList = DataUtils.addFilterSticker(keyUpdate);
            mFilterAdapter = new CropStickerAdapter(getContext(), mList, mCheck, new CropStickerAdapter.OnClickFrameListener() {
                @Override
                public void onClickItem(int position, StickerFactory photo) {
                    mListener.OnCropStickerValue(photo.getImage());
                }
            });
            mRecycleViewFilter.setAdapter(mFilterAdapter);
            mFilterAdapter.notifyDataSetChanged();
        }

    }

    public interface OnCropStickerListener {

        void OnCropStickerValue(String url);

    }
}
