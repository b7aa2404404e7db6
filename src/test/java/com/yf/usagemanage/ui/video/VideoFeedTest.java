package com.yf.usagemanage.ui.video;

import static com.yf.usagemanage.TestSupport.app;
import static com.yf.usagemanage.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.ui.video.layoutmanager.ViewPagerLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contentapi.ContentApiServer;

/**
 * J12: the full-screen feed, and the pager's page reports it rests on. The first ads may come
 * before or after the first page: page 1 is a video either way.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    private FullScreenVideoActivity feed;
    private List<VideoBean> items;

    @Before
    public void setUp() {
        ContentApiServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens the feed at a page; as on a device, the empty list is laid out before the first page comes. */
    private void start(int position) {
        Intent intent = new Intent(app(), FullScreenVideoActivity.class).putExtra("position", position);
        ActivityController<FullScreenVideoActivity> controller = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).create();
        feed = controller.get();
        items = ((FullScreenSellGoodsVideoAdapter) feed.rvVideo.getAdapter()).getData();
        feed.rvVideo.layout(0, 0, 320, 470);
        controller.start().postCreate(null).resume().visible();
        idleUntil(() -> items.size() >= 8);
    }

    @Test
    public void thePlayerFollowsTheSelectedPageAdsShowAndMoreComesNearTheEnd() {
        start(1);
        idleUntil(() -> plays(1)); // the page of the extra gets the player
        feed.rvVideo.scrollBy(0, 50);
        feed.rvVideo.fling(0, 4000);
        idleUntil(() -> plays(2));
        feed.rvVideo.smoothScrollToPosition(items.size() - 4);
        idleUntil(() -> "1".equals(ContentApiServer.lastQuery("video").get("page")));
        // The next page brings its eight videos after the ad queued for it
        idleUntil(() -> items.stream().filter(b -> b.getAd() == null).count() == 16);
        int ad = items.size() - 9;
        feed.rvVideo.smoothScrollToPosition(ad);
        idleUntil(() -> shows(ad, items.get(ad).getAd().getExpressAdView()));
        // Each batch ends its load, so the new end asks for the page after it
        feed.rvVideo.smoothScrollToPosition(items.size() - 1);
        idleUntil(() -> "2".equals(ContentApiServer.lastQuery("video").get("page")));
    }

    @Test
    public void aDragThatSnapsBackOrANewBatchLeavesThePageItPlays() {
        start(0);
        feed.rvVideo.smoothScrollToPosition(1);
        idleUntil(() -> shows(1, feed.mVideoView) && feed.mVideoView.getCurrentPlayState() != 1);
        assertEquals("after the move", 3, feed.mVideoView.getCurrentPlayState());
        feed.rvVideo.smoothScrollBy(0, feed.rvVideo.getHeight() / 4);
        idleUntil(() -> feed.rvVideo.getScrollState() == 0 && feed.rvVideo.getChildCount() == 1);
        assertEquals("after the snap back", 3, feed.mVideoView.getCurrentPlayState());
        feed.mViewModel.getVideoBeanLiveData().setValue(batchOfOne());
        idleUntil(() -> feed.rvVideo.getChildCount() == 1 && !feed.rvVideo.isLayoutRequested());
        assertEquals("after a batch", 3, feed.mVideoView.getCurrentPlayState());
        assertTrue(plays(1));
    }

    @Test
    public void eachBatchTakesAtMostOneRenderedAdAtItsFront() {
        start(0);
        List<Integer> ends = new ArrayList<>(List.of(0));
        feed.mViewModel.getVideoBeanLiveData().observeForever(batch -> ends.add(items.size()));
        // The first load rendered two ads: batches of one video until both are used, then two more
        idleUntil(() -> {
            feed.mViewModel.getVideoBeanLiveData().setValue(batchOfOne());
            return ads(0, items.size()) >= 2;
        });
        feed.mViewModel.getVideoBeanLiveData().setValue(batchOfOne());
        feed.mViewModel.getVideoBeanLiveData().setValue(batchOfOne());
        for (int i = 1; i < ends.size(); i++) {
            int from = ends.get(i - 1);
            assertEquals("ads of batch " + i + " past its front", 0, ads(from + 1, ends.get(i)));
        }
        assertEquals(2, ads(0, items.size()));
        assertEquals(2, items.stream().filter(b -> b.getAd() != null).map(VideoBean::getAd).distinct().count());
    }

    @Test
    public void thePagerReportsTheDefaultPageOnceThenOnlyChangesAndReleasesDetachedPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView pager = new RecyclerView(host);
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(host, OrientationHelper.VERTICAL, 2);
        List<Integer> selected = new ArrayList<>();
        List<Integer> released = new ArrayList<>();
        manager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            public void onPageSelected(View view, int position) {
                selected.add(position);
            }

            public void onPageRelease(View view, int position) {
                released.add(position);
            }
        });
        pager.setLayoutManager(manager);
        pager.setAdapter(new FullScreenSellGoodsVideoAdapter(new ArrayList<>(Collections.nCopies(6, new VideoBean()))));
        host.setContentView(pager);
        // The default page is reported when it attaches, once
        pager.scrollToPosition(2);
        idleUntil(() -> !pager.isLayoutRequested());
        pager.getAdapter().notifyDataSetChanged();
        idleUntil(() -> !pager.isLayoutRequested());
        assertEquals(List.of(2), selected);
        // A drag that snaps back is no change; the page seen on the way is released
        released.clear();
        pager.smoothScrollBy(0, pager.getHeight() / 4);
        idleUntil(() -> pager.getScrollState() == 0 && pager.getChildCount() == 1);
        assertEquals(List.of(2), selected);
        assertEquals(List.of(3), released);
        // A drag and a fling move one page
        pager.scrollBy(0, 50);
        pager.fling(0, 4000);
        idleUntil(() -> pager.getScrollState() == 0 && pager.getChildCount() == 1);
        assertEquals(List.of(2, 3), selected);
        assertEquals(List.of(3, 2), released);
    }

    /** Whether page p is the one settled on and holds the player, playing its video. */
    private boolean plays(int p) {
        return shows(p, feed.mVideoView) && feed.mVideoView.getCurrentPlayState() == 3
                && items.get(p).getUrl().equals(feed.mVideoView.getUrl());
    }

    private boolean shows(int p, View content) {
        RecyclerView.ViewHolder holder = feed.rvVideo.findViewHolderForAdapterPosition(p);
        return holder != null && holder.itemView.getTop() == 0 && feed.rvVideo.getScrollState() == 0
                && content.getParent() == holder.itemView.findViewById(R.id.frame_layout);
    }

    private int ads(int from, int to) {
        return (int) items.subList(from, to).stream().filter(b -> b.getAd() != null).count();
    }

    private static List<VideoBean> batchOfOne() {
        return new ArrayList<>(List.of(new VideoBean()));
    }
}
