/*
 * A RecyclerView view holder for a native ad row; getAdView returns its UnifiedNativeAdView field.
 */
package candy.sweet.easy.photo.gallery;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private UnifiedNativeAdView adView;

    protected UnifiedNativeAdViewHolder(View view) {
        super(view);
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }

}
