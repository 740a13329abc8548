// Stand-in for com.cgfay.cameralibrary.engine.model.GalleryType (the cgfay camera library, not
// served here). Without a camera no capture is made, so no type is ever handed out.
package com.cgfay.cameralibrary.engine.model;

public enum GalleryType {
}
