/*
 * Shows videos in a two-column grid that grows in rounds. Each round loads one express ad and
 * then, whether that request fails or succeeds, asks the view model for more videos. When the view
 * model's LiveData emits a batch, ads queued in adList are inserted at random positions and the
 * batch is appended to list, which the adapter shares. The loading flag is then cleared. The
 * scroll listener sets that flag before it starts a round and starts no other round while the flag
 * is set.
 */
package com.yf.usagemanage.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.ad.TTAdManagerHolder;
import com.yf.usagemanage.ui.tool.ToolViewModel;
import com.yf.usagemanage.ui.widget.GridItemDividerDecoration;
import com.yf.usagemanage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends AppCompatActivity {
    private static final String TAG = VideoListActivity.class.getSimpleName();
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;

    /**
     * Backing list of the adapter; batches are appended in place, so the adapter sees them after
     * notifyDataSetChanged.
     */
    List<VideoBean> list = new ArrayList<>();
    /**
     * Ad items waiting for the next batch of videos.
     */
    List<VideoBean> adList = new ArrayList<>();
    VideoItemAdapter mAdapter;
    ToolViewModel mViewModel;


    private TTAdNative mTTAdNative;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        mViewModel = new ViewModelProvider(this).get(ToolViewModel.class);
        initView(findViewById(R.id.list));
        // Must exist before requestData, since loadExpressAd uses it.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(MyApp.getInstance());
        TTAdManagerHolder.get().requestPermissionIfNecessary(MyApp.getInstance());
        requestData();
    }

    protected void initView(View view) {
        mAdapter = new VideoItemAdapter(list);
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;

            gridLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            GridItemDividerDecoration itemDecoration = new GridItemDividerDecoration.Builder(MyApp.getInstance())
                    .setHorizontalSpan(UIUtils.dp2px(MyApp.getInstance(), 5))
                    .setVerticalSpan(UIUtils.dp2px(MyApp.getInstance(), 5))
                    .setColorResource(android.R.color.white)
                    .setShowLastLine(false)
                    .build();
            recyclerView.addItemDecoration(itemDecoration);

            // Load more (ad first, then data) when nearing the end of the list
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int itemCount = gridLayoutManager.getItemCount();
                    int lastPos = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Example: with 20 items, a last fully visible position of 18 starts a round,
                    // while 17 does not; a list of three items or fewer never starts one.
                    if (itemCount > 3 && lastPos > (itemCount - 3) && !loading) {
                        Log.d(TAG, "loading");
                        loading = true;
                        loadExpressAd();
                    }
                }
            });
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // The item's url, thumbnail and title go to the detail screen as extras.
            VideoBean bean = (VideoBean) adapter.getItem(position);
            Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
            intent.putExtra("url", bean.getUrl());
            intent.putExtra("thumbnail", bean.getThumbnail());
            intent.putExtra("title", bean.getTitle());
            startActivity(intent);

        });

    }

    private void requestData() {
        mViewModel.getVideoBeanLiveData().observe(VideoListActivity.this, videoBeans -> {

            // Insert pending ads at random positions among the new items
            if(adList.size() > 0){
                for (VideoBean bean : adList) {
                    // Math.random is below 1, so with 10 videos the index is 0 to 9: an ad never
                    // lands after the last video, and an empty batch gives index 0. The size is
                    // read again for each ad, so each inserted ad widens the range for the next
                    // one.
                    int index = (int) (Math.random() * videoBeans.size());
                    videoBeans.add(index, bean);
                }
                // Cleared so the same ads are not inserted again into the next batch.
                adList.clear();
            }
            list.addAll(list.size(), videoBeans);
            mAdapter.notifyDataSetChanged();
            // Lets the scroll listener start the next round.
            loading = false;
        });

        // Starts the first round; its data request comes from the ad callbacks below.
        loadExpressAd();
    }

    private void loadExpressAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945484204")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(100, 300) //期望个性化模板广告view的size,单位dp
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "loadExpressAd code=" + code + "," + message);
                // A failed ad still leads to a data request, so the list keeps growing without
                // ads.
                mViewModel.loadData();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Data is requested before the ads are queued below, so they join whichever batch
                // the observer handles after this loop has run.
                mViewModel.loadData();
                if (ads == null || ads.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }
                for (TTNativeExpressAd ad : ads) {
                    // Wrapping the ad as a VideoBean lets it sit in the same list as the videos.
                    VideoBean bean = VideoBean.buildVideoBean(ad, ad.getImageMode());
                    adList.add(bean);
                }

                Log.d(TAG, "loadExpressAd ads=" + ads.size());
            }
        });
    }
}
