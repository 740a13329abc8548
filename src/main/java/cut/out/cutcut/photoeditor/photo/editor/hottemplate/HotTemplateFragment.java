/*
 * Shows a two-column grid of hot templates read from the Firebase location candy/hotTemplate, and
 * marks those that already have a cached file. onCreateView reads the "limit" argument, gathers
 * cached file names into mList through loadData, then attaches a value listener through
 * setUpAdapter. On every data change the listener rebuilds mArrayList and installs a new
 * HotTemplateAdapter over both lists. Tapping a tile or its button opens DetailTemplateActivity,
 * and the more row opens StoreActivity. onDestroyView detaches the listener kept in
 * valueEventListener.
 */
package cut.out.cutcut.photoeditor.photo.editor.hottemplate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity;
import cut.out.cutcut.photoeditor.photo.editor.store.detailtemplate.DetailTemplateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotTemplateFragment extends Fragment {
  private RecyclerView mRecycleView;
  /**
   * Models built from the latest snapshot; they are cleared and refilled on every onDataChange,
   * and each new adapter is given this same list.
   */
  private ArrayList<ThumbModel> mArrayList;
  private HotTemplateAdapter mAdapter;
  /**
   * Cache file names containing "firebasetemplate", filled once per view creation by loadData and
   * passed to every adapter built afterwards.
   */
  private ArrayList<String> mList;

  private View v;
  private DatabaseReference database;
  /**
   * The listener returned by addValueEventListener, kept so onDestroyView can hand the same object
   * to removeEventListener.
   */
  private ValueEventListener valueEventListener;
  /**
   * The "limit" argument. 4 caps the query at four children and 1 hides the more row. Any other
   * value, including 0 when the key is absent, loads every child and leaves the row visible.
   */
  private int mLimit;
  private TextView mTvMore;
  private RelativeLayout mRlMore;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    v = inflater.inflate(R.layout.fragment_hot_template, container, false);
    mRecycleView = v.findViewById(R.id.mRecycleView);
    // getArguments() must be non-null here, so the fragment has to be created with an arguments
    // Bundle.
    mLimit = getArguments().getInt("limit", 0);
    database = FirebaseDatabase.getInstance().getReference();
    mList = new ArrayList<>();
    mArrayList = new ArrayList<>();
    mRlMore = v.findViewById(R.id.mRlMore);
    mTvMore = v.findViewById(R.id.mTvMore);
    if (mLimit == 1) {
      mRlMore.setVisibility(View.GONE);
    }
    // loadData runs before setUpAdapter because every adapter built in the listener reads mList
    // for its cached-name checks.
    loadData();
    setUpAdapter();

    mTvMore.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!ClickUtil.isLocked()) {
          Intent intent = new Intent(getActivity(), StoreActivity.class);
          intent.putExtra("intent", 3);
          intent.putExtra("view", 1);
          startActivity(intent);
        }
      }
    });
    return v;
  }

  /**
   * Lists the external cache directory when external storage is mounted, otherwise the internal
   * cache, and keeps each name that contains "firebasetemplate". For example, firebasetemplate12
   * would be kept and firebaseposter3 skipped.
   */
  private void loadData() {
    // Clearing first keeps the list free of repeated names if loadData runs again on this
    // instance.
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
      if (file[i].getName().contains("firebasetemplate")) {
        mList.add(file[i].getName());
      }
    }
  }

  private void setUpAdapter() {

    if (mLimit == 4) {
      // addValueEventListener calls onDataChange with the current data and again after each later
      // change, until onDestroyView removes the listener kept in valueEventListener.
      valueEventListener = database.child("candy").child("hotTemplate").orderByKey().limitToFirst(4)
          .addValueEventListener(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
              // This callback runs again on every later change, so clearing here makes each
              // snapshot replace the list instead of appending to it.
              mArrayList.clear();
              for (DataSnapshot itemSnapshot : dataSnapshot.getChildren()) {

                ThumbModel thumbModel = new ThumbModel();
                String isDownload = itemSnapshot.child("isDownload").getValue(String.class);
                // id, isHot and count are unboxed into int, so each child record needs these three
                // fields present as numbers.
                int id = itemSnapshot.child("id").getValue(int.class);
                int isHot = itemSnapshot.child("isHot").getValue(int.class);
                String title = itemSnapshot.child("title").getValue(String.class);
                String thumb = itemSnapshot.child("thumb").getValue(String.class);
                int count = itemSnapshot.child("count").getValue(int.class);
                thumbModel.setId(id);
                thumbModel.setTitle(title);
                thumbModel.setThumb(thumb);
                thumbModel.setDownload(isDownload);
                thumbModel.setKey(itemSnapshot.getKey());
                thumbModel.setIsHot(isHot);
                thumbModel.setCount(count);
                mArrayList.add(thumbModel);
              }
              // The two-column grid setup and a fresh adapter are created on each data change, not
              // only once.
              RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleView, 2);

              mAdapter = new HotTemplateAdapter(getContext(), mArrayList, mList,
                  new HotTemplateAdapter.OnClickFrameListener() {
                    // The tile and the button both open DetailTemplateActivity with the model
                    // under "seri" and the URL under "text". They do so only when
                    // ClickUtil.isLocked() returns false.
                    @Override public void onFreeClick(ThumbModel thumbModel, final String
                        download, int i, String url) {
                      if (!ClickUtil.isLocked()) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), DetailTemplateActivity.class);

                        bundle.putSerializable("seri", thumbModel);
                        bundle.putString("text", url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                      }
                    }

                    @Override public void onDownload(final ThumbModel thumbModel,
                        String download, int i, String urlTemplate) {
                      if (!ClickUtil.isLocked()) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), DetailTemplateActivity.class);

                        bundle.putSerializable("seri", thumbModel);
                        bundle.putString("text", urlTemplate);
                        intent.putExtras(bundle);
                        startActivity(intent);
                      }
                    }
                  });
              mRecycleView.setAdapter(mAdapter);
              mAdapter.notifyDataSetChanged();
            }

            @Override public void onCancelled(DatabaseError databaseError) {

            }
          });
    } else {
      // With any limit other than 4, the whole hotTemplate list is read and rebuilt in the same
      // way as in the four-item branch.
      valueEventListener = database.child("candy").child("hotTemplate")
          .addValueEventListener(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
              mArrayList.clear();
              for (DataSnapshot itemSnapshot : dataSnapshot.getChildren()) {

                ThumbModel thumbModel = new ThumbModel();
                String isDownload = itemSnapshot.child("isDownload").getValue(String.class);
                int id = itemSnapshot.child("id").getValue(int.class);
                int isHot = itemSnapshot.child("isHot").getValue(int.class);
                String title = itemSnapshot.child("title").getValue(String.class);
                String thumb = itemSnapshot.child("thumb").getValue(String.class);
                int count = itemSnapshot.child("count").getValue(int.class);
                thumbModel.setId(id);
                thumbModel.setTitle(title);
                thumbModel.setThumb(thumb);
                thumbModel.setIsHot(isHot);
                thumbModel.setDownload(isDownload);
                thumbModel.setKey(itemSnapshot.getKey());
                thumbModel.setCount(count);
                mArrayList.add(thumbModel);
              }
              RecyclerViewUtils.Create().setUpGrid(getContext(), mRecycleView, 2);

              mAdapter = new HotTemplateAdapter(getContext(), mArrayList, mList,
                  new HotTemplateAdapter.OnClickFrameListener() {
                    @Override public void onFreeClick(ThumbModel thumbModel, final String
                        download, int i, String url) {
                      if (!ClickUtil.isLocked()) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), DetailTemplateActivity.class);

                        bundle.putSerializable("seri", thumbModel);
                        bundle.putString("text", url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                      }
                    }

                    @Override public void onDownload(final ThumbModel thumbModel,
                        String download, int i, String urlTemplate) {
                      if (!ClickUtil.isLocked()) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getContext(), DetailTemplateActivity.class);

                        bundle.putSerializable("seri", thumbModel);
                        bundle.putString("text", urlTemplate);
                        intent.putExtras(bundle);
                        startActivity(intent);
                      }
                    }
                  });
              mRecycleView.setAdapter(mAdapter);
              mAdapter.notifyDataSetChanged();
            }

            @Override public void onCancelled(DatabaseError databaseError) {

            }
          });
    }
  }

  /** Removing the listener at its location also removes it from the limited query. */
  @Override public void onDestroyView() {
    super.onDestroyView();
    database.child("candy").child("hotTemplate").removeEventListener(valueEventListener);
  }

  /**
   * Sets isDownload to the string "true" for one template key. updateChildren writes only the
   * listed field, so id, title and the other fields keep their values.
   */
  private void updateDownload(String key) {
    Map<String, Object> updates = new HashMap<String, Object>();
    updates.put("isDownload", "true");
    database
        .child("candy")
        .child("hotTemplate")
        .child(key)
        .updateChildren(updates)
        .addOnCompleteListener(new OnCompleteListener<Void>() {
          @Override public void onComplete(@NonNull Task<Void> task) {
            task.isSuccessful();
          }
        });
  }
}
