package com.yf.usagemanage.ui;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yf.usagemanage.ad.TTAdManagerHolder;

import java.util.List;

/**
 * Base of the detail screens: loadAd shows an interstitial ad over the screen.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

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
        TTAdManagerHolder.get().createAdNative(this).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, page + " loadAd code=" + code + "," + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || isFinishing()) {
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
                        Log.d(TAG, page + " render fail " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (!isFinishing()) {
                            ad.showInteractionExpressAd(BaseActivity.this);
                        }
                    }
                });
                ad.render();
            }
        });
    }
}
