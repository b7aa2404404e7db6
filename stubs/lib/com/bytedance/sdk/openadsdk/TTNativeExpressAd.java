// Stand-in for the Pangle ad SDK's TTNativeExpressAd class, written for this app.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A placeholder template ad. Its express view is a TextView reading 广告, white on grey
 * (PLACEHOLDER_COLOR), sized to the slot's accepted size in dp when given (else match width /
 * wrap height). render() posts onRenderSuccess then onAdShow to the main looper; a click on
 * the view calls onAdClicked. Must be created on the main thread.
 */
public class TTNativeExpressAd {

    public static final String PLACEHOLDER_TEXT = "广告";
    public static final int PLACEHOLDER_COLOR = 0xFF9E9E9E;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AdSlot mAdSlot;
    private final TextView mExpressView;
    private ExpressAdInteractionListener mInteractionListener;
    private ExpressVideoAdListener mVideoAdListener;
    private TTAppDownloadListener mDownloadListener;
    private boolean mCanInterruptVideoPlay;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        mAdSlot = adSlot;
        mExpressView = new TextView(context);
        mExpressView.setText(PLACEHOLDER_TEXT);
        mExpressView.setTextColor(Color.WHITE);
        mExpressView.setBackgroundColor(PLACEHOLDER_COLOR);
        mExpressView.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        float w = adSlot.getExpressViewAcceptedWidth();
        float h = adSlot.getExpressViewAcceptedHeight();
        mExpressView.setLayoutParams(new ViewGroup.LayoutParams(
                w > 0 ? (int) (w * density + 0.5f) : ViewGroup.LayoutParams.MATCH_PARENT,
                h > 0 ? (int) (h * density + 0.5f) : ViewGroup.LayoutParams.WRAP_CONTENT));
        mExpressView.setOnClickListener(v -> {
            mInteractionListener.onAdClicked(v, getInteractionType());
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mInteractionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) { mVideoAdListener = listener; }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        mCanInterruptVideoPlay = canInterrupt;
    }

    /** Posts onRenderSuccess(view, accepted width dp, accepted height dp), then onAdShow. */
    public void render() {
        mMainHandler.post(() -> {
            ExpressAdInteractionListener listener = mInteractionListener;
            listener.onRenderSuccess(mExpressView, mAdSlot.getExpressViewAcceptedWidth(),
                    mAdSlot.getExpressViewAcceptedHeight());
            listener.onAdShow(mExpressView, getInteractionType());
        });
    }

    public View getExpressAdView() { return mExpressView; }

    /** Releases the ad: its view leaves the parent that shows it and no listener is called again. */
    public void destroy() {
        if (mExpressView.getParent() != null) ((ViewGroup) mExpressView.getParent()).removeView(mExpressView);
        mMainHandler.removeCallbacksAndMessages(null);
    }

    /** Always a browser ad, never the download type. */
    public int getInteractionType() { return TTAdConstant.INTERACTION_TYPE_BROWSER; }
    public int getImageMode() { return TTAdConstant.IMAGE_MODE_LARGE_IMG; }

    /** Shows the ad view in a Dialog with a 关闭 button that dismisses it. */
    public void showInteractionExpressAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(mExpressView);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> root.removeView(mExpressView));
        dialog.show();
        mInteractionListener.onAdShow(mExpressView, getInteractionType());
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onProgressUpdate(long current, long duration);
        void onVideoAdComplete();
        void onClickRetry();
    }
}
