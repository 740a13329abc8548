/*
 * Fragment that lists background thumbnails kept in Firebase Realtime Database under
 * candy/hotBackground. onCreateView inflates the layout, looks up the views, creates the empty
 * lists and then attaches a value listener. Each time data arrives, the listener rebuilds the
 * ThumbModel list and installs a new adapter. Tapping a free item opens GalleryActivity with the
 * item's background, key and id, and the listener is removed in onDestroyView.
 */
package cut.out.cutcut.photoeditor.photo.editor.background;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.GalleryActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.model.ThumbModel;
import cut.out.cutcut.photoeditor.photo.editor.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BackgroundHomeFragment extends Fragment {
    private View rootView;
    private RecyclerView mRecycleView;
    private BackgroundHomeAdapter mAdapter;
    /**
     * Reference to the candy node; the hotBackground child under it is watched by setUpAdapter and
     * unwatched in onDestroyView.
     */
    private DatabaseReference database;
    /**
     * Models shown in the list; they are cleared and refilled on each data change and shared with
     * the adapter.
     */
    private ArrayList<Object> mArrayList;
    private ArrayList<String> mList;
    private RelativeLayout mRlMore;
    private int mLimit = 0;
    private boolean mCheck;
    private String sticker = null;
    /**
     * Kept so that the same listener object can be removed in onDestroyView.
     */
    private ValueEventListener valueEventListener;
    public static final int NUMBER_OF_ADS = 3;

    // The AdLoader used to load ads.
    private AdLoader adLoader;

    // Native ads for the list.
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_background_home, container, false);
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mRecycleView = rootView.findViewById(R.id.mRecycleView);
        mRlMore = rootView.findViewById(R.id.mRlMore);
        mList = new ArrayList<>();
        database = FirebaseDatabase.getInstance().getReference().child("candy");
        // keepSynced keeps the local copy of this node up to date even while no listener is
        // attached.
        database.keepSynced(true);
        // Both lists must exist before setUpAdapter runs, because onDataChange reads mArrayList
        // and passes mList to the adapter.
        mArrayList = new ArrayList<>();
        setUpAdapter();
        return rootView;
    }

    private void setUpAdapter() {
        // The listener fires once with the current data and again on every change, until
        // onDestroyView removes it.
        valueEventListener = database.child("hotBackground")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String isDownload;
                        int id;
                        int isHot;
                        String title;
                        String thumb;
                        String url;
                        // Clearing first makes each callback rebuild the list from the full
                        // snapshot instead of appending duplicates.
                        mArrayList.clear();
                        // Each child becomes one ThumbModel; the child's key is stored alongside
                        // its id, title, thumb, url, isDownload and isHot.
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            ThumbModel model = new ThumbModel();
                            isDownload = data.child("isDownload").getValue(String.class);
                            id = (data.child("id").getValue(int.class));
                            isHot = (data.child("isHot").getValue(int.class));
                            title = data.child("title").getValue(String.class);
                            thumb = data.child("thumb").getValue(String.class);
                            url = data.child("url").getValue(String.class);
                            model.setId(id);
                            model.setTitle(title);
                            model.setThumb(thumb);
                            model.setDownload(isDownload);
                            model.setIsHot(isHot);
                            model.setKey(data.getKey());
                            model.setUrl(url);
                            mArrayList.add(model);
                        }
                        // The layout manager and a fresh adapter over the rebuilt list are set up
                        // again on every update, so the view shows the latest snapshot.
                        RecyclerViewUtils.Create().setUpVertical(getContext(), mRecycleView);
                        mAdapter = new BackgroundHomeAdapter(getContext(), mArrayList, mList, new BackgroundHomeAdapter.OnClickFrameListener() {
                            @Override
                            public void onFreeClick(String background, int id, String key) {
                                // Returns without opening anything while ClickUtil.isLocked() is
                                // true.
                                if (ClickUtil.isLocked()) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), GalleryActivity.class);
                                // GalleryActivity receives the background, the toBackground
                                // marker, and the item's key and id as extras.
                                intent.putExtra("background", background);
                                intent.putExtra("detail", "toBackground");
                                intent.putExtra("mKey", key);
                                intent.putExtra("mId", id);
                                startActivity(intent);
                            }
                        });
                        mRecycleView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                    // Cancelled reads are ignored; the list keeps whatever it last showed.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the stored listener stops callbacks once the view is gone; without it,
        // onDataChange would keep touching mRecycleView.
        database.child("hotBackground").removeEventListener(valueEventListener);
    }

}
