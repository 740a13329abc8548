/*
 * Shows a row of status or tattoo categories with the items of the chosen category below it. The
 * "keyTattoo" argument picks the category list; the first category loads at once, and each later
 * category tap takes the same path. That path stores the category key and count in fields, decodes
 * the category's thumbnail off the main thread, saves it to numbered cache paths, rescans the
 * cache folder and builds a new item adapter. Picking an item forwards its image to the listener
 * set through setStatusValue.
 */
package candy.sweet.easy.photo.edit.status;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;

public class StatusFragment extends Fragment implements View.OnClickListener {

    private static final String FIREBASE = "firebase";

    private StatusAdapter mFilterAdapter;
    private ArrayList<StickerFactory> mList;
    /**
     * Names of cache-folder files containing "firebasestatus"; cleared and refilled by loadData.
     */
    private ArrayList<String> mArrayList;
    private ArrayList<DownloadModel> mListTitles;
    private RecyclerView mRecycleView;
    private RecyclerView mRecycleViewFilter;
    private RelativeLayout mRlAdd;
    private DatabaseReference database;
    /**
     * keyUpdate and title hold the latest category's key and count; connectToFirebase sets them
     * before starting the task and onPostExecute reads them, so they reflect whichever call came
     * last.
     */
    private String keyUpdate;
    private String title;
    private String keyParent;
    /**
     * Must be set through setStatusValue before any item is tapped.
     */
    private OnStatusListener mListener;
    private View rootView;
    private String mKey = null;
    private boolean isDone = false;
    private ValueEventListener value;
    private RelativeLayout mRlProgressBar;
    private TextView mTvLoad;
    private ProgressBar mProgress;
    private ValueEventListener valueEventListener;
    private TitleStatusAdapter mAdapter;
    private String mKeyChild = null;
    private String keyTattoo = null;

    public interface OnStatusListener {
        void OnStatusValue(int position, String imagePath);
    }

    public void setStatusValue(OnStatusListener mListener) {
        this.mListener = mListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_status, container, false);
        // getArguments must be non-null, so the fragment has to be created with a Bundle.
        keyParent = getArguments().getString("tattoo");
        keyTattoo = getArguments().getString("keyTattoo");

        // A missing "keyTattoo" argument means status mode; any value selects tattoo mode.
        if (keyTattoo == null) {
            mKeyChild = "hotStatus";
            mListTitles = DataUtils.addListStatus();
        } else {
            mKeyChild = "hotTattoo";
            mListTitles = DataUtils.addListTattoo();
        }

        mRlAdd = rootView.findViewById(R.id.mRlAdd);
        mRecycleView = rootView.findViewById(R.id.mRecycleView);
        mRecycleViewFilter = rootView.findViewById(R.id.mRecycleViewFilter);
        mRlProgressBar = rootView.findViewById(R.id.mRlProgressBar);
        mTvLoad = rootView.findViewById(R.id.mTvLoad);
        mProgress = rootView.findViewById(R.id.mProgressBar);
        mArrayList = new ArrayList<>();

        mRlAdd.setOnClickListener(this);

        database = FirebaseDatabase.getInstance().getReference();

        mList = new ArrayList<>();
        // Fills mArrayList before setUpAdapter hands it to the category adapter.
        loadData();
        setUpAdapter();

        return rootView;
    }

    private void loadData() {
        mArrayList.clear();
        // Uses the external cache folder when external storage is mounted and the internal cache
        // folder otherwise.
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getActivity().getExternalCacheDir().getAbsolutePath() :
                getActivity().getCacheDir().getAbsolutePath();
        File dir = new File(path);
        File[] dirFiles = dir.listFiles();
        for (int i = 0; i < dirFiles.length; i++) {
            // Matching is by substring, so any name containing "firebasestatus" counts.
            if (dirFiles[i].getName().contains("firebasestatus")) {
                mArrayList.add(dirFiles[i].getName());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleViewFilter);
        updateDownload();
    }

    private void connectToFirebase(String key, String title, String thumbPath) {
        this.title = title;
        this.keyUpdate = key;
        new AsyncTaskLoadImageMain().execute(thumbPath);
    }

    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // Runs on a worker thread; decodeFile returns null when the file is missing or cannot
            // be decoded.
            return BitmapFactory.decodeFile(new File(args[0]).getAbsolutePath());
        }

        @Override
        protected void onPostExecute(final Bitmap image) {
            // Runs on the main thread. title is parsed as a count and the same image is saved once
            // per number from 1 to that count: the first category passes "1" and writes one path,
            // while a category with id 4 writes paths for 1 to 4.
            for (int i = 1; i <= Integer.valueOf(title); i++) {
                PathConstraintsCache.saveBitmap(PathConstraintsCache.getImageCachePath(getContext(), String.valueOf(i), "status"), image, 5, 5);
            }

            // Rescans the cache folder after the writes above.
            loadData();
            // A new adapter is built for each loaded category from the current mode and key,
            // replacing the previous one.
            mFilterAdapter = new StatusAdapter(getContext(), DataUtils.addFilterStatusTattoo(keyTattoo, keyUpdate), new StatusAdapter.OnClickFrameListener() {
                @Override
                public void onClickItem(int position, StickerFactory stickerFactory) {
                    mListener.OnStatusValue(position, stickerFactory.getImage());
                }
            });
            mRecycleViewFilter.setAdapter(mFilterAdapter);
            mRecycleViewFilter.setVisibility(View.VISIBLE);
            // Hides the progress bar and shows the item row, undoing whichever was set when the
            // load began.
            mRlProgressBar.setVisibility(View.GONE);
            mFilterAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mRlAdd) {
            // Nothing happens while ClickUtil reports a lock.
            if (!ClickUtil.isLocked()) {
                try {
                    // The target activity is looked up by class name at run time; if the class is
                    // absent the stack trace is printed and nothing opens.
                    Intent intent = new Intent(getActivity(), Class.forName("cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity"));
                    intent.putExtra("intent", 2);
                    intent.putExtra("view", 1);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateDownload() {
        if (keyTattoo == null) {
            // The first category loads as soon as the fragment opens, so mListTitles must be
            // non-empty. The progress bar shows only when its download flag is the string "false".
            if (mListTitles.get(0).getDownload().equals("false")) {
                // The item row stays hidden until onPostExecute shows it again.
                mRecycleViewFilter.setVisibility(View.GONE);
                mRlProgressBar.setVisibility(View.VISIBLE);
            }
            mKey = mListTitles.get(0).getkey();
            connectToFirebase(mKey, "1", mListTitles.get(0).getThumbPhoto());
            // mArrayList is the same list object that loadData clears and refills.
            mAdapter = new TitleStatusAdapter(getContext(), mListTitles, mArrayList, new TitleStatusAdapter.OnClickFrameListener() {
                @Override
                public void onClickItem(int position, DownloadModel downloadModel) {
                    if (!ClickUtil.isLocked()) {
                        for (int i = 0; i < mArrayList.size(); i++) {
                            // The progress bar is shown when a cached file named "firebasestatus"
                            // plus the id plus ".jpeg" exists. The category loads either way.
                            if (("firebasestatus" + downloadModel.getId() + ".jpeg").equals(mArrayList.get(i))) {
                                mRecycleViewFilter.setVisibility(View.GONE);
                                mRlProgressBar.setVisibility(View.VISIBLE);
                            }
                        }
                        connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getThumbPhoto());
                    }
                }
            });

            mRecycleView.setAdapter(mAdapter);
        } else {
            if (mListTitles.get(0).getDownload().equals("false")) {
                mRecycleViewFilter.setVisibility(View.GONE);
                mRlProgressBar.setVisibility(View.VISIBLE);
            }
            mKey = mListTitles.get(0).getkey();
            connectToFirebase(mKey, "1", mListTitles.get(0).getThumbPhoto());
            mAdapter = new TitleStatusAdapter(getContext(), mListTitles, mArrayList, new TitleStatusAdapter.OnClickFrameListener() {
                @Override
                public void onClickItem(int position, DownloadModel downloadModel) {
                    if (!ClickUtil.isLocked()) {
                        for (int i = 0; i < mArrayList.size(); i++) {
                            // Matches a cache file named exactly "firebasetattoo" plus the id,
                            // with no ".jpeg" suffix.
                            if (("firebasetattoo" + downloadModel.getId()).equals(mArrayList.get(i))) {
                                mRecycleViewFilter.setVisibility(View.GONE);
                                mRlProgressBar.setVisibility(View.VISIBLE);
                            }
                        }
                        connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getThumbPhoto());
                    }
                }
            });
            mRecycleView.setAdapter(mAdapter);
        }
    }
}
