/*
 * Shows a two-column grid of statuses and opens a detail screen when one is tapped. onCreateView
 * first scans the cache directory for file names containing "firebasestatus". It then uses the
 * arguments to decide whether the More link shows. Finally it builds the adapter over
 * DataUtils.addThumbStatus(), passing the scanned names so cached statuses read Apply. Both
 * adapter callbacks start DetailStatusActivity with the same extras.
 */
package cut.out.cutcut.photoeditor.photo.editor.hotstatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cut.out.cutcut.photoeditor.photo.editor.store.detailfilter.DetailStatusActivity;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import java.io.File;
import java.util.ArrayList;

public class HotStatusFragment extends Fragment {
    private View v;
    private RecyclerView mRecycleView;
    private HotStatusAdapter mAdapter;
    private ArrayList<ThumbModel> mArrayList;
    private ValueEventListener valueEventListener;
    private DatabaseReference database;
    private RelativeLayout mRlMore;
    private TextView mTvMore;
    /**
     * This comes from the "limit" argument; 1 hides the More link.
     */
    private int mLimit = 0;
    /**
     * mCheck starts false and is set only by the More click. So the status argument is read only
     * when this fragment's view is created again after More was tapped.
     */
    private boolean mCheck;
    private String status = null;
    private ArrayList<String>mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_hot_status, container, false);

        mRecycleView = v.findViewById(R.id.mRecycleView);
        mRlMore = v.findViewById(R.id.mRlMore);
        mTvMore  = v.findViewById(R.id.mTvMore);
        // The list is created before loadData fills it, and setUpAdapter hands this same instance
        // to the adapter.
        mList = new ArrayList<>();
        // loadData must run before setUpAdapter so the first bind already sees the cached names.
        loadData();

        if (mCheck) {
            // Because of the default "status", status is non-null whenever mCheck is true, which
            // hides More.
            status = getArguments().getString("status", "status");
        }


        if (status != null) {
            mRlMore.setVisibility(View.GONE);
        }

        // The limit defaults to 0, which leaves the More link visible.
        mLimit = getArguments().getInt("limit", 0);
        if (mLimit == 1) {
            mRlMore.setVisibility(View.GONE);
        }

        database = FirebaseDatabase.getInstance().getReference().child("candy");
        // keepSynced makes the database client keep a local copy of the candy node up to date.
        database.keepSynced(true);

        mArrayList = new ArrayList<>();
        setUpAdapter();

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes through only when ClickUtil.isLocked() returns false.
                if (!ClickUtil.isLocked()) {
                    mCheck = true;
                    Intent intent = new Intent(getActivity(), StoreActivity.class);
                    intent.putExtra("intent", 2);
                    intent.putExtra("view", 1);
                    startActivity(intent);

                }

            }
        });
        return v;
    }

    // Collects the names of status files already cached on the device
    private void loadData() {

        // Clearing first means a repeated scan does not add the same names twice.
        mList.clear();
        File fileCatche = null;
        // The external cache directory is used when external storage is mounted; otherwise the
        // app's internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            fileCatche = getActivity().getExternalCacheDir();
        } else {
            fileCatche = getActivity().getCacheDir();
        }
        File[] file = new File(fileCatche.getAbsolutePath()).listFiles();

        for (int i = 0; i < file.length; i++){
            // This is a substring match, so a file like "firebasestatus7.jpeg" is kept. The
            // adapter later looks for exact names in this list, so the order of the entries does
            // not matter.
            if (file[i].getName().contains("firebasestatus")){
                mList.add(file[i].getName());
            }
        }

    }

    private void setUpAdapter() {
        // The grid has two columns.
        RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleView,2);

        // The adapter gets the DataUtils status list, plus mList by reference for the downloaded
        // check.
        mAdapter = new HotStatusAdapter(getContext(), DataUtils.addThumbStatus(), mList, new HotStatusAdapter.OnClickFrameListener() {
            @Override
            public void onFreeClick(String key, String thumb, String download, String title, int id) {
                // The "download" extra carries the label text the adapter passed in, either "Free"
                // or "Apply".
                if (!ClickUtil.isLocked()) {
                    Intent intent = new Intent(getContext(), DetailStatusActivity.class);
                    intent.putExtra("coverAvatar", thumb);
                    intent.putExtra("key", key);
                    intent.putExtra("download", download);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }



            @Override
            public void onDownload(String download, String key, String thumb, String title, int id) {
                // This starts the same activity with the same extras as onFreeClick; only the
                // argument order it receives differs.
                if (!ClickUtil.isLocked()) {
                    Intent intent = new Intent(getContext(), DetailStatusActivity.class);
                    intent.putExtra("coverAvatar", thumb);
                    intent.putExtra("key", key);
                    intent.putExtra("download",download);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });



        mRecycleView.setAdapter(mAdapter);
        // The notify call follows setAdapter, so the grid draws the lists as they stand now.
        mAdapter.notifyDataSetChanged();


    }

    private void updateDownload(String download) {
    }


}
