/*
 * Starts the ad SDK once per process, guarded by a static flag, and returns the SDK's manager;
 * MyApp.onCreate calls init. It also builds express-ad load listeners that log failures and pass
 * on the first loaded ad only after it has rendered.
 */
package com.yf.usagemanage.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns, so if init throws the flag stays false and the next
     * call tries again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId("5111111")
                    .appName("UsageManage")
                    .build());
            sInit = true;
        }
    }

    /**
     * Receives the ad together with the view its rendering produced.
     */
    public interface OnRendered {
        void onRendered(TTNativeExpressAd ad, View view);
    }

    /**
     * A load listener that renders the first ad loaded and hands it on once it is rendered.
     */
    public static TTAdNative.NativeExpressAdListener renderFirst(String tag, OnRendered onRendered) {
        return new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures are only logged under the caller's tag, and onRendered is not
                // called.
                Log.d(tag, "ad code=" + code + "," + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends here without calling onRendered.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Any ads after the first in the list are ignored.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A failed render is only logged, and onRendered is never called for this
                        // ad.
                        Log.d(tag, "ad render fail " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The listener is attached before render() is called, so the rendering
                        // result reaches this callback.
                        onRendered.onRendered(ad, view);
                    }
                });
                ad.render();
            }
        };
    }
}
