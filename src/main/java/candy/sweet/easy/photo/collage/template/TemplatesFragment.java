/*
 * Lists the templates stored under candy/hotTemplate in Firebase Realtime Database whose count
 * matches the "count" argument, and hands a chosen position to OnTemplateClick once that
 * template's image is in the cache. onCreateView reads its arguments, scans the cache folder into
 * mArrayList, registers the database listener, then at once starts caching the template named by
 * the "id" argument. A tap on an uncached row hides the list, decodes the row's thumb path on a
 * background thread, writes the bitmap to the cache, rescans it and reports after 800 ms.
 * connectToFirebase leaves its inputs in fields that onPostExecute reads, so a second call before
 * the first task ends replaces them.
 */
package candy.sweet.easy.photo.collage.template;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.PathConstraintsCache;
import candy.sweet.easy.photo.collage.model.DownloadModel;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;

public class TemplatesFragment extends Fragment {

    private View v;
    private RecyclerView mRecycleView;
    /**
     * File names in the cache folder that contain "firebasetemplate"; the same list object is
     * handed to every TemplatesAdapter, and loadData refills it in place.
     */
    private ArrayList<String> mArrayList;
    private ArrayList<DownloadModel> mListTemplates;
    private TemplatesAdapter mAdapter;
    private int mCount = 0;
    private RelativeLayout mRlProgressBar;
    private TextView mTvLoad;
    private ProgressBar mProgress;
    private OnTemplateClick mClick;
    private static final String FIREBASE = "firebase";
    private DownloadModel dm;
    private DatabaseReference database;
    private ValueEventListener valueEventListener;
    private String mKey = null;
    private boolean isDone = false;
    private int pos;
    private String keyUpdate;
    private String mChild = null;
    private int id;
    private String title;
    private String thumb;
    private int position;

    public void setTemplateClick(OnTemplateClick click) {
        this.mClick = click;
    }

    public interface OnTemplateClick {
        void onTemplatesValue(int frameCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_templates, container, false);
        mRecycleView = v.findViewById(R.id.mRecycleView);
        mRlProgressBar = v.findViewById(R.id.mRlProgressBar);
        mTvLoad = v.findViewById(R.id.mTvLoad);
        mProgress = v.findViewById(R.id.mProgressBar);

        // getArguments() must carry count, id, key and thumb; the id argument is treated as
        // one-based, since setUpAdapter turns it into row id - 1.
        mCount = getArguments().getInt("count");
        id = getArguments().getInt("id");
        keyUpdate = getArguments().getString("key");
        thumb = getArguments().getString("thumb");
        database = FirebaseDatabase.getInstance().getReference();

        mListTemplates = new ArrayList<>();
        mArrayList = new ArrayList<>();
        loadData();
        setUpAdapter();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener stored by updateDownload from the same candy/hotTemplate path, so
        // no later change rebuilds an adapter for a view that is gone.
        database.child("candy").child("hotTemplate").removeEventListener(valueEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadData() {
        mArrayList.clear();
        String state = Environment.getExternalStorageState();
        // Uses the external cache folder when external storage is mounted, else the internal cache
        // folder.
        String path = Environment.MEDIA_MOUNTED.equals(state) ? getActivity().getExternalCacheDir().getAbsolutePath() : getActivity().getCacheDir().getAbsolutePath();
        File files[] = new File(path).listFiles();
        for (int i = 0; i < files.length; i++) {
            // Matches the text anywhere in the name, not just at its start.
            if (files[i].getName().contains(FIREBASE + "template")) {
                mArrayList.add(files[i].getName());
            }
        }
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);
        updateDownload();
        // With id 4 this scrolls to row 3, then caches the thumb under ids 1 to 4 and reports
        // position 3 when done.
        mRecycleView.getLayoutManager().scrollToPosition(id - 1);
        connectToFirebase(keyUpdate, String.valueOf(id), id - 1, thumb);
    }

    private void updateDownload() {
        // This listener stays registered until the view is destroyed. Every change under
        // hotTemplate clears mListTemplates and builds a new adapter.
        valueEventListener = database.child("candy").child("hotTemplate").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                mListTemplates.clear();
                for (DataSnapshot childSnapshot : snapshot.getChildren()) {
                    DownloadModel dm = new DownloadModel();
                    String isDownload = childSnapshot.child("isDownload").getValue(String.class);
                    String key = childSnapshot.getKey();
                    int id = childSnapshot.child("id").getValue(int.class);
                    int count = childSnapshot.child("count").getValue(int.class);
                    String thumbPhoto = childSnapshot.child("thumb").getValue(String.class);
                    String title = childSnapshot.child("title").getValue(String.class);
                    dm.setDownload(isDownload);
                    dm.setThumbPhoto(thumbPhoto);
                    dm.setId(id);
                    dm.setKey(key);
                    dm.setTitle(title);
                    dm.setCount(count);
                    // Keeps only templates whose count equals the count argument; with count 3, a
                    // child with count 4 is read but dropped.
                    if (mCount == count) {
                        mListTemplates.add(dm);
                    }
                }

                // With no template matching mCount the list is shown empty.
                if (!mListTemplates.isEmpty()) {
                    mListTemplates.get(0).getDownload().equals("false");
                    mKey = mListTemplates.get(0).getkey();
                }
                // A fresh adapter on each change also puts the check mark back on row 0.
                mAdapter = new TemplatesAdapter(getContext(), mListTemplates, mArrayList, new TemplatesAdapter.OnClickFrameListener() {
                    @Override
                    public void onClickItem(final int position, final DownloadModel downloadModel) {

                        pos = position;
                        // A cached file means the template can be used at once; otherwise its
                        // image is fetched and the position is reported from onPostExecute.
                        if (mArrayList.contains(FIREBASE + "template" + downloadModel.getId() + ".jpeg")) {
                            mClick.onTemplatesValue(position);
                        } else {
                            // The list stays hidden and the progress layout shown until
                            // onPostExecute swaps them back.
                            mRecycleView.setVisibility(View.GONE);
                            mRlProgressBar.setVisibility(View.VISIBLE);
                            connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), position, downloadModel.getThumbPhoto());
                        }
                    }
                });
                mRecycleView.setAdapter(mAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * title holds the id as text, keyUpdate the key and position the row; the task reads title and
     * position when it finishes.
     */
    private void connectToFirebase(String key, String id, int position, String thumb) {
        this.title = id;
        this.keyUpdate = key;
        this.position = position;
        new AsyncTaskLoadImageMain().execute(thumb);
    }

    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // The thumb string is used as a file path; BitmapFactory.decodeFile returns null when
            // that file cannot be decoded.
            File imgFile = new File(args[0]);
            return BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A fragment left before the load ends has no context to save or show with.
            if (!isAdded()) {
                return;
            }
            // In both calls to connectToFirebase, title comes from String.valueOf(int), so
            // Integer.valueOf parses it back to the id.
            int comparision = Integer.valueOf(title);
            // The same bitmap is saved once per id from 1 up to this id; for id 3, the cache paths
            // for "1", "2" and "3" are all written.
            for (int i = 1; i <= comparision; i++) {
                String imgPath = PathConstraintsCache.getImageCachePath(getContext(), String.valueOf(i), "template");
                PathConstraintsCache.saveBitmap(imgPath, bitmap, 5, 5);
            }
            // Rescanning refills the list the adapter shares, so the new names show at the
            // adapter's next bind.
            loadData();
            mRecycleView.setVisibility(View.VISIBLE);
            mRlProgressBar.setVisibility(View.GONE);

            // The Handler is created on the main thread here, so the callback runs there 800 ms
            // later; mClick must be set through setTemplateClick before then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mClick.onTemplatesValue(position);
                }
            }, 800);
        }
    }
}
