/*
 * Shows the device's images in a three-column grid grouped under day headers, together with a
 * native ad. onCreateView finds the views, hides the ad card when offline, starts the ad load and
 * then builds the grid. A background task builds the grid's list from MediaStore paths, sorts it
 * newest first, filters it by extension and hands it to GalleryAdapter on the main thread. Photo
 * taps go from the adapter's listener to the OnDataUrl callback, which setDataUrl must have set
 * before any tap. A Facebook native banner is tried first, and on error an AdMob native template
 * takes its place.
 */
package candy.sweet.easy.photo.gallery;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GalleryFragment extends Fragment {

    private View v;

    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout lladview;

    TemplateView template2;
    CardView cardView2;

    private RecyclerView photoList;
    private OnDataUrl mUrl;
    /**
     * Mixed list of HeaderFile and File elements; the background task fills it, then it is given
     * to the adapter, and each load assigns a fresh list.
     */
    private ArrayList<Object> items = null;
    private GalleryAdapter galleryAdapter;
    String TAG="TAG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_gallery, container, false);
        photoList = v.findViewById(R.id.photo_list);
        lladview= v.findViewById(R.id.lladview);
        template2 = v.findViewById(R.id.my_template2);
        cardView2 = v.findViewById(R.id.rl2);
        // Without an active connection the card holding the AdMob template is hidden, though the
        // ad load below still starts.
        if (!isNetworkAvailable(getActivity())) {
              cardView2.setVisibility(View.GONE);
        }
        loadBannerGallery();
        setUp();
        return v;
    }

    public void setDataUrl(OnDataUrl url){
        mUrl = url;
    }

    private void setUp(){
        // Three columns; the span lookup below returns 3 for headers so each date fills a whole
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        photoList.setLayoutManager(layoutManager);
        // Until the adapter exists every cell counts as one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Date headers span the whole row
                if (galleryAdapter != null) {
                    int viewType = galleryAdapter.getItemViewType(i);
                    return (viewType == GalleryAdapter.HEADER_FILE) ? 3 : 1;
                }
                return 1;
            }
        });

        galleryAdapter = new GalleryAdapter(getActivity(), new GalleryAdapter.OnClickCheckboxListener() {
            @Override
            public void onClickItem(File itemPhoto, int position, boolean mCheck, int mFilesSize) {
                // Forwards the tap to the OnDataUrl callback with the arguments reordered to match
                // respond.
                mUrl.respond(itemPhoto,mCheck,mFilesSize,position);
            }
        });

        items = new ArrayList<>();
        galleryAdapter.notifyDataSetChanged();
        // The adapter has no list yet, so it reports zero items and the grid stays empty until the
        // background load finishes.
        photoList.setAdapter(galleryAdapter);
        setData();
    }

    @SuppressLint("StaticFieldLeak")
    private void setData() {
        items = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @SuppressLint("NewApi")
            @Override
            protected Void doInBackground(Void... lis) {

                // Runs off the main thread because the MediaStore query and each lastModified call
                // touch storage.
                List<File> mPathList = getPhotoFromGallery();
                Collections.sort(mPathList, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {



                        // Comparing file2 to file1 puts the newest first, and Long.compare avoids
                        // the overflow that subtracting timestamps could cause.
                        return Long.compare(file2.lastModified(), file1.lastModified());
                    }
                });

                File mFileLastTemp = null, mFileCurr;
                // Walks the sorted paths once, keeping only image extensions and inserting a
                // header before the first kept file of each new day.
                for (int i = 0; i < mPathList.size(); i++) {
                     mFileCurr = new File(mPathList.get(i).getPath());


                    // The extension is matched in lower case, so "JPG" and "jpeg" count too.
                    if (getMimeType(mFileCurr.getAbsolutePath()).equals("png") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("jpg") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("jpeg") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("bmp") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("gif") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("tiff") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("tga") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("ico") ||
                            getMimeType(mFileCurr.getAbsolutePath()).equals("jp2")) {

                        // Insert a date header whenever the day changes
                        Date dateF = new Date(mFileCurr.lastModified());
                        // With no previous file the timestamp 0 is used, but the null check below
                        // already forces a header, so that value never decides the outcome.
                        Date dateFTemp = new Date(mFileLastTemp == null ? 0 : mFileLastTemp.lastModified());
                        // The calendar day is compared with the previous kept file. Grouping by
                        // day relies on the newest-first sort above.
                        if (mFileLastTemp == null || dateF.getDate() != dateFTemp.getDate() || dateF.getMonth() != dateFTemp.getMonth()
                                || dateF.getYear() != dateFTemp.getYear()) {
                            // For files from 10:00 today, 08:00 today and 22:00 yesterday, the
                            // list becomes header for today, file, file, header for yesterday,
                            // file.
                            items.add(new HeaderFile(dateF));
                        }
                        items.add(new File(mFileCurr.getPath()));
                        // Only files that pass the extension filter become the previous file, so
                        // skipped entries never split a day.
                        mFileLastTemp = mFileCurr;

                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the main thread; setting the adapter again makes the RecyclerView drop
                // its old views and bind from the new list.
                galleryAdapter.setFiles(items);
                photoList.setAdapter(galleryAdapter);

            }
        }.execute();
    }

    /**
     * Reads the path of every image row in external MediaStore storage and returns them as File
     * objects.
     */
    private List<File> getPhotoFromGallery() {
        Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mCR = v.getContext().getContentResolver();
        String[] projection = {

                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
        };

        List<File> mFileList = new ArrayList<>();
        // Column 1 of the projection is DATA, the file path read below; rows arrive newest first
        // by DATE_MODIFIED, though the caller sorts again by each file's own timestamp.
        Cursor mCursor = mCR.query(mUri, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null or empty cursor leaves the list empty, and the grid then shows nothing.
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                File mFile = new File(mCursor.getString(1));
                mFileList.add(new File(mFile.getPath()));
            } while (mCursor.moveToNext());
        }

        return mFileList;
    }

    public String getMimeType(String url) {
        // Lower-cases the text after the last dot, so "/x/IMG.JPG" gives "jpg"; with no dot the
        // whole path comes back lower-cased and matches no extension.
        return url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
    }

    /**
     * Implemented by the host to receive photo taps; it must be set through setDataUrl before the
     * first tap.
     */
    public interface OnDataUrl{
        void respond(File itemPhoto, boolean mCheck, int mFilesSize, int position);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected();

    }

    public void loadBannerGallery() {
        nativeBannerAd = new NativeBannerAd(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID");
        // The AdMob template stays hidden unless the Facebook ad fails.
        template2.setVisibility(View.GONE);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                // Fall back to an AdMob native template
                lladview.setVisibility(View.GONE);
                template2.setVisibility(View.VISIBLE);

                // AdMob is initialized here, only on the error path, just before the fallback
                // request.
                MobileAds.initialize(getActivity(), "YOUR_ADMOB_APP_ID");
                AdLoader adLoader = new AdLoader.Builder(getActivity(),"YOUR_ADMOB_NATIVE_AD_UNIT_ID")
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // A white background style is applied before the ad is bound to
                                // the template.
                                ColorDrawable colorDrawable =
                                        new ColorDrawable(Color.WHITE);
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                                template2.setStyles(styles);
                                template2.setNativeAd(unifiedNativeAd);

                            }
                        }).withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                // If the fallback fails too, the template is hidden, so no ad is
                                // shown.
                                template2.setVisibility(View.GONE);
                            }
                        }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one this fragment last
                // created.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener must be attached before loadAd so that no callback is missed.
        nativeBannerAd.setAdListener(nativeAdListener);
        // load the ad
        nativeBannerAd.loadAd();
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the ad is bound to new views.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = v.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        // The view was inflated with attachToRoot false, so it is added to the container here.
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
        // Emptied first so only one AdChoices icon appears.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action respond to clicks; the icon view is passed as the
        // ad's icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

    }
}
