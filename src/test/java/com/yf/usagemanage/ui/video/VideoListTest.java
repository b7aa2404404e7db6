/*
 * Drives the video grid end to end under Robolectric: it opens the grid from the tools tab, checks
 * that each loaded batch brings one ad cell and that scrolling near the end asks the content
 * server for the next page, then follows a tap into the detail screen and its player states. Other
 * tests check that ad views stay in the cells that bind them across long jumps, how the player
 * overlay shows its cover, pause and loading views by play state, and how often the detail screen
 * opens its interstitial. Play states follow the controller's numbering: 1 preparing, 3 playing, 4
 * paused.
 */
package com.yf.usagemanage.ui.video;

import static com.yf.usagemanage.TestSupport.app;
import static com.yf.usagemanage.TestSupport.idleUntil;
import static com.yf.usagemanage.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.MainActivity;
import com.yf.usagemanage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import contentapi.ContentApiServer;

/**
 * J11: tool 91 -> the video grid with ad cells, more on scroll -> a tap plays the video; the
 * player overlay's states and the detail screen's interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() {
        // start() reuses the server already running in this class loader and resets its
        // per-endpoint turns, and its proxy properties route the app's HTTP requests to it.
        ContentApiServer.start();
        // Every media source reports a 1000 ms duration and no preparation delay, so players reach
        // playing while the main looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void tool91OpensTheGridWithAdsScrollingAsksForMoreAndATapPlays() {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_tool).performClick();
        idleUntil(() -> main.findViewById(R.id.tool_list_view) != null);
        RecyclerView tools = main.findViewById(R.id.tool_list_view);
        // The tool entry sits near the end of the list, so its row must be laid out before its
        // label can be found.
        tools.scrollToPosition(tools.getAdapter().getItemCount() - 1);
        idleUntil(() -> find(tools, "精选视频") != null);
        find(tools, "精选视频").performClick();
        // Built from the intent the tools tab actually started, so the grid gets the extras that
        // entry set.
        VideoListActivity grid = Robolectric.buildActivity(VideoListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        int[] batches = {0};
        // observeForever delivers a value already set at once, so the first batch is counted
        // whether it arrived before or after this line.
        grid.mViewModel.getVideoBeanLiveData().observeForever(batch -> batches[0]++);
        List<VideoBean> items = grid.list;
        // The first page with the ad loaded before it, in its own cell
        idleUntil(() -> items.size() == 9);
        assertEquals("0", ContentApiServer.lastQuery("video").get("page"));
        VideoBean ad = items.stream().filter(b -> b.getAd() != null).findFirst().get();
        grid.recyclerView.scrollToPosition(items.indexOf(ad));
        idleUntil(() -> ad.getAd().getExpressAdView().isShown());

        // Near the end the next page is asked for; each batch brings the one ad queued before it
        grid.recyclerView.scrollToPosition(items.size() - 1);
        // Waits for both the page-1 request and the batch it brings.
        idleUntil(() -> "1".equals(ContentApiServer.lastQuery("video").get("page")) && batches[0] > 1);
        // Every batch adds nine items, e.g. two batches give 18.
        assertEquals(9 * batches[0], items.size());
        // One distinct ad per batch: no ad is placed twice.
        assertEquals(batches[0], items.stream().map(VideoBean::getAd).filter(Objects::nonNull).distinct().count());

        // A tap on a video cell opens it with its url, thumbnail and title
        grid.recyclerView.scrollToPosition(0);
        idleUntil(() -> grid.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // When the list opens with the ad cell, the first video is at position 1.
        int p = items.get(0).getAd() == null ? 0 : 1;
        VideoBean video = items.get(p);
        View cell = grid.recyclerView.findViewHolderForAdapterPosition(p).itemView;
        assertTrue(texts(cell).contains(video.getTitle()));
        cell.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(video.getUrl(), intent.getStringExtra("url"));
        assertEquals(video.getThumbnail(), intent.getStringExtra("thumbnail"));

        // It prepares under the cover, plays without it, and a pause shows the play icon
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).create();
        VideoDetailActivity detail = controller.get();
        assertEquals(1, detail.mVideoView.getCurrentPlayState());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_thumb).getVisibility());
        controller.start().resume().visible();
        idleUntil(() -> detail.mVideoView.getCurrentPlayState() == 3);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_thumb).getVisibility());
        assertEquals(video.getTitle(), ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // Pausing the activity pauses the player (state 4), which brings up the pause icon.
        controller.pause();
        assertEquals(4, detail.mVideoView.getCurrentPlayState());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_pause).getVisibility());
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * A tall screen makes the grid load more until its last rows are filled.
     */
    @Test
    @Config(qualifiers = "h3000dp")
    public void eachAdShowsInTheCellThatBindsItWithNoTitleAfterJumpsToTheEndAndBack() {
        VideoListActivity grid = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        List<VideoBean> items = grid.list;
        // The tall grid asks for more until its last rows are filled: three batches, an ad in each
        idleUntil(() -> items.size() == 27 && !grid.recyclerView.isLayoutRequested());
        // Three rounds of jumps make cells get recycled and rebound repeatedly.
        for (int round = 0; round < 3; round++) {
            // Stops are the last item, the first, then each ad's position.
            List<Integer> stops = new ArrayList<>(List.of(items.size() - 1, 0));
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getAd() != null) stops.add(i);
            }
            for (int p : stops) {
                grid.recyclerView.scrollToPosition(p);
                // Gives layout and posted binding time to run after the jump.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                for (int i = 0; i < items.size(); i++) {
                    RecyclerView.ViewHolder holder = grid.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null && items.get(i).getAd() != null) {
                        // The ad view must sit in the cell bound to its item now, not in a cell it
                        // was moved out of, and that cell must show no title left from an earlier
                        // video.
                        assertEquals(holder.itemView, items.get(i).getAd().getExpressAdView().getParent());
                        assertEquals("广告\n", texts(holder.itemView));
                    }
                }
            }
        }
    }

    @Test
    public void theOverlayShowsCoverAndPauseIconByPlayState() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FullScreenVideoController overlay = new FullScreenVideoController(host);
        host.setContentView(overlay);
        // state, then cover and pause icon shown; the progress bar never shows, the loading bar does while preparing
        for (int[] row : new int[][] {{0, 1, 0}, {1, 1, 0}, {3, 0, 0}, {4, 0, 1}, {5, 0, 1}, {-1, 1, 0}}) {
            overlay.setPlayState(row[0]);
            assertEquals("state " + row[0], List.of(row[1] == 1, row[2] == 1, false, true),
                    List.of(overlay.findViewById(R.id.iv_thumb).isShown(), overlay.findViewById(R.id.iv_pause).isShown(),
                            overlay.findViewById(R.id.progress_bar).isShown(), row[0] != 1 || overlay.findViewById(R.id.loading_view).isShown()));
        }
    }

    /**
     * Any ten consecutive openings hold exactly two multiples of five, so the result is two
     * whatever count earlier tests left behind.
     */
    @Test
    public void everyFifthDetailScreenShowsTheInterstitial() {
        // The count of openings outlives a test: ten in a row bring two
        Intent intent = new Intent(app(), VideoDetailActivity.class).putExtra("url", "http://media.example.com/video/1.mp4");
        int shown = 0;
        for (int i = 0; i < 10; i++) {
            // A new latest dialog after the opening marks an interstitial shown by it.
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
            // Runs posted work so a dialog shown later in the opening is counted.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != before) {
                shown++;
                assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("广告"));
            }
            // Each screen is torn down before the next opens.
            detail.pause().stop().destroy();
        }
        assertEquals(2, shown);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * also matches styled text. Returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
