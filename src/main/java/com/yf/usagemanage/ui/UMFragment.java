package com.yf.usagemanage.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yf.usagemanage.ad.TTAdManagerHolder;

import java.util.List;

/**
 * Base of the app's fragments: a page name for each screen, and a banner ad loaded into
 * mExpressContainer.
 */
public abstract class UMFragment extends Fragment {
    protected String title;
    /**
     * The banner's container; set by the subclass from its layout.
     */
    protected FrameLayout mExpressContainer;

    public abstract String getPageName();

    public void loadExpressAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945484208")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(320, 50)
                .build();
        TTAdManagerHolder.get().createAdNative(requireContext()).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(getPageName(), "loadExpressAd code=" + code + "," + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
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
                        Log.d(getPageName(), "render fail " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        mExpressContainer.removeAllViews();
                        mExpressContainer.addView(view);
                    }
                });
                ad.render();
            }
        });
    }
}
