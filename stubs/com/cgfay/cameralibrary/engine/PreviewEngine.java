// Stand-in for com.cgfay.cameralibrary.engine.PreviewEngine (the cgfay camera library, not served
// here). There is no camera: the settings are taken and startPreview shows nothing.
package com.cgfay.cameralibrary.engine;

import android.app.Activity;

import com.cgfay.cameralibrary.engine.model.AspectRatio;
import com.cgfay.cameralibrary.listener.OnGallerySelectedListener;
import com.cgfay.cameralibrary.listener.OnPreviewCaptureListener;

public final class PreviewEngine {

    private PreviewEngine() {
    }

    public static PreviewEngine from(Activity activity) {
        return new PreviewEngine();
    }

    public PreviewEngine setCameraRatio(AspectRatio ratio) {
        return this;
    }

    public PreviewEngine showFacePoints(boolean show) {
        return this;
    }

    public PreviewEngine showFps(boolean show) {
        return this;
    }

    public PreviewEngine setGalleryListener(OnGallerySelectedListener listener) {
        return this;
    }

    public PreviewEngine setPreviewCaptureListener(OnPreviewCaptureListener listener) {
        return this;
    }

    public void startPreview() {
    }
}
