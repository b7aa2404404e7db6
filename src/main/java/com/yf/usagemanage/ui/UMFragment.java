package com.yf.usagemanage.ui;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.yf.usagemanage.ad.TTAdManagerHolder;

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
        TTAdManagerHolder.get().createAdNative(requireContext()).loadBannerExpressAd(adSlot,
                TTAdManagerHolder.renderFirst(getPageName(), (ad, view) -> {
                    mExpressContainer.removeAllViews();
                    mExpressContainer.addView(view);
                }));
    }
}
