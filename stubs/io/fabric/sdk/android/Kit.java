// Stand-in for the Fabric SDK (not served here): crash reporting does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
