// Stand-in for Crashlytics (not served here): crash reporting does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
