// Stand-in for the Pangle ad SDK's TTAdSdk class, written for this app.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point: init once, then getAdManager(). */
public final class TTAdSdk {

    private static TTAdManager sAdManager;

    private TTAdSdk() {
    }

    /** Creates the ad manager on the first call; later calls only replace its config. */
    public static synchronized void init(Context context, TTAdConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config are required");
        }
        if (sAdManager == null) {
            sAdManager = new TTAdManager(config);
        } else {
            sAdManager.setConfig(config);
        }
    }

    public static synchronized boolean isInitSuccess() { return sAdManager != null; }

    public static synchronized TTAdManager getAdManager() {
        if (sAdManager == null) {
            throw new IllegalStateException("TTAdSdk.init must be called first");
        }
        return sAdManager;
    }
}
