// Stand-in for the Pangle ad SDK's TTAdNative class, written for this app.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad loader. Nothing is fetched: every load posts to the main looper and answers
 * onNativeExpressAdLoad with adCount placeholder ads.
 * May be called from any thread.
 */
public class TTAdNative {

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    TTAdNative(Context context) { mContext = context; }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener);
    }

    private void load(final AdSlot adSlot, final NativeExpressAdListener listener) {
        mMainHandler.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(mContext, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
