// Stand-in for the Pangle ad SDK's TTAdManager class, written for this app.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Hands out ad loaders. */
public class TTAdManager {

    TTAdManager() { }
    public TTAdNative createAdNative(Context context) { return new TTAdNative(context); }

    /** The stand-in needs no permissions: does nothing. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
