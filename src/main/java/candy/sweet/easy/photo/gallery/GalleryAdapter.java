/*
 * Feeds a RecyclerView from a mixed list of image files and date headers, and picks each row's
 * layout from the runtime type of its element. Tapping a photo toggles its position in a shared
 * selection set and flips its check mark. It then reports the file, position, new state and list
 * size to the listener given at construction. The list must be supplied through setFiles, and
 * until then the adapter reports no items. Helpers for folder size, byte formatting and file
 * extensions sit beside the binding code.
 */
package candy.sweet.easy.photo.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.snatik.storage.Storage;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FILE = 0 ;
    private static final int NATIVE_AD = 1 ;
    public static final int HEADER_FILE = 2;
    private int selected_position = 0;


    public String title;
    public int setN;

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

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(File photo, int position);
    }

    public interface OnPhotoUnSelectedListener {
        void onPhotoUnSelected(File photo, int position);
    }

    public interface OnSelectedMaxListener {
        void onSelectedMax();
    }

    private OnSelectedMaxListener mOnSelectedMaxListener;
    private OnPhotoSelectedListener mOnPhotoSelectedListener;
    private OnPhotoUnSelectedListener mOnPhotoUnSelectedListener;
    private Context context;
    /**
     * Positions in the mixed list, headers included, whose photos are checked; each bind reads
     * this set to restore the check mark on a recycled view.
     */
    private Set<Integer> mSelectedPhotoPositions;
    /**
     * Each element is either a File or a HeaderFile; any other type makes getItemViewType return
     * -1.
     */
    private List<Object> mFiles;
    private OnClickCheckboxListener mListener;
    /**
     * Result of the most recent toggle, shared by all rows and overwritten on every tap before it
     * is passed to the listener.
     */
    private boolean mCheck;
    private Storage mStorage;

    public GalleryAdapter(Context context, OnClickCheckboxListener listener) {
        mStorage = new Storage(context);
        this.context = context;
        this.mListener = listener;
        mSelectedPhotoPositions = new HashSet<>();
    }

    public void setOnSelectedMaxListener(OnSelectedMaxListener onSelectedMaxListener) {
        mOnSelectedMaxListener = onSelectedMaxListener;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
        mOnPhotoSelectedListener = onPhotoSelectedListener;
    }

    public void setOnPhotoUnSelectedListener(OnPhotoUnSelectedListener onPhotoUnSelectedListener) {
        mOnPhotoUnSelectedListener = onPhotoUnSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Photo rows use the tile layout; header rows use a layout whose root view is itself the
        // TextView that ViewHolderFile casts to.
        if (viewType == FILE) {
            View view = layoutInflater.inflate(R.layout.viewholder_item_puzzle, parent, false);
            return new FileViewHolder(view);

        } else if (viewType == HEADER_FILE) {
            View view = layoutInflater.inflate(R.layout.item_header, parent, false);

            return new ViewHolderFile(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == FILE) {

            final FileViewHolder fileViewHolder = (FileViewHolder) holder;

            final File mFileCurr = (File) mFiles.get(position);
            // Holders are recycled, so a check mark left visible from another position must be
            // hidden here and a selected position must get it back; visibility changes only when
            // it differs from what is wanted.
            if (!mSelectedPhotoPositions.contains(position) && fileViewHolder.mImgCheck.getVisibility() == View.VISIBLE) {
                fileViewHolder.mImgCheck.setVisibility(View.GONE);
            } else if (mSelectedPhotoPositions.contains(position) && fileViewHolder.mImgCheck.getVisibility() != View.VISIBLE) {
                fileViewHolder.mImgCheck.setVisibility(View.VISIBLE);
            }


            // Memory and disk caching are both off, so every bind decodes the file again; ic_error
            // is shown until the image arrives.
            Glide.with(context).load(mFileCurr.getPath()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_error)).into(fileViewHolder.itemPhoto);


            // The listener captures the position passed to this bind and is replaced whenever the
            // holder is bound again.
            fileViewHolder.itemPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle the selection state of this photo
                    if (mSelectedPhotoPositions.contains(position)) {
                        mCheck = false;
                        fileViewHolder.mImgCheck.setVisibility(View.GONE);
                        mSelectedPhotoPositions.remove(position);

                    } else {
                        mCheck = true;
                        mSelectedPhotoPositions.add(position);
                        fileViewHolder.mImgCheck.setVisibility(View.VISIBLE);

                    }


                    // The size passed on counts header elements too; two days with three photos
                    // each gives 8.
                    mListener.onClickItem(mFileCurr, position, mCheck, mFiles.size());

                }
            });


        } else if (viewType == HEADER_FILE) {
            // A header row's element is a HeaderFile, and its date is turned into the row's label.
            HeaderFile headerFile = (HeaderFile) mFiles.get(position);

            ((ViewHolderFile) holder).appCompatTextView.setText(dateFormat(headerFile.header));

        }
    }

    /**
     * Builds the header label: "Today" or "Yesterday" when the day, month and year fields match
     * the current calendar, and otherwise day, abbreviated month and four-digit year.
     */
    private String dateFormat(Date headerDate) {
        Calendar cal = Calendar.getInstance();
        Calendar calYes = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int yearYes = calYes.get(Calendar.YEAR);
        int monthYes = calYes.get(Calendar.MONTH);
        // The day for "Yesterday" is today's day of month minus one, while month and year stay as
        // today's.
        int dayYes = calYes.get(Calendar.DAY_OF_MONTH)-1;

        // Date.getYear() counts from 1900
        if (headerDate.getDate() == day && headerDate.getMonth() == month && headerDate.getYear() + 1900 == yearYes) {
            return "Today";

        } else if (headerDate.getDate() == dayYes && headerDate.getMonth() == monthYes && headerDate.getYear() + 1900 == year) {
            return "Yesterday";
        } else {
            return (android.text.format.DateFormat.format("dd MMM yyyy", headerDate).toString());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The grid's span lookup also calls this, so the element's type decides both the layout
        // and the column width.
        Object item = mFiles.get(position);
        if (item instanceof File) {
            return FILE;
        } else if (item instanceof HeaderFile) {
            return HEADER_FILE;
        }
        return -1;
    }


    /**
     * Sums file lengths recursively through subdirectories; when listFiles returns null, as for a
     * plain file or an unreadable directory, the result is 0.
     */
    public long folderSize(File directory) {
        long length = 0;
        if (directory.listFiles() != null) {
            for (File file : directory.listFiles()) {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        }
        return length;
    }

    /**
     * Picks the largest unit below the size and keeps two decimals. For example, 1536 is under
     * 1048576, so 1536 / 1024.0 = 1.5 gives "1.50K", and 500 gives "500.00B".
     */
    public String convertByte(long size) {
        String hrSize = null;
        DecimalFormat dec = new DecimalFormat("#.00");
        if (size < 1024) {
            hrSize = dec.format(size).concat("B");
        } else if (size < 1048576) {
            hrSize = dec.format(size / 1024.0).concat("K");
        } else if (size < 1073741824) {
            hrSize = dec.format(size / 1048576.0).concat("M");
        } else {
            hrSize = dec.format(size / 1073741824.0).concat("G");
        }
        return hrSize;
    }

    /**
     * Returns the text after the last dot with its case unchanged; with no dot, lastIndexOf gives
     * -1, so the whole string comes back.
     */
    public static String getMimeType(String url) {
        return url.substring(url.lastIndexOf(".") + 1, url.length());
    }


    private class ViewHolderFile extends RecyclerView.ViewHolder {

        private TextView appCompatTextView;

        ViewHolderFile(View itemView) {
            super(itemView);
            // The header layout's root must be a TextView, or this cast fails.
            this.appCompatTextView = (TextView) itemView;
        }

    }


    class FileViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemPhoto;
        private ImageView mImgCheck;

        @SuppressLint("WrongViewCast")
        FileViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here, so binds don't repeat findViewById.
            itemPhoto = itemView.findViewById(R.id.im_item_image);
            mImgCheck = itemView.findViewById(R.id.mImgCheck);
        }

    }

    @Override
    public int getItemCount() {
        // Reports 0 while setFiles has not been called, so the grid can be attached before its
        // data exists.
        return mFiles != null ? mFiles.size() : 0;

    }

    /**
     * Stores the list by reference and sends no notification; the caller must refresh the
     * RecyclerView, as the fragment does by setting the adapter again.
     */
    public void setFiles(List<Object> mFilesFinal) {
        this.mFiles = mFilesFinal;
    }

    public Object getItem(int position) {
        return mFiles.get(position);
    }

    /**
     * Receives each tap with the file, its position, the new checked state and the full list size.
     */
    public interface OnClickCheckboxListener {
        void onClickItem(File itemPhoto, int position, boolean mCheck, int mFilesSize);
    }


}
