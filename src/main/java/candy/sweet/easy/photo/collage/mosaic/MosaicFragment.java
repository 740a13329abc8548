/*
 * Shows a fixed layout inflated from fragment_mosaic and does nothing else; the view is not
 * attached at inflate time, leaving that to the fragment manager.
 */
package candy.sweet.easy.photo.collage.mosaic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import candy.sweet.easy.photo.gallery.R;

public class MosaicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mosaic, container, false);

    }
}
