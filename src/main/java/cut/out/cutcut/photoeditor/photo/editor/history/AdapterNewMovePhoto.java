/*
 * RecyclerView adapter over a mixed list, in which File entries become photo thumbnails loaded by
 * Glide and HeaderFile entries become date captions. getItemViewType picks the type from each
 * entry's runtime class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the entry back, so the three must agree on the type codes. setFiles only keeps a reference
 * to the list and sends no change notice, so the caller must refresh the view afterwards. Helpers
 * for folder size, byte formatting and file extensions sit beside the binding path and are not
 * called by it.
 */
package cut.out.cutcut.photoeditor.photo.editor.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.gallery.HeaderFile;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.snatik.storage.Storage;

import cut.out.cutcut.photoeditor.photo.editor.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterNewMovePhoto extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; holders
     * are built only for FILE and HEADER_FILE.
     */
    private static final int FILE = 0;
    private static final int NATIVE_AD = 1;
    public static final int HEADER_FILE = 2;
    private Context context;
    private int mSum = 0;
    private OnClickCheckboxListener mListener;
    /**
     * The list passed to setFiles, held by reference; it is null until then, and getItemCount
     * reports 0 meanwhile.
     */
    private List<Object> mFiles;
    private Storage mStorage;
    public int setN;
    public String title;

    public AdapterNewMovePhoto(Context context, OnClickCheckboxListener listener) {
        mStorage = new Storage(context);
        this.context = context;
        this.mListener = listener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSetN() {
        return setN;
    }

    public void setSetN(int setN) {
        this.setN = setN;
    }

    public interface OnClickCheckboxListener {
        void onClickItem(int position, boolean isChecked, File file);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == FILE) {
            View v1 = inflater.inflate(R.layout.view_pic_item, parent, false);
            viewHolder = new FileViewHolder(v1);
        } else if (viewType == HEADER_FILE) {
            View v0 = inflater.inflate(R.layout.item_header, parent, false);
            viewHolder = new ViewHolderFile(v0);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case FILE:
                final FileViewHolder fileHolder = (FileViewHolder) holder;
                // The cast is safe only because getItemViewType returned FILE for a File here.
                File file = (File) mFiles.get(position);
                // The error drawable serves as a placeholder while Glide loads the image from its
                // path.
                Glide.with(context).load(file.getPath()).apply(new RequestOptions().placeholder(R.drawable.ic_error)).into(fileHolder.itemPhoto);
                break;
            case HEADER_FILE:
                // Header rows show Today, Yesterday or a spelled-out day, as chosen by dateFormat.
                HeaderFile headerFile = (HeaderFile) mFiles.get(position);
                ((ViewHolderFile) holder).appCompatTextView.setText(dateFormat(headerFile.header));
                break;
        }
    }

    /**
     * Only day of month, month and year are compared with the current clock, so the time of day is
     * ignored. A match gives Today; a day of month one lower in the same month and year gives
     * Yesterday.
     */
    private String dateFormat(Date date) {
        Calendar d = Calendar.getInstance();
        // Date.getYear() counts from 1900, Calendar.YEAR is the full year
        if (date.getDate() == d.get(Calendar.DATE) && date.getMonth() == d.get(Calendar.MONTH) && date.getYear() + 1900 == d.get(Calendar.YEAR)) {
            return "Today";
        } else if (date.getDate() == d.get(Calendar.DATE) - 1 && date.getMonth() == d.get(Calendar.MONTH) && date.getYear() + 1900 == d.get(Calendar.YEAR)) {
            return "Yesterday";
        } else {
            // Other days use the dd MMM yyyy pattern: a two-digit day, the abbreviated month name
            // and a four-digit year.
            return DateFormat.format("dd MMM yyyy", date).toString();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the entry's class alone; an entry that is neither File nor
        // HeaderFile gives -1.
        Object recyclerViewItem = mFiles.get(position);
        if (recyclerViewItem instanceof File) {
            return FILE;
        } else if (recyclerViewItem instanceof HeaderFile) {
            return HEADER_FILE;
        }
        return -1;
    }

    /**
     * Adds up file lengths, recursing into every subfolder. A path for which listFiles returns
     * null, such as a plain file or an unreadable folder, counts as 0.
     */
    public long folderSize(File directory) {
        long length = 0;
        if (directory.listFiles() == null)
            return 0;
        for (File file : directory.listFiles())
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        return length;
    }

    /**
     * Scales by powers of 1024 and keeps two decimals: 512 gives 512.00B, 1536 gives 1536/1024 =
     * 1.50K, and 3145728 gives 3.00M. The #.00 pattern drops a zero integer part, so 0 gives .00B.
     */
    public String convertByte(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        if (size < 1024) {
            return format.format((double) size) + "B";
        } else if (size < 1048576) {
            double each = size;
            return format.format(each / 1024) + "K";
        } else if (size < 1073741824) {
            double each = size;
            return format.format(each / 1048576) + "M";
        } else {
            double each = size;
            return format.format(each / 1073741824) + "G";
        }
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemPhoto;

        @SuppressLint("WrongViewCast")
        FileViewHolder(View itemView) {
            super(itemView);
            // The view_pic_item layout must contain an ImageView with this id, or itemPhoto is
            // null when bound.
            itemPhoto = itemView.findViewById(R.id.im_item_image);
        }
    }

    /**
     * Returns the text after the last dot, so a.b.png gives png. With no dot, lastIndexOf gives -1
     * and the start index becomes 0, so the whole string comes back.
     */
    public static String getMimeType(String url) {
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }

    @Override
    public int getItemCount() {
        return mFiles != null ? mFiles.size() : 0;
    }

    public void setFiles(List<Object> files) {
        this.mFiles = files;
    }

    public Object getItem(int position) {
        return mFiles.get(position);
    }

    private class ViewHolderFile extends RecyclerView.ViewHolder {
        private TextView appCompatTextView;

        ViewHolderFile(View itemView) {
            super(itemView);
            // The root view of item_header must itself be a TextView, or this cast throws.
            appCompatTextView = (TextView) itemView;
        }
    }
}
