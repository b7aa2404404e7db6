// Stand-in for the Pangle ad SDK's TTAdConstant class, written for this app.
package com.bytedance.sdk.openadsdk;

/** Constants the app reads from ads. */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /** The one image mode the stand-in's placeholder ads report. */
    public static final int IMAGE_MODE_LARGE_IMG = 3;

    private TTAdConstant() {
    }
}
