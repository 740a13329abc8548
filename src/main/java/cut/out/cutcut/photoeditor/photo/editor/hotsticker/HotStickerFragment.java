/*
 * Shows a grid of hot stickers and opens a sticker's detail screen when one is tapped.
 * onCreateView first scans the cache directory for downloaded sticker file names. It then uses the
 * arguments and mCheck to decide whether to hide the "more" bar, and finally builds the adapter
 * with that name list so cached stickers show "Apply". Tapping "more" opens StoreActivity and sets
 * mCheck. Both row callbacks start DetailStickerActivity with the same extras.
 */
package cut.out.cutcut.photoeditor.photo.editor.hotsticker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailsticker.DetailStickerActivity;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import java.io.File;
import java.util.ArrayList;

public class HotStickerFragment extends Fragment {

    private RecyclerView mRecycleView;
    private DatabaseReference database;
    private HotStickerAdapter mAdapter;
    private View v;
    private ArrayList<ThumbModel> mArrayList;
    private ArrayList<String> mList;
    private RelativeLayout mRlMore;
    private TextView mTvMore;
    private ValueEventListener valueEventListener;


    /**
     * Read from the "limit" argument. A value of 1 hides the more bar, and any other value leaves
     * it as it was.
     */
    private int mLimit = 0;
    /**
     * Starts false and becomes true only after the more button is tapped. A later onCreateView on
     * this same instance then reads the "sticker" argument.
     */
    private boolean mCheck;
    private String sticker = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_hot_sticker, container, false);
        mRecycleView = v.findViewById(R.id.mRecycleView);
        mRlMore = v.findViewById(R.id.mRlMore);
        mTvMore = v.findViewById(R.id.mTvMore);

        // Must exist before loadData, which clears and fills it, and before setUpAdapter, which
        // hands this same list to the adapter.
        mList = new ArrayList<>();

        loadData();

        if (mCheck) {
            // If the key is missing, the default "sticker" is returned. That value is non-null, so
            // the check below then hides the more bar.
            sticker = getArguments().getString("sticker", "sticker");
        }

        if (sticker != null) {
            mRlMore.setVisibility(View.GONE);
        }

        mLimit = getArguments().getInt("limit", 0);
        if (mLimit == 1) {
            mRlMore.setVisibility(View.GONE);

        }

        // Points at the "candy" node. keepSynced(true) asks the Firebase client to keep that
        // node's data synced locally.
        database = FirebaseDatabase.getInstance().getReference().child("candy");
        database.keepSynced(true);
        mArrayList = new ArrayList<>();
        setUpAdapter();

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isLocked()) {
                    // Set before leaving, so the next onCreateView of this fragment takes the
                    // sticker branch.
                    mCheck = true;
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    intent.putExtra("intent", 1);
                    intent.putExtra("view", 1);
                    startActivity(intent);
                }
            }
        });

        return v;
    }

    // Collects the names of downloaded sticker files found in the cache directory.
    private void loadData() {
        mList.clear();
        String storePath;
        // Uses the external cache when external storage is mounted and the internal cache
        // otherwise. Only the chosen directory is scanned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storePath = getActivity().getExternalCacheDir().getAbsolutePath();
        } else {
            storePath = getActivity().getCacheDir().getAbsolutePath();
        }
        File cacheDirectory = new File(storePath);
        File[] listFiles = cacheDirectory.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            // Uses a substring test, so any name containing it counts, for example
            // "firebasestickers12.jpeg" matches the adapter's name for id 12.
            if (listFiles[i].getName().contains("firebasestickers")) {
                mList.add(
                        listFiles[i].getName());
            }

        }


    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleView, 2);


        // The grid's items come from DataUtils.addThumbStickers(). The adapter gets mList itself,
        // so each row's Apply or Free choice reflects the cache scan done earlier in onCreateView.
        mAdapter = new HotStickerAdapter(getContext(), DataUtils.addThumbStickers(),mList,
                new HotStickerAdapter.OnClickFrameListener() {
                    // Cover taps and button taps both open the same detail screen with identical
                    // extras. "download" carries the "Apply" or "Free" label read at tap time.
                    @Override
                    public void onFreeClick(String key, String thumb, String download,String title,int id) {
                        if (!ClickUtil.isLocked()) {
                            Intent intent = new Intent(getContext(), DetailStickerActivity.class);
                            intent.putExtra("coverAvatar", thumb);
                            intent.putExtra("key", key);
                            intent.putExtra("download",download);
                            intent.putExtra("title",title);
                            intent.putExtra("id",id);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDownload(String download, String key, String thumb, String title, int id) {
                        if (!ClickUtil.isLocked()) {
                            Intent intent = new Intent(getContext(), DetailStickerActivity.class);
                            intent.putExtra("coverAvatar", thumb);
                            intent.putExtra("key", key);
                            intent.putExtra("download",download);
                            intent.putExtra("title",title);
                            intent.putExtra("id",id);
                            startActivity(intent);

                        }
                    }
                });
        mRecycleView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }



}
