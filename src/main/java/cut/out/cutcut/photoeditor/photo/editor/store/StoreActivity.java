/*
 * A full-screen store screen with four tabs (sticker, status, poster and tattoo) that all load
 * into the one container mFrameMain. The "intent" extra picks the first tab: 1 sticker, 2 status,
 * 3 poster, 4 tattoo, and any other value, including a missing extra, picks sticker. Each tab has
 * a pair of methods. A replaceFragment method swaps a new fragment into the container, and a click
 * method recolours every tab's label and underline so that only the chosen tab is highlighted. The
 * camera button opens a 16:9 preview whose gallery and capture callbacks do nothing.
 */
package cut.out.cutcut.photoeditor.photo.editor.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import candy.sweet.easy.photo.ClickUtil;
import candy.sweet.easy.photo.gallery.SelectGalleryAdapter;

import com.cgfay.cameralibrary.engine.PreviewEngine;
import com.cgfay.cameralibrary.engine.model.AspectRatio;
import com.cgfay.cameralibrary.engine.model.GalleryType;
import com.cgfay.cameralibrary.listener.OnGallerySelectedListener;
import com.cgfay.cameralibrary.listener.OnPreviewCaptureListener;

import cut.out.cutcut.photoeditor.photo.editor.R;
import cut.out.cutcut.photoeditor.photo.editor.hotstatus.HotStatusFragment;
import cut.out.cutcut.photoeditor.photo.editor.hotsticker.HotStickerFragment;
import cut.out.cutcut.photoeditor.photo.editor.poster.PosterFragment;
import cut.out.cutcut.photoeditor.photo.editor.tattoo.TattooFragment;

import java.util.ArrayList;

public class StoreActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTvSticker;
    private RelativeLayout mRlSticker;
    private TextView mTvFilter;
    private TextView mTvPoster;
    private View mViewSticker;
    private View mViewFilter;
    private RelativeLayout mRlFilter;
    private ImageView mImgBack;
    private ImageView mImgCamera;
    /**
     * Holds the "intent" extra that picks the starting tab, and stays 0 when the extra is absent.
     */
    private int mCheckIntent;
    private FrameLayout mFrameMain;
    private View mViewPoster;
    private RelativeLayout mRlTattoo;
    private TextView mTvTattoo;
    private View mViewTattoo;
    private RelativeLayout mRlPoster;
    private SelectGalleryAdapter mAdapter;
    private RecyclerView mRecycleView;
    private RelativeLayout mRlTemplate;
    private boolean mCheck = false;
    private TextView mTvNum;
    /**
     * Holds the "view" extra, or 0 when it is absent.
     */
    private int screen = 0;
    private ArrayList<String> mUrl;
    private ArrayList<String> mListUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android refuses window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store);
        this.getSupportActionBar().hide();

        mTvSticker = findViewById(R.id.mTvSticker);
        mRlSticker = findViewById(R.id.mRlSticker);
        mRlFilter = findViewById(R.id.mRlFilter);
        mRlTattoo = findViewById(R.id.mRlTattoo);

        mTvFilter = findViewById(R.id.mTvFilter);
        mTvTattoo = findViewById(R.id.mTvTattoo);
        mViewSticker = findViewById(R.id.mViewSticker);
        mViewFilter = findViewById(R.id.mViewFilter);
        mViewTattoo = findViewById(R.id.mViewTattoo);

        mImgBack = findViewById(R.id.mImgBack);
        mImgCamera = findViewById(R.id.mImgCamera);
        mFrameMain = findViewById(R.id.mFrameMain);

        mRlPoster = findViewById(R.id.mRlPoster);
        mViewPoster = findViewById(R.id.mViewPoster);
        mTvPoster = findViewById(R.id.mTvPoster);



        // A click on a view whose id matches no branch in onClick, such as the tattoo underline,
        // passes through every branch and does nothing.
        mRlSticker.setOnClickListener(this);
        mRlFilter.setOnClickListener(this);
        mViewTattoo.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mRlTattoo.setOnClickListener(this);
        mRlPoster.setOnClickListener(this);


        // With no extra, the value 0 falls through to the last else, so the sticker tab opens.
        mCheckIntent = getIntent().getIntExtra("intent", 0);
        screen = getIntent().getIntExtra("view", 0);
        // The order of replace and styling does not matter, because commit only schedules the
        // transaction and the styling methods just set view colours and visibility.
        if(mCheckIntent == 1){
            replaceFragmentSticker();
            stickerClick();
        }else if(mCheckIntent == 2){
            replaceFragmentStatus();
            statusClick();

        }else if(mCheckIntent == 3){
            replaceFragmentPoster();
            posterClick();
        }else if(mCheckIntent == 4){
            replaceFragmentTattoo();
            tattooClick();
        }

        else{
            replaceFragmentSticker();
            stickerClick();
        }



    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mImgBack) {
            finish();
        } else if (id == R.id.mRlSticker) {
            stickerClick();
            replaceFragmentSticker();
        } else if (id == R.id.mRlFilter) {
            statusClick();
            replaceFragmentStatus();
        } else if (id == R.id.mRlPoster) {
            posterClick();
            replaceFragmentPoster();
        } else if (id == R.id.mImgCamera) {
            // The preview opens only when ClickUtil.isLocked returns false.
            if(!ClickUtil.isLocked()){
                // The preview uses a 16:9 ratio, shows FPS and hides face points. Both listeners
                // ignore their callbacks, so gallery taps and captured media are not handled by
                // this screen.
                PreviewEngine.from(StoreActivity.this)
                        .setCameraRatio(AspectRatio.Ratio_16_9)
                        .showFacePoints(false)
                        .showFps(true)
                        .setGalleryListener(new OnGallerySelectedListener() {
                            @Override
                            public void onGalleryClickListener(GalleryType galleryType) {
                                // do nothing
                            }
                        })
                        .setPreviewCaptureListener(new OnPreviewCaptureListener() {
                            @Override
                            public void onMediaSelectedListener(String path, GalleryType galleryType) {
                                // do nothing
                            }
                        })
                        .startPreview();
            }
        } else if (id == R.id.mRlTattoo) {
            tattooClick();
            replaceFragmentTattoo();
        }
    }

    /**
     * Each call creates a fresh fragment, so switching back to a tab rebuilds it rather than
     * restoring its earlier state.
     */
    private void replaceFragmentSticker(){
        Fragment fragment = new HotStickerFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameMain,
                        fragment).commit();
        // The arguments are set after commit, which works because commit only schedules the
        // transaction and the fragment is not yet created. "limit" is always 1 here.
        Bundle bundle = new Bundle();

        bundle.putInt("limit", 1);
        fragment.setArguments(bundle);
    }

    /**
     * Same pattern as replaceFragmentSticker, loading the status fragment with "limit" 1.
     */
    private void replaceFragmentStatus(){
        Fragment fragment = new HotStatusFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameMain,
                        fragment).commit();
        Bundle bundle = new Bundle();

        bundle.putInt("limit", 1);
        fragment.setArguments(bundle);
    }

    /**
     * Same pattern as replaceFragmentSticker, loading the poster fragment with "limit" 1.
     */
    private void replaceFragmentPoster(){
        Fragment fragment = new PosterFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameMain,
                        fragment).commit();
        Bundle bundle = new Bundle();

        bundle.putInt("limit", 1);
        fragment.setArguments(bundle);
    }

    /**
     * Same pattern as replaceFragmentSticker, loading the tattoo fragment with "limit" 1.
     */
    private void replaceFragmentTattoo(){
        Fragment fragment = new TattooFragment();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(R.id.mFrameMain,
                        fragment).commit();
        Bundle bundle = new Bundle();

        bundle.putInt("limit", 1);
        fragment.setArguments(bundle);
    }

    /**
     * Highlights the sticker tab. This is the only styling method that sets the sticker underline
     * back to colorMain. posterClick and tattooClick paint it white, so switching back must
     * restore the colour here and not just show the view.
     */
    private void stickerClick(){
        mTvSticker.setTextColor(this.getResources().getColor(R.color.colorMain));
        mViewSticker.setBackgroundColor(this.getResources().getColor(R.color.colorMain));

        mTvFilter.setTextColor(Color.parseColor("#ffffff"));
        mViewFilter.setVisibility(View.INVISIBLE);

        mTvPoster.setTextColor(Color.parseColor("#ffffff"));
        mViewPoster.setVisibility(View.INVISIBLE);

        mTvTattoo.setTextColor(Color.parseColor("#ffffff"));
        mViewTattoo.setVisibility(View.INVISIBLE);

        // The sticker underline is shown last, after the other three underlines are hidden.
        mViewSticker.setVisibility(View.VISIBLE);




    }

    /**
     * Highlights the status tab through the filter label and underline. It hides the sticker
     * underline but leaves its background colour as it was.
     */
    private void statusClick(){
        mTvSticker.setTextColor(Color.parseColor("#ffffff"));
        // The filter underline gets colorMain on every call, so its colour does not depend on the
        // layout's default.
        mViewFilter.setBackgroundColor(this.getResources().getColor(R.color.colorMain));
        mTvFilter.setTextColor(this.getResources().getColor(R.color.colorMain));
        mViewFilter.setVisibility(View.VISIBLE);

        mTvPoster.setTextColor(Color.parseColor("#ffffff"));
        mViewPoster.setVisibility(View.INVISIBLE);

        mTvTattoo.setTextColor(Color.parseColor("#ffffff"));
        mViewTattoo.setVisibility(View.INVISIBLE);

        mViewSticker.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights the poster tab and paints the sticker underline white while hiding it. The poster
     * underline's colour is never set here, so it keeps whatever the layout gives it.
     */
    private void posterClick(){

        mTvSticker.setTextColor(Color.parseColor("#ffffff"));
        mViewSticker.setBackgroundColor(Color.parseColor("#ffffff"));

        mTvFilter.setTextColor(Color.parseColor("#ffffff"));
        mViewFilter.setVisibility(View.INVISIBLE);

        mTvPoster.setTextColor(this.getResources().getColor(R.color.colorMain));
        mViewPoster.setVisibility(View.VISIBLE);

        mViewSticker.setVisibility(View.INVISIBLE);

        mTvTattoo.setTextColor(Color.parseColor("#ffffff"));
        mViewTattoo.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights the tattoo tab and, like posterClick, paints the sticker underline white while
     * hiding it.
     */
    private void tattooClick(){
        mTvSticker.setTextColor(Color.parseColor("#ffffff"));
        mViewSticker.setBackgroundColor(Color.parseColor("#ffffff"));

        mTvFilter.setTextColor(Color.parseColor("#ffffff"));
        mViewFilter.setVisibility(View.INVISIBLE);

        // As in posterClick, the tattoo underline is only made visible and keeps its colour from
        // the layout.
        mTvTattoo.setTextColor(this.getResources().getColor(R.color.colorMain));
        mViewTattoo.setVisibility(View.VISIBLE);

        mViewSticker.setVisibility(View.INVISIBLE);

        mTvPoster.setTextColor(Color.parseColor("#ffffff"));
        mViewPoster.setVisibility(View.INVISIBLE);
    }
}
