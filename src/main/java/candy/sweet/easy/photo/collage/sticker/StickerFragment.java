/*
 * Shows sticker packs in one horizontal list and the stickers of the chosen pack in a second one.
 * On creation it collects cached file names containing "firebasestickers", builds the pack list
 * and starts loading the first pack; tapping a pack starts another load. Each load decodes an
 * image on a background task, saves it to the cache once for each number up to the pack's title,
 * rescans the cache, then swaps in a new sticker adapter and hides the progress view. A picked
 * sticker goes to the listener set through setStickerValue.
 */
package candy.sweet.easy.photo.collage.sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class StickerFragment extends Fragment implements View.OnClickListener {
    /**
     * Must be set before any sticker is tapped, since the sticker click handler calls it without a
     * check.
     */
    private OnStickerListener mListener;
    private RelativeLayout mRlAdd;
    private RecyclerView mRecycleView;
    private RecyclerView mRecycleViewFilter;
    private RelativeLayout mRlProgressBar;
    private TextView mTvLoad;
    private ProgressBar mProgress;

    private static final String FIREBASE = "firebase";
    private ValueEventListener value, valueEventListener;
    private DatabaseReference database;
    /**
     * Written by connectToFirebase and read in onPostExecute only when the task ends, so a
     * finishing task uses the values of the latest call rather than those of the call that started
     * it.
     */
    private String keyUpdate, title;
    private TitleStickerAdapter mAdapter;
    private StickerAdapter mFilterAdapter;
    private ArrayList<StickerFactory> mList;
    private ArrayList<DownloadModel> mListStickers;
    /**
     * Cached file names found by loadData; the pack adapter holds this same list, so refilling it
     * here changes what the pack rows compare against.
     */
    private ArrayList<String> mArrayList;
    private String mKey = null;
    private View v;
    private boolean isDone = false;

    public StickerFragment() {
    }

    public void setStickerValue(OnStickerListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_sticker, container, false);
        mRlAdd = v.findViewById(R.id.mRlAdd);
        mRecycleView = v.findViewById(R.id.mRecycleView);
        mRecycleViewFilter = v.findViewById(R.id.mRecycleViewFilter);
        mRlProgressBar = v.findViewById(R.id.mRlProgressBar);
        mTvLoad = v.findViewById(R.id.mTvLoad);
        mProgress = v.findViewById(R.id.mProgressBar);
        mArrayList = new ArrayList<>();
        mRlAdd.setOnClickListener(this);
        database = FirebaseDatabase.getInstance().getReference();
        mList = new ArrayList<>();
        mListStickers = DataUtils.addListSticker();
        loadData();
        setUpAdapter();
        return v;
    }

    private void loadData() {
        // Cleared first so that the rescan after each load replaces the list instead of adding
        // duplicates.
        mArrayList.clear();
        // Uses the external cache directory when external storage is mounted, otherwise the app's
        // internal cache directory.
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getActivity().getExternalCacheDir().getAbsolutePath() : getActivity().getCacheDir().getAbsolutePath();
        File folder = new File(path);
        File[] files = folder.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].getName().contains("firebasestickers")) {
                continue;
            }
            mArrayList.add(files[i].getName());
        }
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleViewFilter);
        updateDownload();
    }

    /**
     * Stores the key and the title for onPostExecute, then decodes the given string as a file path
     * off the main thread.
     */
    private void connectToFirebase(String key, String title, String url) {
        this.title = title;
        keyUpdate = key;
        new AsyncTaskLoadImageMain().execute(url);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mRlAdd) {
            if (!ClickUtil.isLocked()) {
                Class<?> aClass = null;
                try {
                    // The target activity is found by name at run time; if the class is absent,
                    // the tap only prints the stack trace.
                    aClass = Class.forName("cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity");
                    Intent intent = new Intent(getActivity(), aClass);
                    intent.putExtra("intent", 1);
                    intent.putExtra("view", 1);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateDownload() {
        // The download flag is a string, so only the exact text "false" shows the progress view
        // before the first load.
        if (mListStickers.get(0).getDownload().equals("false")) {
            mRecycleViewFilter.setVisibility(View.GONE);
            mRlProgressBar.setVisibility(View.VISIBLE);
        }
        this.mKey = mListStickers.get(0).getkey();
        // The first pack is loaded with the title "1", so the save loop in onPostExecute runs only
        // once for it.
        connectToFirebase(mKey, "1", mListStickers.get(0).getThumbPhoto());
        mAdapter = new TitleStickerAdapter(getContext(), mListStickers, mArrayList, new TitleStickerAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int position, DownloadModel downloadModel) {
                if (!ClickUtil.isLocked()) {
                    for (int i = 0; i < mArrayList.size(); i++) {
                        // A pack whose expected cache name is already among the scanned names gets
                        // the progress view while it reloads; other packs load without it.
                        if ((FIREBASE + "stickers" + downloadModel.getId() + ".jpeg").equals(mArrayList.get(i))) {
                            mRecycleViewFilter.setVisibility(View.GONE);
                            mRlProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                    // The pack id becomes the title, which onPostExecute parses as the number of
                    // cache copies to write.
                    connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getThumbPhoto());
                }
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }

    public interface OnStickerListener {
        void OnStickerValue(int stickerPosition, String stickerData);
    }

    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private final static String TAG = "AsyncTaskLoadImage";

        public AsyncTaskLoadImageMain() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return BitmapFactory.decodeFile(new File(params[0]).getAbsolutePath());
        }

        @Override
        protected void onPostExecute(final Bitmap bitmap) {
            // A fragment left before the load ends has no context to save or show with.
            if (!isAdded()) {
                return;
            }
            // Calls saveBitmap once for each number from 1 to the title; for example, title "3"
            // saves to the paths built from 1, 2 and 3 with "stickers".
            for (int i = 1; i <= Integer.valueOf(title); i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(getContext(), "" + i, "stickers"), bitmap, 5, 5);
            }
            // Rescans the cache so the name list shared with the pack adapter reflects the files
            // just written.
            loadData();
            // A new adapter is built from the stickers listed for keyUpdate each time a load
            // finishes; a tap forwards the position and the sticker's image string.
            mFilterAdapter = new StickerAdapter(getContext(), DataUtils.addFilterSticker(keyUpdate), new StickerAdapter.OnClickFrameListener() {
                @Override
                public void onClickItem(int position, StickerFactory stickerFactory) {
                    mListener.OnStickerValue(position, stickerFactory.getImage());
                }
            });
            mRecycleViewFilter.setAdapter(mFilterAdapter);
            mRecycleViewFilter.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);
            mFilterAdapter.notifyDataSetChanged();
        }
    }

}
