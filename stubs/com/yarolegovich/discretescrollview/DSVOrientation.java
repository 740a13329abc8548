// Stand-in for com.yarolegovich.discretescrollview.DSVOrientation (the DiscreteScrollView carousel
// library, not served here).
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL
}
