package com.yf.usagemanage.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.yf.usagemanage.ad.TTAdManagerHolder;

/**
 * Base of the detail screens: loadAd shows an interstitial ad over the screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * @param page the screen asking, for the log
     */
    public void loadAd(String page) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945484210")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadInteractionExpressAd(adSlot,
                TTAdManagerHolder.renderFirst(page, (ad, view) -> {
                    if (!isFinishing()) {
                        ad.showInteractionExpressAd(this);
                    }
                }));
    }
}
