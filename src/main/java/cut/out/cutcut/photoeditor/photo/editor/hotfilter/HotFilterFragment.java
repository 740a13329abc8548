/*
 * Shows a vertical list of hot filters read from the Firebase Realtime Database node
 * candy/hotFilter, and opens the store from its More link. onCreateView inflates the layout, takes
 * the root database reference and creates the shared list; setUpAdapter then registers a value
 * listener on candy/hotFilter. Each delivery rebuilds the list from the node's children and
 * attaches a fresh HotFilterAdapter. onDestroyView removes that same listener from the same path,
 * which relies on setUpAdapter having stored it first. Taps on list items do nothing.
 */
package cut.out.cutcut.photoeditor.photo.editor.hotfilter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.gallery.RecyclerViewUtils;
import candy.sweet.easy.photo.gallery.ThumbModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.store.StoreActivity;

import java.util.ArrayList;

public class HotFilterFragment extends Fragment {
    private View v;
    private RecyclerView mRecycleView;
    private DatabaseReference database;
    private ValueEventListener valueEventListener;
    private HotFilterAdapter mAdapter;
    private ArrayList<ThumbModel> mArrayList;
    private RelativeLayout mRlMore;
    private TextView mTvMore;
    private int filterIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_hot_filter, container, false);
        mRecycleView = v.findViewById(R.id.mRecycleView);

        // The root reference is the base for the candy/hotFilter path, both when adding the
        // listener and when removing it.
        database = FirebaseDatabase.getInstance().getReference();

        // The list must exist before setUpAdapter runs, because every delivery clears and refills
        // it.
        mArrayList = new ArrayList<>();
        mRlMore = v.findViewById(R.id.mRlMore);
        mTvMore = v.findViewById(R.id.mTvMore);





        setUpAdapter();
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), StoreActivity.class);
                // StoreActivity receives the integer extras intent=2 and view=1; the status
                // fragment's More link sends the same pair.
                intent.putExtra("intent", 2);
                intent.putExtra("view", 1);
                startActivity(intent);
            }
        });


        return  v;


    }




    /**
     * addValueEventListener returns the listener it was given. Storing it is what lets
     * onDestroyView take that exact instance off the path.
     */
    private void setUpAdapter() {

        // The listener runs once with the current data, then again on every change under
        // candy/hotFilter, until onDestroyView removes it.
        valueEventListener = database.child("candy")
                .child("hotFilter")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {


                        // Clearing first makes each delivery replace the whole list, so children
                        // removed from the database also drop out of the screen.
                        mArrayList.clear();

                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                ThumbModel thumbModel = new ThumbModel();
                                // isDownload is read as a String. The adapter compares it to the
                                // literal "false", so only the string value "false" shows the Free
                                // label.
                                String download = postSnapshot.child("isDownload").getValue(String.class);


                                // id is read as a primitive int, while title and thumb are read as
                                // Strings.
                                int id = postSnapshot.child("id").getValue(int.class);
                                String title = postSnapshot.child("title").getValue(String.class);
                                String thumb = postSnapshot.child("thumb").getValue(String.class);

                                thumbModel.setId(id);
                                thumbModel.setTitle(title);
                                thumbModel.setThumb(thumb);
                                thumbModel.setDownload(download);


                                mArrayList.add(thumbModel);
                            }



                            // The vertical layout manager is set up again on every delivery, not
                            // once.
                            RecyclerViewUtils.Create().setUpVertical(getContext(), mRecycleView);

                            // A new adapter wraps the same list on every delivery. Its item-click
                            // callback is empty.
                            mAdapter = new HotFilterAdapter(getContext(), mArrayList, new HotFilterAdapter.OnClickFrameListener() {
                                @Override
                                public void onClickItem(int position) {



                                }


                            });

                            mRecycleView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                                                }

                    // A cancelled read is ignored: the list and adapter keep whatever the last
                    // delivery left.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener comes off the same candy/hotFilter path it was added to, so no further
        // deliveries reach this destroyed view.
        database.child("candy").child("hotFilter").removeEventListener(valueEventListener);
    }





}
