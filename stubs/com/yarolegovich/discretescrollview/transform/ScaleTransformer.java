// Stand-in for com.yarolegovich.discretescrollview.transform.ScaleTransformer (the
// DiscreteScrollView carousel library, not served here): the centred item is drawn at maxScale,
// items one item away or more at minScale, those between in proportion.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    private final float minScale;
    private final float maxScale;

    private ScaleTransformer(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
    }

    /** position: the item's distance from the centre in item widths, negative to the left. */
    public void transformItem(View item, float position) {
        float closenessToCentre = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closenessToCentre;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 0.8f;
        private float maxScale = 1f;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale, maxScale);
        }
    }
}
