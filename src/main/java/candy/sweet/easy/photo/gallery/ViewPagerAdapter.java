/*
 * A PagerAdapter that shows Files from a shared list with Picasso, offset by positionItem. Each
 * page is a new ImageView that instantiateItem adds to the container and destroyItem removes.
 * isViewFromObject matches a page by reference. A tap on any page calls the no-argument listener.
 */
package candy.sweet.easy.photo.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private int positionItem = 0;
    /**
     * Stays 0 until the first page is built, then is set to 2; it picks which branch
     * instantiateItem takes.
     */
    private int posi = 0;
    private Context context;
    private ArrayList<File> mList;
    private OnClickCheckboxListener mListener;

    ViewPagerAdapter(Context context, ArrayList<File> list, int position, OnClickCheckboxListener listener) {
        this.context = context;
        this.mList = list;
        this.mListener = listener;
        this.positionItem = position;
    }

    /**
     * Page p shows mList[p + positionItem], so the pages end at the list's last file.
     */
    @Override
    public int getCount() {
        return mList.size() - positionItem;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);

        // The first page built always loads mList[positionItem], whatever position was asked for.
        // After that, page p loads mList[p + positionItem]. With an offset of 2, the first call
        // loads index 2, and a later call for page 1 loads index 3.
        if (posi == 0) {
            Picasso.with(context)
                    .load(mList.get(positionItem))
                    .fit()
                    .centerCrop()
                    .into(imageView);
            container.addView(imageView);
        } else {
            Picasso.with(context)
                    .load(mList.get(position + positionItem))
                    .fit()
                    .centerCrop()
                    .into(imageView);
            container.addView(imageView);
        }
        posi = 2;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mListener is called without a null check, so the constructor must be given a
                // listener.
                mListener.onClickItem();
            }
        });


        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnClickCheckboxListener {
        void onClickItem();
    }
}
