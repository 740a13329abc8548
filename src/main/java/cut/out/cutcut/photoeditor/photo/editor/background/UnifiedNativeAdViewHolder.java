package cut.out.cutcut.photoeditor.photo.editor.background;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import cut.out.cutcut.photoeditor.photo.editor.R;

/**
 * Looks up and registers every native ad asset view once at construction, so binding only needs to
 * supply the ad itself.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    /**
     * Returns the view associated with the {@code adView} view.
     */
    public UnifiedNativeAdView getAdView() {
        return adView;
    }

    /**
     * The constructor is package-private, so only classes in this package can create holders.
     */
    UnifiedNativeAdViewHolder(View view) {
        super(view);
        // The item layout must contain ad_view. Each asset child is looked up inside it, and a
        // missing id registers null for that asset.
        adView = view.findViewById(R.id.ad_view);


        // The MediaView will display a video asset if one is present in the ad, and the
        // first image asset otherwise.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }

}
