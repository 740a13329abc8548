/*
 * Shows a two-column grid of posters and marks those that already have a cached file. onCreateView
 * fills mList with cached names containing "firebaseposter" before building the adapter, because
 * the adapter labels each item from that list. The items themselves come from
 * DataUtils.addThumbPoster(). Both adapter callbacks open DetailPosterActivity with the model and
 * the button label. The more row is hidden when sticker is non-null or when "limit" is 1, and
 * otherwise opens StoreActivity.
 */
package cut.out.cutcut.photoeditor.photo.editor.poster;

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
import cut.out.cutcut.photoeditor.photo.editor.store.detailposter.DetailPosterActivity;
import cut.out.cutcut.photoeditor.photo.editor.utils.DataUtils;

import java.io.File;
import java.util.ArrayList;

public class PosterFragment extends Fragment {

  private RecyclerView mRecycleView;
  private ArrayList<ThumbModel> mArrayList;
  private PosterAdapter mAdapter;
  private ArrayList<String> mList;

  /**
   * Starts false and is set true only by a tap on the more row. It is read on the next
   * onCreateView of this same instance.
   */
  private boolean mCheck;
  private View v;
  private DatabaseReference database;
  private ValueEventListener valueEventListener;
  private int mLimit = 0;
  /**
   * Stays null unless mCheck is true; any non-null value hides the more row.
   */
  private String sticker = null;
  private TextView mTvMore;
  private RelativeLayout mRlMore;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    v = inflater.inflate(R.layout.fragment_poster, container, false);
    mRecycleView = v.findViewById(R.id.mRecycleView);
    mRlMore = v.findViewById(R.id.mRlMore);
    mTvMore = v.findViewById(R.id.mTvMore);

    mList = new ArrayList<>();
    loadData();

    // On first creation mCheck is false, so sticker stays null. Suppose this instance rebuilds its
    // view after a more tap set mCheck. Then sticker becomes the argument or "sticker", and the
    // more row is hidden.
    if (mCheck) {
      sticker = getArguments().getString("sticker", "sticker");
    }
    if (sticker != null) {
      mRlMore.setVisibility(View.GONE);
    }
    // A missing "limit" reads as 0; only 1 hides the more row here.
    mLimit = getArguments().getInt("limit", 0);
    if (mLimit == 1) {
      mRlMore.setVisibility(View.GONE);
    }

    database = FirebaseDatabase.getInstance().getReference().child("candy");
    // keepSynced(true) keeps the candy subtree stored locally and updated, even while no listener
    // is attached.
    database.keepSynced(true);
    mArrayList = new ArrayList<>();

    setUpAdapter();

    mTvMore.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!ClickUtil.isLocked()) {
          mCheck = true;
          Intent intent = new Intent(getActivity(), StoreActivity.class);
          // The store is opened at the poster tab ("intent" 3) with "view" 1.
          intent.putExtra("intent", 3);
          intent.putExtra("view", 1);
          startActivity(intent);
        }
      }
    });

    return v;
  }

  /**
   * Same cache scan as for templates, matching "firebaseposter". The adapter then looks for exact
   * names of the form firebaseposter plus id plus ".jpeg".
   */
  private void loadData() {
    mList.clear();
    String path = "";
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      path = getActivity().getExternalCacheDir().getAbsolutePath();
    } else {
      path = getActivity().getCacheDir().getAbsolutePath();
    }
    File f = new File(path);
    File file[] = f.listFiles();
    for (int i = 0; i < file.length; i++) {
      if (file[i].getName().contains("firebaseposter")) {
        mList.add(file[i].getName());
      }
    }
  }

  private void setUpAdapter() {
    // Items come from DataUtils.addThumbPoster(), while mList, filled by loadData just before,
    // decides each item's label.
    RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleView, 2);

    mAdapter = new PosterAdapter(getContext(), DataUtils.addThumbPoster(), mList,
        new PosterAdapter.OnClickFrameListener() {
          // Both callbacks send the model as "model" and the button label, "Apply" or "Free", as
          // "download" to DetailPosterActivity.
          @Override public void onFreeClick(ThumbModel thumbModel, String download) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", thumbModel);
            Intent intent = new Intent(getContext(), DetailPosterActivity.class);
            intent.putExtra("download", download);
            intent.putExtras(bundle);
            startActivity(intent);
          }

          @Override public void onDownload(ThumbModel thumbModel, String download) {
            if (!ClickUtil.isLocked()) {
              Bundle bundle = new Bundle();
              Intent intent = new Intent(getContext(), DetailPosterActivity.class);
              bundle.putSerializable("model", thumbModel);
              intent.putExtra("download", download);
              intent.putExtras(bundle);
              startActivity(intent);
            }
          }
        });
    mRecycleView.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();
  }
}
