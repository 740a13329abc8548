/*
 * Builds a horizontal list of frame previews for one photo count and turns a tap into a callback.
 * It reads "size" from its arguments, keeps only the frames from FrameImageUtils.loadFrameImages
 * that have that many slots, and hands their preview drawables to LayoutFragmentAdapter. Whatever
 * value the adapter reports is passed on unchanged to the listener set through
 * SetFrameLayoutPosition.
 */
package candy.sweet.easy.photo.collage.layout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.collage.containner.model.TemplateItem;
import candy.sweet.easy.photo.collage.utils.frame.FrameImageUtils;
import candy.sweet.easy.photo.gallery.R;
import candy.sweet.easy.photo.gallery.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the thumbnails of the frames for the "size" argument's photo count, in FrameImageUtils'
 * order, and reports the tapped one's position among them.
 */
public class LayoutFragment extends Fragment {
    private OnFrameLayoutPosition mListener;

    /**
     * Public no-argument constructor, which the platform needs to recreate the fragment; the data
     * comes from the arguments bundle.
     */
    public LayoutFragment() {
    }

    public void SetFrameLayoutPosition(OnFrameLayoutPosition listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_layout, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.mRecycleView);
        // getArguments must be non-null; without a "size" key getInt gives 0, which keeps only
        // frames whose slot list is empty.
        int size = getArguments().getInt("size");
        List<Integer> previews = new ArrayList<>();
        // Example: with size 3, only three-slot frames are kept, so list index 0 is the first
        // three-slot frame, not the first frame overall.
        for (TemplateItem frame : FrameImageUtils.loadFrameImages(getContext())) {
            if (frame.getPhotoItemList().size() == size) {
                previews.add(frame.getPreview());
            }
        }
        RecyclerViewUtils.Create().setUpHorizontal(getContext(), recyclerView);
        recyclerView.setAdapter(new LayoutFragmentAdapter(getContext(), previews.toArray(new Integer[0]), new LayoutFragmentAdapter.OnClickFrameListener() {
            @Override
            public void onClickItem(int id) {
                // mListener must be set before the first tap, or this call throws
                // NullPointerException.
                mListener.OnClickFrameLayoutPosition(id);
            }
        }));
        return v;
    }

    public interface OnFrameLayoutPosition {
        void OnClickFrameLayoutPosition(int position);
    }
}
