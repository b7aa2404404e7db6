// Stand-in for the Pangle ad SDK's TTAdSdk class, written for this app.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Entry point: init once, then getAdManager(). */
public final class TTAdSdk {

    private static TTAdManager sAdManager;

    private TTAdSdk() {
    }

    /** Creates the ad manager. */
    public static synchronized void init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        return sAdManager;
    }
}
