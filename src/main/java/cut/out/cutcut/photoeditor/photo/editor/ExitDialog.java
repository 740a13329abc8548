/*
 * Exit confirmation dialog that shows a centred, full-width window with two cards and, when a
 * network is connected, a Google native ad in a third card. The first card dismisses the dialog
 * and then calls the caller's OnDialogClick.onClickOk; the second card only dismisses it.
 * loadNative requests the ad and fills the template view when the ad arrives, or hides the ad card
 * if loading fails. It relies on onCreate having looked up both views first.
 */
package cut.out.cutcut.photoeditor.photo.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ExitDialog extends Dialog {

    /**
     * Callback given by the creator; it is called only from the first card's click, after dismiss.
     */
    public OnDialogClick mListener;
    private TemplateView templateView;
    private CardView cardView;

    public ExitDialog(@NonNull Context context, OnDialogClick listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Masking with &= keeps at most the dim-behind bit and clears every other window flag.
        wlp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        // The transparent window background means only the layout's own cards are drawn.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setAttributes(wlp);
        cardView = findViewById(R.id.mCardAds);
        CardView mCard1 = findViewById(R.id.mCard1);
        CardView mCard2 = findViewById(R.id.mCard2);
        templateView = findViewById(R.id.my_template1);
        // The ad card is shown only when a connected network exists; offline it is gone and no ad
        // request is made.
        if (isNetworkAvailable(getContext())) {
            cardView.setVisibility(View.VISIBLE);
            loadNative();
        } else {
            cardView.setVisibility(View.GONE);
        }

        mCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismiss();
                // Dismiss runs before the callback, so the dialog is already closing when the
                // caller reacts.
                mListener.onClickOk();
            }
        });
        mCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismiss();
            }
        });
    }

    /**
     * Builds an AdLoader for one unified native ad. The result arrives asynchronously through the
     * listeners below, which use templateView and cardView, so onCreate must have set both.
     */
    public void loadNative() {
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");
        AdLoader adLoader = new AdLoader.Builder(getContext(), "ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The template gets a white main background, and then the ad is bound to
                        // it.
                        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                                .withMainBackgroundColor(colorDrawable)
                                .build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);

                    }
                })
                .withAdListener(new AdListener() {
                    // On failure both the template and its card are hidden, so no empty ad space
                    // stays on screen.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        templateView.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }


    public interface OnDialogClick {
        void onClickOk();
    }


}
