/*
 * Lists the tattoo catalogue in a two-column grid and opens DetailTattooActivity for a tapped
 * item. When the view is created it scans the app cache directory for names containing
 * "firebasetattoo" and passes that list to TattooAdapter along with the models from
 * DataUtils.addThumbTattoo(), so cached items appear as "Apply". The "limit" and "sticker" values
 * decide whether the "more" row stays visible; that row opens StoreActivity. It also gets a
 * reference to the "candy" database node and keeps it synced.
 */
package cut.out.cutcut.photoeditor.photo.editor.tattoo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cut.out.cutcut.photoeditor.photo.editor.store.detailtattoo.DetailTattooActivity;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import java.io.File;
import java.util.ArrayList;

public class TattooFragment extends Fragment {
    private RecyclerView mRecycleView;
    private TattooAdapter mAdapter;
    private ArrayList<ThumbModel> mArrayList;
    private View rootView;
    private DatabaseReference database;
    private ValueEventListener valueEventListener;
    private ArrayList<String> mList;
    private RelativeLayout mRlMore;
    private TextView mTvMore;
    /**
     * Set when the store is opened, and read again if this same fragment instance recreates its
     * view later.
     */
    private boolean mCheck;
    private int mLimit = 0;
    /**
     * Stays null unless mCheck was set before onCreateView runs.
     */
    private String sticker = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tattoo, container, false);
        mRecycleView = rootView.findViewById(R.id.mRecycleView);
        mRlMore = rootView.findViewById(R.id.mRlMore);
        mTvMore = rootView.findViewById(R.id.mTvMore);
        mList = new ArrayList<String>();
        // Must run after mList is created, because it clears and refills that list. It also needs
        // an attached activity for the cache paths.
        loadData();
        if (mCheck == true) {
            // When the key is absent the default "sticker" is used, so sticker becomes non-null
            // and the more row is hidden either way.
            sticker = getArguments().getString("sticker", "sticker");
        }

        if (sticker != null) {
            mRlMore.setVisibility(View.GONE);
        }
        // This needs arguments to be set. A missing "limit" reads as 0 and leaves the row visible.
        mLimit = getArguments().getInt("limit", 0);
        if (mLimit == 1) {
            mRlMore.setVisibility(View.GONE);
        }
        database = FirebaseDatabase.getInstance().getReference().child("candy");
        // keepSynced makes the client keep a local copy of the "candy" node up to date.
        database.keepSynced(true);
        mArrayList = new ArrayList<>();
        setUpAdapter();
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does nothing while ClickUtil reports a lock.
                if (!ClickUtil.isLocked()) {
                    mCheck = true;
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    intent.putExtra("intent", 4);
                    intent.putExtra("view", 1);
                    startActivity(intent);
                }
            }
        });
        return rootView;
    }

    private void loadData() {
        mList.clear();
        // The external cache is used only when external storage is mounted; otherwise the internal
        // cache is used.
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getActivity().getExternalCacheDir().getAbsolutePath()
                : getActivity().getCacheDir().getAbsolutePath();
        File f = new File(path);
        File file[] = f.listFiles();
        for (int i = 0; i < file.length; i++) {
            // This is a substring match, so "firebasetattoo7.jpeg" is kept; the adapter then needs
            // the exact full name for an id to match.
            if (file[i].getName().contains("firebasetattoo")) {
                mList.add(file[i].getName());
            }
        }
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleView, 2);
        // The adapter's models come from DataUtils, not from the empty mArrayList created above.
        mAdapter = new TattooAdapter(getContext(), DataUtils.addThumbTattoo(), mList, new TattooAdapter.OnClickFrameListener() {
            @Override
            public void onFreeClick(String key, String avatar, String downloadOrApply, String title, int id) {
                if (!ClickUtil.isLocked()) {
                    Intent intent = new Intent(getContext(), DetailTattooActivity.class);
                    intent.putExtra("coverAvatar", avatar);
                    intent.putExtra("key", key);
                    intent.putExtra("download", downloadOrApply);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }

            @Override
            public void onDownload(String download, String key, String thumb, String title, int id) {
                if (!ClickUtil.isLocked()) {
                    Intent intent = new Intent(getContext(), DetailTattooActivity.class);
                    intent.putExtra("coverAvatar", thumb);
                    intent.putExtra("key", key);
                    intent.putExtra("download", download);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }

        });
        mRecycleView.setAdapter(mAdapter);
        // The adapter was just attached with full lists, so this refreshes the whole grid once.
        mAdapter.notifyDataSetChanged();
    }

}
