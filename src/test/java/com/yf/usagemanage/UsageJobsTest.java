/*
 * Drives the app's screens under Robolectric against three installed apps whose sessions setUp
 * writes as today's usage events, then checks shown texts, chart data and the intents that clicks
 * start. startMain is the shared entry: it grants usage access, builds MainActivity and pumps the
 * main looper through idleUntil until the dashboard has four rows. The chosen app reaches
 * AppDetailActivity through the DataCacheManager singleton, so a test sets it, or clicks, before
 * it builds that screen. A shadow hands out started intents one at a time, so each check reads the
 * next one in order.
 */
package com.yf.usagemanage;

import static com.yf.usagemanage.TestSupport.HOUR;
import static com.yf.usagemanage.TestSupport.MINUTE;
import static com.yf.usagemanage.TestSupport.dayStart;
import static com.yf.usagemanage.TestSupport.idleUntil;
import static com.yf.usagemanage.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.yf.usagemanage.ui.SettingsActivity;
import com.yf.usagemanage.ui.detail.AppDetailActivity;
import com.yf.usagemanage.ui.detail.AppLineDetailActivity;
import com.yf.usagemanage.ui.detail.WholeDayDetailActivity;
import com.yf.usagemanage.ui.tool.ToolDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import contentapi.ContentApiServer;

/**
 * The start, the dashboard and the screens it opens, settings and ads, each from its start with
 * made-up apps used today: chat 9:10-10:00, video 10:30-11:05, news 11:20-11:40.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UsageJobsTest {
    /**
     * Chat has the longest session, 50 minutes, and the tests expect it first in the pie.
     */
    private static final String CHAT = "com.example.chat";

    @Before
    public void setUp() {
        // Started first, so the verse and tool content that the tests wait for can load.
        ContentApiServer.start();
        // The zone must move before dayStart reads it: midnight is then taken in a zone where it
        // is now past noon, so every session below, ending by 11:40, lies wholly before now.
        TestSupport.noonZone();
        long day = dayStart(0);
        TestSupport.install(CHAT, "微聊");
        TestSupport.install("com.example.video", "短视频");
        TestSupport.install("com.example.news", "新闻");
        // 50 minutes, all inside hour 9.
        TestSupport.use(CHAT, day + 9 * HOUR + 10 * MINUTE, day + 10 * HOUR);
        // 35 minutes: 30 in hour 10 and 5 in hour 11.
        TestSupport.use("com.example.video", day + 10 * HOUR + 30 * MINUTE, day + 11 * HOUR + 5 * MINUTE);
        // 20 minutes in hour 11, giving 105 minutes in all and 25 in hour 11.
        TestSupport.use("com.example.news", day + 11 * HOUR + 20 * MINUTE, day + 11 * HOUR + 40 * MINUTE);
    }

    /**
     * Access is granted before the activity is built, because the start checks it while being set
     * up; the method returns once four dashboard rows are laid out.
     */
    private static MainActivity startMain() {
        TestSupport.grantUsageAccess();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView dashboard = activity.findViewById(R.id.recyclerview);
        // The verse row follows only while the stand-in has a verse for the page asked
        idleUntil(() -> dashboard.getChildCount() >= 4);
        return activity;
    }

    @Test
    public void startAsksForUsageAccessOnlyWhenItIsMissing() {
        AppOpsManager appOps = (AppOpsManager) TestSupport.app().getSystemService(Context.APP_OPS_SERVICE);
        // An ignored usage-stats app-op makes the first start find no usage access and show its
        // dialog.
        shadowOf(appOps).setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), TestSupport.app().getPackageName(), AppOpsManager.MODE_IGNORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's OK button sends the user to the system's usage-access settings.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Clears the dialog record, so the null check below sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        // With the op allowed, the second start through startMain shows no dialog.
        shadowOf(appOps).setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), TestSupport.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity main = startMain();
        assertNull(ShadowDialog.getLatestDialog());
        // Switching to the tools tab and back checks that the usage page is rebuilt, found by the
        // first app's label.
        main.findViewById(R.id.tab_tool).performClick();
        idleUntil(() -> main.findViewById(R.id.tool_list_view) != null);
        main.findViewById(R.id.tab_usage).performClick();
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("微聊"));
    }

    @Test
    public void dashboardShowsItsFiveRows() {
        MainActivity activity = startMain();
        // Five rows means the verse row has arrived, so its text can be asserted below.
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildCount() == 5);
        String shown = texts(activity.findViewById(R.id.container));
        // 105 minutes are 7% of the day
        assertTrue(shown, shown.contains("今日使用占全天 7%\n1小时45分钟\n打开 3 次\n"));
        // Rows run longest first: 50, 35 and 20 minutes.
        assertTrue(shown, shown.contains("微聊\n50分钟\n短视频\n35分钟\n新闻\n20分钟\n"));
        // Hour 9 holds 50 minutes, more than hour 10's 30 and hour 11's 25.
        assertTrue(shown, shown.contains("分时使用详情\n更多\n9时使用50分钟\n"));
        // The expected mean of 15 equals 105 minutes divided by seven.
        assertTrue(shown, shown.contains("累计1小时45分钟\n日均15分钟\n"));
        assertTrue(shown, shown.contains("李白:床前明月光，疑是地上霜。"));
        PieChart pie = activity.findViewById(R.id.chart1);
        // One slice per app.
        assertEquals(3, pie.getData().getEntryCount());
        // The centre shows the day's total, 50 + 35 + 20 = 105 minutes.
        assertEquals("1小时45分钟", pie.getCenterText().toString());
        // The hourly row's icons are the apps of 9 o'clock
        RecyclerView icons = activity.findViewById(R.id.bar_list_view);
        // Only chat was used in hour 9, so the row has one icon.
        assertEquals(1, icons.getAdapter().getItemCount());
    }

    @Test
    public void listRowAndPieSliceOpenTheAppDetail() {
        MainActivity activity = startMain();
        RecyclerView rows = activity.findViewById(R.id.recyclerview_item);
        // Row 1 is video, the second longest, so its stats become the cached detail app.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(AppDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("com.example.video", DataCacheManager.getInstance().getDetailStats().getPackageName());
        PieChart pie = activity.findViewById(R.id.chart1);
        // Highlighting slice 0, chat, also opens the detail and replaces the cached app.
        pie.highlightValue(0, 0);
        assertEquals(AppDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(CHAT, DataCacheManager.getInstance().getDetailStats().getPackageName());

        // A launcher activity registered for chat gives the detail's open button a component to
        // start, checked below as chat's .Main.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CHAT);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = CHAT;
        resolveInfo.activityInfo.name = CHAT + ".Main";
        shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo);
        // Built after the pie highlight, so it shows chat, the cached app.
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).startsWith("微聊\n"));
        BarChart chart = detail.findViewById(R.id.chart);
        // One bar per hour; bar 9 carries all of chat's 50 minutes.
        assertEquals(24, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(50f, chart.getData().getDataSetByIndex(0).getEntryForIndex(9).getY(), 0);
        detail.findViewById(R.id.app_open).performClick();
        assertEquals(CHAT + ".Main", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.uninstall).performClick();
        // Uninstall asks the system to delete chat through a package: URI.
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + CHAT, uninstall.getDataString());
        // Back clears the cached app; a detail screen opened without one shows an empty day
        detail.findViewById(R.id.back).performClick();
        assertNull(DataCacheManager.getInstance().getDetailStats());
        detail = Robolectric.buildActivity(AppDetailActivity.class).setup().get();
        chart = detail.findViewById(R.id.chart);
        // A maximum of 0 means no hour has any use.
        assertEquals(0f, chart.getData().getYMax(), 0);
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void moreLinksOpenTheAppListTimeLineAndWholeDay() {
        MainActivity activity = startMain();
        RecyclerView dashboard = activity.findViewById(R.id.recyclerview);
        // Row 1's more link starts AppLineDetailActivity, read from the application's record of
        // started activities, not the activity's.
        dashboard.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.more_text).performClick();
        assertEquals(AppLineDetailActivity.class.getName(), shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch started intents, so the screen is built by hand.
        AppLineDetailActivity line = Robolectric.buildActivity(AppLineDetailActivity.class).setup().get();
        // Waits until the app list page has loaded its last app.
        idleUntil(() -> texts(line.findViewById(R.id.vpContent)).contains("新闻"));
        // The tab titles take the dimension's pixels as they are, at any density
        ArrayList<View> tabs = new ArrayList<>();
        line.getWindow().getDecorView().findViewsWithText(tabs, "时光序", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(line.getResources().getDimensionPixelSize(R.dimen.title_size), ((TextView) tabs.get(0)).getTextSize(), 0);
        ((ViewPager) line.findViewById(R.id.vpContent)).setCurrentItem(1);
        idleUntil(() -> line.findViewById(R.id.tv_time) != null && line.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        String timeLine = texts(line.findViewById(R.id.recyclerview));
        // Sessions in start order, each with its 24-hour start time and length.
        assertEquals("09:10\n微聊\n50分钟\n10:30\n短视频\n35分钟\n11:20\n新闻\n20分钟\n", timeLine);

        // Row 2's more link opens the whole-day chart.
        dashboard.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.more_text).performClick();
        assertEquals(WholeDayDetailActivity.class.getName(), shadowOf(TestSupport.app()).getNextStartedActivity().getComponent().getClassName());
        WholeDayDetailActivity whole = Robolectric.buildActivity(WholeDayDetailActivity.class).setup().get();
        BarChart chart = whole.findViewById(R.id.chart);
        // One bar per hour of the day.
        assertEquals(24, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Hour 10 holds only video's 10:30-11:00 part, since chat stopped at 10:00 exactly.
        chart.highlightValue(10, 0);
        idleUntil(() -> whole.findViewById(R.id.linear_layout).getVisibility() == View.VISIBLE);
        // The apps of 10 o'clock, longest first
        assertTrue(texts(whole.findViewById(R.id.linear_layout)).startsWith("10时使用30分钟\n短视频\n30分钟\n"));
        // Hour 3 has no use, so the hour's app list is hidden again at once, without waiting.
        chart.highlightValue(3, 0);
        assertEquals(View.GONE, whole.findViewById(R.id.linear_layout).getVisibility());
    }

    @Test
    public void settingsOpenTheUsageAccessPage() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.tab_tool).performClick();
        // The settings button sits on the tools page, so the test waits for that page first.
        idleUntil(() -> activity.findViewById(R.id.setting) != null);
        activity.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, so the screen gets that intent.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        settings.findViewById(R.id.usage_access).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.back).performClick();
        // Back finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void adsShowAsBannerEverySecondNextAndAsInterstitial() {
        // The tool screen is opened directly with type and url extras, without going through the
        // tools list.
        Intent intent = new Intent(TestSupport.app(), ToolDetailActivity.class)
                .putExtra("type", 74).putExtra("url", "http://api.tianapi.com/txapi/caihongpi/index");
        Activity tool = Robolectric.buildActivity(ToolDetailActivity.class, intent).setup().get();
        FrameLayout banner = tool.findViewById(R.id.express_container);
        tool.findViewById(R.id.next).performClick();
        idleUntil(() -> tool.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        // After the first next, once loading is done, no banner has been added.
        assertEquals(0, banner.getChildCount());
        tool.findViewById(R.id.next).performClick();
        // The second next brings a banner whose only text is the ad label.
        idleUntil(() -> banner.getChildCount() > 0);
        assertEquals("广告\n", texts(banner));

        // Caches the first app of today's statistics, so the detail screen has an app to show.
        DataCacheManager.getInstance().setDetailStats(DataCacheManager.getInstance().doStatistics(0, false).get(0));
        Robolectric.buildActivity(AppDetailActivity.class).setup();
        // The interstitial appears as a dialog after the screen is set up, so the test waits for
        // it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("广告"));
    }
}
