/*
 * Binds each VideoBean into a grid cell, either as a thumbnail with a title loaded through Glide
 * or, when the bean carries an express ad, as that ad's rendered view. For an ad, convert first
 * frees the ad view from any earlier parent, registers callbacks through bindAdListener and then
 * calls render. The view reaches the cell only from the onRenderSuccess callback. Because cells
 * are recycled, every bind first strips the extra children that an earlier ad left in the cell.
 */
package com.yf.usagemanage.ui.video;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.util.UIUtils;

import java.util.List;

public class VideoItemAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Screen width in dp, read once in the constructor; convert binds nothing while it is zero or
     * less.
     */
    float width = 0;

    public VideoItemAdapter(@Nullable List<VideoBean> data) {
        super(R.layout.video_list_item, data);
        width = UIUtils.getScreenWidthDp(MyApp.getInstance());
    }

    // Express ad view of the ad being bound; detached from the cell that held it before
    private View adView;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoBean item) {
        if (width > 0) {
            // A reused cell drops the ad view of the item it showed before (its layout has two views)
            FrameLayout cell = helper.getView(R.id.frame_layout);
            // Example: a cell holding its two layout views plus one earlier ad has three children,
            // so one view is removed starting at index 2.
            if (cell.getChildCount() > 2) cell.removeViews(2, cell.getChildCount() - 2);
            if (item.getAd() != null) {
                adView = item.getAd().getExpressAdView();
                if (adView != null) {
                    // A view can have only one parent, and the cast assumes that parent is a
                    // FrameLayout.
                    FrameLayout parent = (FrameLayout) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                }
                // The listener must be in place before render, so that the success callback can
                // add the view to this cell.
                bindAdListener(item.getAd(), cell);
                item.getAd().render();
                // Blanking the title and hiding the image keeps a recycled cell's earlier video
                // from showing behind the ad.
                helper.setText(R.id.title, "");
                ImageView imageView = helper.getView(R.id.img_view);
                imageView.setVisibility(View.GONE);
            } else {
                ImageView imageView = helper.getView(R.id.img_view);
                // Made visible again because a recycled cell may have hidden it for an ad.
                imageView.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_location_image);
                // The placeholder shows until the thumbnail has loaded.
                Glide.with(MyApp.getInstance()).load(item.getThumbnail())
                        .apply(options).into(imageView);

                helper.setText(R.id.title, item.getTitle());
            }
        }
    }


    /**
     * Only onRenderSuccess acts, adding the rendered view to the container captured when the cell
     * was bound; the other callbacks just log.
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout container) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "广告被点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d(TAG, "广告展示");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d(TAG, "onRenderSuccess");
                container.addView(view);
            }
        });
        // The download listener is set only for ads whose interaction type is a download.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d(TAG, "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }


}
