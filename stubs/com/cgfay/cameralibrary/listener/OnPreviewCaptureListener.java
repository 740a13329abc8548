// Stand-in for com.cgfay.cameralibrary.listener.OnPreviewCaptureListener (the cgfay camera
// library, not served here).
package com.cgfay.cameralibrary.listener;

import com.cgfay.cameralibrary.engine.model.GalleryType;

public interface OnPreviewCaptureListener {
    void onMediaSelectedListener(String path, GalleryType type);
}
