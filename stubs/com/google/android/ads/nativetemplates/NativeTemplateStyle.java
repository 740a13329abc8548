// Stand-in for the AdMob native templates (not served here): no ad ever arrives to be shown.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public static class Builder {
        public Builder withMainBackgroundColor(ColorDrawable background) {
            return this;
        }

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
