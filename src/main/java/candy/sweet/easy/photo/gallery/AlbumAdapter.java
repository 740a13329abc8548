/*
 * Feeds a list widget such as a GridView, with one album_row per map in data. It fills the title,
 * the count text and a Glide thumbnail from the map's "album_name", "date" and "path" keys. Rows
 * are recycled through convertView, and an AlbumViewHolder kept in the row's tag means each child
 * view is looked up once per inflated row.
 */
package candy.sweet.easy.photo.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class AlbumAdapter extends android.widget.BaseAdapter {

    private ArrayList<HashMap<String, String>> data;
    private Activity activity;

    public AlbumAdapter(Activity act, ArrayList<HashMap<String, String>> d) {
        this.activity = act;
        this.data = d;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        // Returns the position boxed, not the album map, so callers read data by index instead.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.album_row, parent, false);
            holder.galleryImage = convertView.findViewById(R.id.galleryImage);
            holder.gallery_count = convertView.findViewById(R.id.gallery_count);
            holder.gallery_title = convertView.findViewById(R.id.gallery_title);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // The row position becomes the id of each child view, overwriting the layout id on
        // recycled rows as well.
        holder.galleryImage.setId(position);
        holder.gallery_count.setId(position);
        holder.gallery_title.setId(position);
        HashMap<String, String> album = this.data.get(position);
        try {
            holder.gallery_title.setText(album.get("album_name"));
            holder.gallery_count.setText(album.get("date"));
            Glide.with(this.activity).load(new File(album.get("path"))).into(holder.galleryImage);
        } catch (Exception e) {
        }
        return convertView;
    }


}
