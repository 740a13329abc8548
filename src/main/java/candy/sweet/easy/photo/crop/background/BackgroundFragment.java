/*
 * Builds the background picker: a horizontal list of category titles above a three-column grid of
 * backgrounds, with two tabs that switch between the Online and the Unsplash title lists. Each
 * category choice, whether at start, on a tab switch or on a title click, goes through
 * connectToFirebase. That method stores the category key and runs a background task whose
 * completion replaces the grid with a new BackgroundAdapter for that key. A click on a background
 * passes its image to the OnBackgroundListener set with setBackgroundValue.
 */
package candy.sweet.easy.photo.crop.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.DataUtils;
import candy.sweet.easy.photo.collage.model.DownloadModel;
import candy.sweet.easy.photo.collage.model.StickerFactory;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.util.ArrayList;

public class BackgroundFragment extends Fragment {

    private BackgroundAdapter mFilterAdapter;
    private RecyclerView mRecycleViewFilter;
    private OnBackgroundListener mListener;
    private ArrayList<StickerFactory> mList;
    private DatabaseReference database;
    private ValueEventListener valueEventListener;
    private ValueEventListener value;
    private static final String FIREBASE = "firebase";
    private View v;
    private TextView mTvOnline, mTvUnSplash;
    private String mKey = null;
    private String mChild = "hotBackground";

    private  RecyclerView mRecycleView;
    private ArrayList<DownloadModel> mListTitles;
    private TitleBackgroundAdapter mAdapter;
    private String keyUpdate;
    /**
     * Category key from the arguments; null means start at the first Online category and keep the
     * grid marker hidden.
     */
    private String mKeys = null;
    private String title;
    /**
     * Becomes true after any title click and stays true, so each grid built afterwards starts with
     * no marker shown.
     */
    private boolean mCheck;
    private int mId =0;
    private String background = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_background2, container, false);
        mRecycleView = v.findViewById(R.id.mRecycleView);
        mTvUnSplash = v.findViewById(R.id.mTvUnSplash);
        mTvOnline =v.findViewById(R.id.mTvOnline);
        mRecycleViewFilter = v.findViewById(R.id.mRecycleViewFilter);
        // getArguments() must be non-null, and mId must be a valid index into the Online title
        // list, because updateDownload reads that entry when mKeys is set.
        mKeys = getArguments().getString("mKey");
        mId = getArguments().getInt("mId");
        background = getArguments().getString("background");
        database = FirebaseDatabase.getInstance().getReference();
        mList = new ArrayList<>();
        mListTitles = new ArrayList<>();
        setUpAdapter();
        updateDownload();
        // The Online tab starts active, so the labels get the same styling as a click on
        // mTvOnline.
        mTvOnline.setTextColor(getResources().getColor(R.color.yellowMain));
        mTvOnline.setBackground(getResources().getDrawable(R.drawable.bg_background_shapre_crop));
        mTvUnSplash.setTextColor(getResources().getColor(R.color.ddd));
        mTvUnSplash.setBackground(getResources().getDrawable(R.drawable.bg_background_shapre_crop_right_off));
        // Switching tab restyles both labels and then reloads the title list. mKeys and mId still
        // pick the starting category of the Online tab.
        mTvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChild = "hotBackground";
                mTvOnline.setTextColor(getResources().getColor(R.color.yellowMain));
                mTvOnline.setBackground(getResources().getDrawable(R.drawable.bg_background_shapre_crop));
                mTvUnSplash.setTextColor(getResources().getColor(R.color.ddd));
                mTvUnSplash.setBackground(getResources().getDrawable(R.drawable.bg_background_shapre_crop_right_off));
                setUpAdapter();
                updateDownload();
            }
        });

        mTvUnSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChild = "hotUnsplash";
                mTvUnSplash.setTextColor(getResources().getColor(R.color.yellowMain));
                mTvUnSplash.setBackground(getResources().getDrawable(R.drawable.bg_background_shapre_crop_right));
                mTvOnline.setTextColor(getResources().getColor(R.color.ddd));
                mTvOnline.setBackground(getResources().getDrawable(R.drawable.bg_background_shapre_crop_off));
                setUpAdapter();
                updateDownloadUnsplash();
            }
        });
        return v;
    }
    /**
     * Gives the title list a horizontal layout and the grid three columns, then scrolls the titles
     * to mId. It runs again on each tab switch, so the title list scrolls to mId on either tab.
     */
    private void setUpAdapter(){
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);
        RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleViewFilter, 3);
        mRecycleView.getLayoutManager().scrollToPosition(mId);
    }

    /**
     * Must be called before any background is clicked, because the grid callback forwards to
     * mListener without a null check.
     */
    public void setBackgroundValue(OnBackgroundListener listener) {
        this.mListener = listener;
    }

    public interface OnBackgroundListener {
        void OnBackgroundValue(String value);
    }

    /**
     * Builds the grid for the category in keyUpdate once a background decode of the given path
     * finishes. keyUpdate is read in onPostExecute, so when several tasks overlap, each one builds
     * from the most recently stored key.
     */
    private class AsyncTaskLoadImageMain extends AsyncTask<String, String, Bitmap> {
        private static final String TAG = "AsyncTaskLoadImage";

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
                mFilterAdapter = new BackgroundAdapter(getContext(), DataUtils.addFilterBackground(keyUpdate),mCheck,mKeys, new BackgroundAdapter.OnClickFrameListener() {
                    @Override
                    public void onClickItem(int pos, StickerFactory stickerFactory) {
                        // Sends the clicked StickerFactory's image to the host.
                        mListener.OnBackgroundValue(stickerFactory.getImage());
                    }
                });
                mRecycleViewFilter.setAdapter(mFilterAdapter);
                mFilterAdapter.notifyDataSetChanged();
            }

    }
    /**
     * Stores the category key for AsyncTaskLoadImageMain and starts it with url; callers pass "1"
     * for the first category or the id as a string.
     */
    private void connectToFirebase(String key, String title, String url) {
        this.title = title;
        this.keyUpdate = key;
        new AsyncTaskLoadImageMain().execute(url);
    }
    private void updateDownload() {
        mListTitles.clear();
        mListTitles = DataUtils.addTitleBackground();
        // mKey holds the first category key of the list just loaded.
        mKey = mListTitles.get(0).getkey();
        // Example: mKeys "x" and mId 2 load category "x" with the url of title 2 and title "2".
        // With mKeys null, the first title is loaded with title "1".
        if (mKeys == null){
            connectToFirebase(mKey, "1", mListTitles.get(0).getUrl());
        }else {
            connectToFirebase(mKeys,String.valueOf(mId), mListTitles.get(mId).getUrl());
        }

        // The title highlight starts at mId only when background is non-null; otherwise it starts
        // at 0.
        mAdapter = new TitleBackgroundAdapter(getContext(), mListTitles,mId,background, new TitleBackgroundAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int pos, DownloadModel downloadModel) {
                // The category is loaded only when ClickUtil.isLocked() returns false. Setting
                // mCheck first makes the new grid start without a marker.
                if (!ClickUtil.isLocked()) {
                    mCheck = true;
                    connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getUrl());
                }
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }
    /**
     * Same flow as updateDownload, using the Unsplash title list; it opens on its first category
     * (mKeys and mId name an Online one).
     */
    private void updateDownloadUnsplash() {
        mListTitles.clear();
        mListTitles = DataUtils.addTitleUnsplash();
        mKey = mListTitles.get(0).getkey();
        connectToFirebase(mKey, "1", mListTitles.get(0).getUrl());

        // Passes 0, so the highlight (when background is non-null) starts on the first Unsplash
        // title.
        mAdapter = new TitleBackgroundAdapter(getContext(), mListTitles, 0,background,new TitleBackgroundAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int pos, DownloadModel downloadModel) {
                if (!ClickUtil.isLocked()) {
                    mCheck = true;
                    connectToFirebase(downloadModel.getkey(), String.valueOf(downloadModel.getId()), downloadModel.getUrl());
                }
            }
        });
        mRecycleView.setAdapter(mAdapter);
    }
}
