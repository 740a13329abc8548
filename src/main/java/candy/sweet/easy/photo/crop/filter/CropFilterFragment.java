/*
 * Shows a horizontal strip of twenty filter thumbnails with titles and reports taps to a listener.
 * A tapped position goes to OnEditFilter along with the key read from the fragment arguments, and
 * the cancel and done buttons call OnBottomEditFilter with 1 and 2. setUpAdapter builds the list
 * at the end of onCreateView from the two arrays at the bottom of the class. The listener must be
 * set through setEditFilterValue before anything is tapped.
 */
package candy.sweet.easy.photo.crop.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.filter.FilterInfo;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CropFilterFragment extends Fragment {
    private View rootView;
    private RecyclerView mRecyclerView;
    private CropFiltersAdapter mAdapter;
    private List<FilterInfo> filters = new ArrayList<>();
    private ImageView mImgCancel, mImgDone;
    private OnEditFilterListener mListener;
    private String mKey = null;

    public void setEditFilterValue(OnEditFilterListener onEditListener) {
        mListener = onEditListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_crop_filter, container, false);

        mImgCancel = rootView.findViewById(R.id.mImgCancel);
        mImgDone = rootView.findViewById(R.id.mImgDone);
        mRecyclerView = rootView.findViewById(R.id.filter_list);
        // The key is read once here and sent with every filter tap, so the arguments bundle must
        // be supplied before the view is created.
        mKey = getArguments().getString("key");

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnBottomEditFilter(1);
            }
        });

        mImgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.OnBottomEditFilter(2);
            }
        });
        setUpAdapter();
        return rootView;
    }

    //Set up adapter
    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getActivity(), mRecyclerView);
        // The field arrays are initialized at construction, so they are ready here even though
        // they are declared below. They must keep the same length, because the adapter counts
        // items from the image array and indexes titles by the same position.
        mAdapter = new CropFiltersAdapter(getActivity(), mThumbIds1, mTitle, new CropFiltersAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem(int position) {
                // The position indexes both arrays, so 0 means Auto and 19 means Night.
                mListener.OnEditFilter(position, mKey);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    //Set image
    private Integer[] mThumbIds1 = {R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3, R.drawable.ic_4, R.drawable.ic_5,
            R.drawable.ic_6, R.drawable.ic_7, R.drawable.ic_8, R.drawable.ic_9, R.drawable.ic_10,
            R.drawable.ic_11_new, R.drawable.ic_12, R.drawable.ic_13, R.drawable.ic_14,
            R.drawable.ic_15, R.drawable.ic_16, R.drawable.ic_17, R.drawable.ic_18,
            R.drawable.ic_19, R.drawable.ic_20};

    //Title filter
    private String[] mTitle = {"Auto", "BW", "Nostalgia", "Goth", "Elegant", "Blue", "Halo", "Dream",
            "Wine Red", "Film", "Lake Light", "Brown", "Retro", "Yellow", "Traditional", "Film 2",
            "Sharp", "Fresh", "Romantic", "Night"};

    public interface OnEditFilterListener {
        void OnEditFilter(int position, String key);

        void OnBottomEditFilter(int result);
    }
}
