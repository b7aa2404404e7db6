/*
 * Shows a vertically paged, full-screen video feed with draw-style express ads mixed in. A single
 * looping CacheVideoView is moved into whichever page is selected. requestData asks the
 * ToolViewModel for a batch and starts an ad load. Rendered ads wait in mAdList, and each arriving
 * batch takes at most one of them as its first item before the batch is appended to mVideoList.
 * The page listener then either attaches the player and plays the item's URL, or attaches the ad's
 * express view.
 */
package com.yf.usagemanage.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.zhengshihui.videoplayer.player.CacheVideoView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gyf.immersionbar.ImmersionBar;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.ad.TTAdManagerHolder;
import com.yf.usagemanage.ui.tool.ToolViewModel;
import com.yf.usagemanage.ui.video.layoutmanager.ViewPagerLayoutManager;
import com.yf.usagemanage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoActivity extends AppCompatActivity {

    /**
     * Single player shared by all pages; onPageSelected detaches it from the previous page's frame
     * before adding it to the new one.
     */
    CacheVideoView mVideoView;

    private static final String TAG = FullScreenVideoActivity.class.getSimpleName();
    /**
     * Guards adds to and removes from mAdList, which happen in the ad render callback and in the
     * data observer.
     */
    private final Object adListLock = new Object();
    /**
     * Marker compared with getFavorite() to tell ad entries from videos; loadExpressDrawNativeAd
     * builds its ad entries with this value.
     */
    public static final int TYPE_AD_ITEM = 2;

    private FullScreenSellGoodsVideoAdapter adapter;
    private ArrayList<VideoBean> mVideoList;
    ToolViewModel mViewModel;
    RecyclerView rvVideo;
    FullScreenVideoController controller;
    /**
     * Express ad view last attached to a page, kept so the next page selection can detach it.
     */
    View adView;
    private TTAdNative mTTAdNative;
    /**
     * Ads that rendered successfully and are waiting to be placed at the front of the next data
     * batch.
     */
    private ArrayList<VideoBean> mAdList;
    String thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        mViewModel =
                new ViewModelProvider(this).get(ToolViewModel.class);

        // Both lists must exist before requestData and initAdapter, which read and fill them.
        mVideoList =new ArrayList<>();
        mAdList = new ArrayList<>();
        setContentView(R.layout.activity_video);
        // Must run before requestData, whose startLoadAd calls into mTTAdNative.
        initAD();

        rvVideo = findViewById(R.id.rv_video);
        rvVideo.setHasFixedSize(true);

        // The player loops its clip and stays out of the layout here; it joins a page only when
        // that page is selected.
        mVideoView = new CacheVideoView(this);
        mVideoView.setBackgroundResource(android.R.color.black);
        mVideoView.setLooping(true);
        int videoMargin = UIUtils.getVideoNeedMargin(this);
        mVideoView.setVideoMargin(videoMargin);

        // initAdapter later sets the field controller on mVideoView, replacing this one.
        FullScreenVideoController controller = new FullScreenVideoController(this);
        Glide.with(MyApp.getInstance())
                .load(thumbnail)
                .into(controller.getThumb());
        mVideoView.setVideoController(controller);
        // Runs before initAdapter creates the adapter. A LiveData observer registered with a
        // lifecycle owner only receives values once the activity is started, so the adapter exists
        // by the time the observer uses it.
        requestData();
        initAdapter();
    }

    private void initAD() {
        //创建TTAdNative对象,用于调用广告相关的api
        mTTAdNative = TTAdManagerHolder.get().createAdNative(FullScreenVideoActivity.this);

        /**
         * 申请所需权限
         */
        TTAdManagerHolder.get().requestPermissionIfNecessary(FullScreenVideoActivity.this);
    }

    /**
     * Requests up to two draw-feed express ads, sized to the screen width in dp and to
     * UIUtils.getHeight. Each ad gets its listeners and is then rendered, and only ads whose
     * rendering succeeds are queued in mAdList.
     */
    private void loadExpressDrawNativeAd() {
        float width = UIUtils.getScreenWidthDp(this);
        float height = UIUtils.getHeight(this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945481949")
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height)
                .setAdCount(2)
                .build();
        //请求广告
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged and nothing is queued, so the next batch gets an ad only
                // if earlier ones are still waiting.
                Log.d(TAG, "code=" + code + "," + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty result leaves mAdList unchanged.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                for (TTNativeExpressAd ad : ads) {

                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {

                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {

                        }

                        @Override
                        public void onVideoAdStartPlay() {

                        }

                        @Override
                        public void onVideoAdPaused() {

                        }

                        @Override
                        public void onVideoAdContinuePlay() {

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete() {

                        }

                        @Override
                        public void onClickRetry() {
                            Log.d(TAG, "onClickRetry!");
                        }
                    });
                    ad.setCanInterruptVideoPlay(true);
                    ad.setExpressInteractionListener( new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            synchronized (adListLock){
                                // Wrapping the ad with TYPE_AD_ITEM makes onPageSelected show its
                                // express view instead of the player.
                                mAdList.add(VideoBean.buildVideoBean(ad,TYPE_AD_ITEM));
                            }

                            Log.d(TAG, "mAdList=" + mAdList.size());
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }
                    });

                    // Rendering is what leads to onRenderSuccess or onRenderFail, so an ad only
                    // reaches mAdList after this call.
                    ad.render();

                }

            }
        });
    }

    /**
     * With load-more enabled, getting within 4 items of the end calls requestData, which fetches
     * the next batch and starts another ad load. Each batch marks that load complete.
     */
    private void initAdapter() {
        adapter = new FullScreenSellGoodsVideoAdapter(mVideoList);
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(this::requestData, rvVideo);

        // Start page requested by the caller; it is 0 when the extra is missing.
        int position = getIntent().getIntExtra("position", 0);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL,position);
        rvVideo.setLayoutManager(viewPagerLayoutManager);
        rvVideo.setAdapter(adapter);

        // This is the controller whose thumbnail onPageSelected fills for each video page.
        controller = new FullScreenVideoController(FullScreenVideoActivity.this);
        mVideoView.setVideoController(controller);
        viewPagerLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {

            @Override
            public void onPageSelected(View itemView, int position) {
                Log.d(TAG, "position=" + position);
                FrameLayout frameLayout = itemView.findViewById(R.id.frame_layout);
                // Detaches the shared player from whichever page held it; removeAllViews also
                // empties that frame of anything else.
                if (mVideoView.getParent() != null) {
                    FrameLayout parent = (FrameLayout) mVideoView.getParent();
                    parent.removeView(mVideoView);
                    parent.removeAllViews();
                }
                // An ad view from an earlier page is detached the same way, and adView keeps
                // pointing at it until another ad page is selected.
                if (adView != null) {
                    FrameLayout parent = (FrameLayout) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                        parent.removeAllViews();
                    }
                }

                // The page position indexes mVideoList directly; requestData only appends, so
                // earlier positions keep their items.
                VideoBean videoBean = mVideoList.get(position);
                if (videoBean.getFavorite() != TYPE_AD_ITEM) {

                    frameLayout.addView(mVideoView);
                    Glide.with(MyApp.getInstance())
                            .load(videoBean.getThumbnail())
                            .into(controller.getThumb());
                    // Restarts the moved player on this item's URL.
                    mVideoView.resetStart(videoBean.getUrl());

                    //预加载接下来的两条缩略图
                    for (int i = position + 1; i < mVideoList.size() && i <= position + 2; i++) {
                        VideoBean nextBean = mVideoList.get(i);
                        Glide.with(MyApp.getInstance())
                                .load(nextBean.getThumbnail())
                                .preload();
                    }
                } else {
                    // Ad pages show the SDK's express view in the frame instead of the player.
                    adView = videoBean.getAd().getExpressAdView();
                    frameLayout.addView(adView);
                }
            }

            @Override
            public void onPageRelease(View itemView, int position) {
                // Pauses only when the player sits in the released page's frame; if it has already
                // moved to the new page, playback there is left alone.
                if (mVideoView.getParent() == itemView.findViewById(R.id.frame_layout)) mVideoView.pause();
            }
        });
        // Page 0 is already showing, so only other positions scroll. The list is still empty here,
        // so the first batch scrolls again.
        if (position !=0 ){
            viewPagerLayoutManager.scrollToPosition(position);
        }
    }

    private void requestData(){
        mViewModel.loadData();
        // The observer is registered only once, so later load-more calls reuse it and each emitted
        // batch is appended once.
        if (!mViewModel.getVideoBeanLiveData().hasObservers())
        mViewModel.getVideoBeanLiveData().observe(this, beans -> {
            // At most one queued ad goes into each batch, placed first. beans is changed in place,
            // so beans.size() below counts the ad too.
            if (mAdList.size() > 0) {
                beans.add(0, mAdList.get(0));
                synchronized (adListLock) {
                    mAdList.remove(0);
                }
            }
            mVideoList.addAll(beans);
            // The inserted range starts at the old size. With 10 items and a batch of 6, positions
            // 10 to 15 are announced.
            adapter.notifyItemRangeInserted(mVideoList.size() - beans.size(), beans.size());
            adapter.loadMoreComplete();
            // The sizes match only for the first batch, when mVideoList was empty, so the
            // requested start position is applied once the feed has items.
            if (mVideoList.size() == beans.size()) rvVideo.scrollToPosition(getIntent().getIntExtra("position", 0));
        });
        // Each call asks for up to two more ads while each batch uses at most one, so surplus ads
        // stay queued for later batches.
        startLoadAd();
    }

    public void startLoadAd() {
        // The ad request is issued from a new thread; its render callback adds to mAdList under
        // adListLock.
        new Thread(this::loadExpressDrawNativeAd).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.release();
        }
        // The draw ads loaded for the feed, shown or still queued, are released with it.
        for (VideoBean bean : mVideoList) {
            if (bean.getAd() != null) bean.getAd().destroy();
        }
        for (VideoBean bean : mAdList) {
            bean.getAd().destroy();
        }
        super.onDestroy();
    }

}
