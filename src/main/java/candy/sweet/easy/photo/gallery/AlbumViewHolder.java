/*
 * Holds the three child views of one album row so AlbumAdapter can reuse them from the row's tag.
 */
package candy.sweet.easy.photo.gallery;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {
    ImageView galleryImage;
    TextView gallery_count;
    TextView gallery_title;

    AlbumViewHolder() {
    }
}
