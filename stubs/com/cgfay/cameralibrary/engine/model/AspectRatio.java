// Stand-in for com.cgfay.cameralibrary.engine.model.AspectRatio (the cgfay camera library, not
// served here).
package com.cgfay.cameralibrary.engine.model;

public enum AspectRatio {
    Ratio_16_9
}
