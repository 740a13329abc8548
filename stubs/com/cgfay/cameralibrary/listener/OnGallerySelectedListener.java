// Stand-in for com.cgfay.cameralibrary.listener.OnGallerySelectedListener (the cgfay camera
// library, not served here).
package com.cgfay.cameralibrary.listener;

import com.cgfay.cameralibrary.engine.model.GalleryType;

public interface OnGallerySelectedListener {
    void onGalleryClickListener(GalleryType type);
}
