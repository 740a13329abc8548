/*
 * Builds the crop status panel: a strip of titles on top and a strip of status images for the
 * chosen title below. When the panel is created it loads the title list, then uses the first
 * title's thumbnail, key and the title "1". Decoding runs on an AsyncTask, which writes the bitmap
 * into numbered sticker cache slots and then replaces the image strip with items for the title's
 * key. Tapping an image passes its image value to the host listener. The cancel and done buttons
 * send action codes 1 and 2.
 */
package candy.sweet.easy.photo.crop.text.status;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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

import java.io.File;
import java.util.ArrayList;

public class CropStatusFragment extends Fragment {

    private static final String FIREBASE = "firebase";
    private OnCropStatusListener mListener;
    private ArrayList<DownloadModel> mListTitles;
    private ArrayList<StickerFactory> mList;
    private View v;
    private DatabaseReference database;

    private RecyclerView mRecycleView, mRecycleViewFilter;
    private TitleCropStatusAdapter mAdapter;
    private CropStatusAdapter mFilterAdapter;

    private ImageView mImgCancel, mImgDone, mImgNextScroll;
    private ArrayList<String> mArrayList;
    /**
     * title and keyUpdate are written by connectToFirebase and read only in onPostExecute, so a
     * task that finishes late uses whatever values were stored last.
     */
    private String mKey = null, title, keyUpdate;
    /**
     * Passed to each new image adapter; when false, the strip opens with no image marked.
     */
    private boolean mCheck = false;

    public interface OnCropStatusListener {
        void OnCropStatusValue(String value);

        void OnBottomCropStatus(int action);
    }

    /**
     * Must be called before any button or image tap, since every click handler calls mListener
     * directly.
     */
    public void setCropStatusValue(OnCropStatusListener listener) {
        this.mListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_crop_status, container, false);
        mRecycleView = v.findViewById(R.id.mRecycleView);
        mRecycleViewFilter = v.findViewById(R.id.mRecycleViewFilter);
        mImgCancel = v.findViewById(R.id.mImgCancel);
        mImgDone = v.findViewById(R.id.mImgDone);
        mImgNextScroll = v.findViewById(R.id.mImgNextScroll);

        mArrayList = new ArrayList<>();

        database = FirebaseDatabase.getInstance().getReference();
        mList = new ArrayList<>();
        mListTitles = new ArrayList<>();
        loadData();
        setUpAdapter();
        // Action 1 means cancel and action 2 means done; the host tells them apart only by this
        // number.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnBottomCropStatus(1);
            }
        });
        mImgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnBottomCropStatus(2);
            }
        });
        return v;
    }

    /**
     * Collects the names of files in the cache directory whose names contain "firebasestatus"; an
     * empty directory leaves the list empty.
     */
    private void loadData() {
        mArrayList.clear();
        String path = "";
        // External cache is used only while external storage is mounted, otherwise the app's
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = getActivity().getExternalCacheDir().getAbsolutePath();
        } else {
            path = getActivity().getCacheDir().getAbsolutePath();
        }
        File directory = new File(path);
        File[] files = directory.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().contains("firebasestatus")) {
                mArrayList.add(files[i].getName());
            }
        }
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleViewFilter);
        updateDownload();
    }

    /**
     * Decodes the image file at the given path off the main thread, then fills the image strip on
     * the main thread.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... path) {
            File imageFile = new File(path[0]);
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
            return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A panel closed before the decode ends has no context or list left to fill.
            if (!isAdded()) {
                return;
            }
            // The title string is parsed as a count of slots: for title "3", the same bitmap is
            // saved under slot names "1", "2" and "3" in the stickers cache.
            for (int i = 1; i <= Integer.valueOf(title); i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(getContext(), String.valueOf(i), "stickers"), bitmap, 5, 5);
            }
            loadData();
            // A new list and adapter are built for each finished task instead of updating the old
            // adapter, which also resets the image selection.
            mList = DataUtils.addFilterStatus(keyUpdate);
            mFilterAdapter = new CropStatusAdapter(getContext(), mList, mCheck, new CropStatusAdapter.OnClickFrameListener() {
                @Override
                public void onClickItem(int postion, StickerFactory stickerFactory) {
                    // Only the sticker's image value goes to the host.
                    mListener.OnCropStatusValue(stickerFactory.getImage());
                }
            });
            mRecycleViewFilter.setAdapter(mFilterAdapter);
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores title and key before starting the task, because onPostExecute reads them from these
     * fields and not from its own arguments.
     */
    private void connectToFirebase(String key, String title, String url) {
        this.title = title;
        this.keyUpdate = key;
        new AsyncTaskLoadImageMain().execute(url);
    }

    private void updateDownload() {
        mListTitles =  DataUtils.addTitleStatus();
        // The first title is loaded at start-up, so addTitleStatus must return at least one entry
        // or get(0) throws.
        mKey = mListTitles.get(0).getkey();
        connectToFirebase(mKey, "1", mListTitles.get(0).getThumbPhoto());
        mAdapter = new TitleCropStatusAdapter(getContext(), mListTitles, new TitleCropStatusAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int postion, DownloadModel downloadModel) {
                // While ClickUtil reports a lock, the tap is dropped before any state changes or
                // decoding starts.
                if (ClickUtil.isLocked()) {
                    return;
                }
                // Clearing mCheck makes the next image strip open with no image marked.
                mCheck = false;
                connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getThumbPhoto());
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }
}
