/*
 * Builds the filter panel from two horizontal RecyclerViews: one lists three section titles, the
 * other lists eleven filter thumbnails. onCreateView fills the title list, then calls addData,
 * then setUpAdapter. This order means both lists exist before an adapter reads them. A tap on a
 * thumbnail is sent to the OnFilterListener as that thumbnail's index, but only when
 * ClickUtil.isLocked() returns false.
 */
package candy.sweet.easy.photo.collage.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import java.util.ArrayList;

public class FilterFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout mRlAdd;
    private View v;
    private OnFilterListener mListener;
    private RecyclerView mRecycleView,mRecycleViewFilter;
    private ArrayList<String> mList;
    private ArrayList<Filter> mListFilter;
    private TitleAdapter mAdapter;
    private FilterAdapter mFilterAdapter;



    public FilterFragment() {
    }

    /**
     * Must be called before the first thumbnail tap, because the filter callback uses mListener
     * without a null check.
     */
    public void setFilterValue(OnFilterListener listener){
        mListener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_filter, container, false);
        mRlAdd = v.findViewById(R.id.mRlAdd);
        mRecycleView = v.findViewById(R.id.mRecycleView);
        mRecycleViewFilter = v.findViewById(R.id.mRecycleViewFilter);
        mList = new ArrayList<>();
        mList.add("Original");
        mList.add("Portrait");
        mList.add("Sweet");
        // addData must run before setUpAdapter. FilterAdapter keeps the list it is given and calls
        // size() on it, so a null mListFilter would fail on first layout.
        addData();
        setUpAdapter();
        mRlAdd.setOnClickListener(this);
        return v;
    }

    private void setUpAdapter() {
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleView);
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), mRecycleViewFilter);
        mAdapter = new TitleAdapter(getContext(), mList, new TitleAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int id, String type) {

            }
        });
        mRecycleView.setAdapter(mAdapter);
        mFilterAdapter = new FilterAdapter(getContext(), mListFilter, new FilterAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int id, String type) {
                // The ids sent on are positions in mListFilter: 0 is "Original", 1 to 5 are P1 to
                // P5, and 6 to 10 are O1 to O5.
                if (!ClickUtil.isLocked()){
                    mListener.OnFilterValue(id);
                }
            }

            @Override
            public void onClickBrightness() {

            }
        });
        mRecycleViewFilter.setAdapter(mFilterAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    private void addData(){
        mListFilter = new ArrayList<>();
        // Every entry uses the same circle drawable, so rows differ only by title. The order of
        // these calls fixes the ids passed to OnFilterValue.
        mListFilter.add(new Filter("Original", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("P1", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("P2", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("P3", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("P4", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("P5", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("O1", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("O2", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("O3", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("O4", getResources().getDrawable(R.drawable.circle)));
        mListFilter.add(new Filter("O5", getResources().getDrawable(R.drawable.circle)));
    }

    /**
     * Receives the index of the tapped filter thumbnail.
     */
    public interface OnFilterListener{
        void OnFilterValue(int id);
    }
}
