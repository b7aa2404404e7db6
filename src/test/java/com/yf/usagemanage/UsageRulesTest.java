/*
 * Checks, under Robolectric, the numbers the dashboard and detail screens show for whole past
 * days. It covers per-app totals and sessions from DataCacheManager.doStatistics, the seven-day
 * totals, the per-use time line and AppDetailViewModel's per-hour split. It also covers the verse
 * page counter after a failed request, the dashboard's row count and the total-time text. Usage
 * events are laid down through TestSupport at offsets from dayStart, and results are compared as
 * exact amounts of the HOUR and MINUTE units. The cache is a shared singleton, and getTotal and
 * getAllList are read after the doStatistics call that fills them.
 */
package com.yf.usagemanage;

import static com.yf.usagemanage.TestSupport.HOUR;
import static com.yf.usagemanage.TestSupport.MINUTE;
import static com.yf.usagemanage.TestSupport.dayStart;
import static com.yf.usagemanage.TestSupport.event;
import static com.yf.usagemanage.TestSupport.use;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.usage.UsageEvents;
import android.util.SparseArray;

import com.sun.net.httpserver.HttpServer;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.bean.VerseBean;
import com.yf.usagemanage.ui.UsageListAdapter;
import com.yf.usagemanage.ui.UsageViewModel;
import com.yf.usagemanage.ui.detail.AppDetailViewModel;
import com.yf.usagemanage.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;

/**
 * The rules the dashboard and the detail screens rest on, on whole past days.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageRulesTest {
    private final DataCacheManager cache = DataCacheManager.getInstance();

    @Before
    public void setUp() {
        TestSupport.noonZone();
    }

    @Test
    public void sessionsAreCutAtTheDayBoundsAndSortedLongestFirst() {
        long day = dayStart(1);
        TestSupport.install("com.example.a", "A");
        // In the foreground since before the day began: only its move to the background is in it
        event("com.example.a", day + 30 * MINUTE, UsageEvents.Event.MOVE_TO_BACKGROUND);
        // Still in the foreground when the day ends
        event("com.example.b", day + 23 * HOUR, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // b is in the foreground from 23:00 to 01:00 the next day, and only the hour up to
        // midnight counts, so b has 60 minutes against A's 30 and sorts first.
        event("com.example.b", day + 25 * HOUR, UsageEvents.Event.MOVE_TO_BACKGROUND);

        // The result is sorted by total foreground time, longest first.
        List<CustomUsageStats> list = cache.doStatistics(1, false);

        assertEquals(2, list.size());
        assertEquals("com.example.b", list.get(0).getPackageName());
        assertEquals(HOUR, list.get(0).getTotalTimeInForeground());
        // The open session's end is clipped to day + 24 h.
        assertEquals(day + 24 * HOUR, list.get(0).getHourlyDataList().get(0).getDayActivityEndTime());
        assertEquals("A", list.get(1).getAppName());
        assertEquals(30 * MINUTE, list.get(1).getTotalTimeInForeground());
        // A's session began before the day, so it is counted from the day's start, giving 30
        // minutes.
        assertEquals(day, list.get(1).getHourlyDataList().get(0).getDayActivityStartTime());
        // The day's total is 60 + 30 = 90 minutes.
        assertEquals(90 * MINUTE, cache.getTotal());
    }

    @Test
    public void appsPastTheFirstFiveFoldIntoOther() {
        long day = dayStart(1);
        // App i gets (40 − i) minutes at hour i and one more minute at hour 12 + i, so totals fall
        // from 41 minutes for app0 to 35 for app6, with two launches each.
        for (int i = 0; i < 7; i++) {
            use("com.example.app" + i, day + i * HOUR, day + i * HOUR + (40 - i) * MINUTE);
            use("com.example.app" + i, day + 12 * HOUR + i * HOUR, day + 12 * HOUR + i * HOUR + MINUTE);
        }

        List<CustomUsageStats> list = cache.doStatistics(1, false);

        // The five top apps come first, then one "其他" row, then the folded apps app5 and app6
        // again on their own rows: 5 + 1 + 2 = 8 rows.
        assertEquals(8, list.size());
        assertEquals("com.example.app4", list.get(4).getPackageName());
        CustomUsageStats other = list.get(5);
        assertEquals("其他", other.getAppName());
        // The other row sums app5 (35 + 1 minutes) and app6 (34 + 1 minutes), and their 2 + 2
        // launches.
        assertEquals((35 + 1 + 34 + 1) * MINUTE, other.getTotalTimeInForeground());
        assertEquals(4, other.getLaunchCount());
        assertEquals("com.example.app5", list.get(6).getPackageName());
        assertEquals(2, list.get(6).getLaunchCount());
        assertEquals(list, cache.getAllList());
    }

    @Test
    public void fewDayTotalsAreKeyedByDaysBack() {
        use("com.example.a", dayStart(2) + 9 * HOUR, dayStart(2) + 10 * HOUR);
        use("com.example.a", dayStart(6) + 9 * HOUR, dayStart(6) + 9 * HOUR + 30 * MINUTE);

        SparseArray<Long> fewDays = cache.getFewDayUsageStats();

        // There is one entry for each of the seven days, with 0 rather than no entry for a day
        // without use; keys count days back the same way dayStart does.
        assertEquals(7, fewDays.size());
        assertEquals(HOUR, (long) fewDays.get(2));
        assertEquals(30 * MINUTE, (long) fewDays.get(6));
        assertEquals(0L, (long) fewDays.get(1));
    }

    @Test
    public void timeLineListsEachUseInTimeOrder() {
        long day = dayStart(1);
        use("com.example.a", day + 10 * HOUR, day + 10 * HOUR + 30 * MINUTE);
        use("com.example.b", day + 9 * HOUR, day + 9 * HOUR + 20 * MINUTE);
        use("com.example.a", day + 11 * HOUR, day + 11 * HOUR + 5 * MINUTE);

        // Each use becomes its own entry, sorted by start; getLastTimeUsed carries the use's start
        // and getTotalTimeInForeground its length.
        List<CustomUsageStats> line = cache.getLineDetailUsage(1, false);

        assertEquals(3, line.size());
        assertEquals("com.example.b", line.get(0).getPackageName());
        assertEquals(day + 9 * HOUR, line.get(0).getLastTimeUsed());
        assertEquals(20 * MINUTE, line.get(0).getTotalTimeInForeground());
        assertEquals(day + 10 * HOUR, line.get(1).getLastTimeUsed());
        assertEquals(5 * MINUTE, line.get(2).getTotalTimeInForeground());
    }

    @Test
    public void hourDetailSplitsUsesAtHourBoundaries() {
        long day = dayStart(1);
        AppDetailViewModel viewModel = new AppDetailViewModel();

        // Keys are hours of the day; a use that stays inside one hour yields one entry of its
        // length.
        SparseArray<CustomUsageStats.HourlyData> hours = viewModel.getHourDetail(
                stats(day + 9 * HOUR + 10 * MINUTE, day + 9 * HOUR + 40 * MINUTE));
        assertEquals(1, hours.size());
        assertEquals(30 * MINUTE, hours.get(9).getMinTotal(), 0);

        // One, two and three boundaries crossed
        long start = day + 10 * HOUR + 50 * MINUTE;
        hours = viewModel.getHourDetail(stats(start, day + 11 * HOUR + 10 * MINUTE));
        assertEquals(10 * MINUTE, hours.get(10).getMinTotal(), 0);
        assertEquals(10 * MINUTE, hours.get(11).getMinTotal(), 0);

        // 10:50 to 12:10 gives 10 minutes in hour 10, a full 60 in hour 11 and 10 in hour 12.
        hours = viewModel.getHourDetail(stats(start, day + 12 * HOUR + 10 * MINUTE));
        assertEquals(60 * MINUTE, hours.get(11).getMinTotal(), 0);
        assertEquals(10 * MINUTE, hours.get(12).getMinTotal(), 0);

        hours = viewModel.getHourDetail(stats(start, day + 13 * HOUR + 5 * MINUTE));
        assertEquals(4, hours.size());
        assertEquals(10 * MINUTE, hours.get(10).getMinTotal(), 0);
        assertEquals(60 * MINUTE, hours.get(12).getMinTotal(), 0);
        assertEquals(5 * MINUTE, hours.get(13).getMinTotal(), 0);

        // Four boundaries, and a use still open when the day ends at midnight
        hours = viewModel.getHourDetail(stats(start, day + 15 * HOUR + 5 * MINUTE));
        assertEquals(60 * MINUTE, hours.get(14).getMinTotal(), 0);
        assertEquals(5 * MINUTE, hours.get(15).getMinTotal(), 0);
        // A use ending exactly at midnight fills hour 23 and adds no entry for hour 0.
        hours = viewModel.getHourDetail(stats(day + 22 * HOUR + 30 * MINUTE, day + 24 * HOUR));
        assertEquals(30 * MINUTE, hours.get(22).getMinTotal(), 0);
        assertEquals(60 * MINUTE, hours.get(23).getMinTotal(), 0);
        assertNull(hours.get(0));

        // A use that ends before it starts is dropped
        assertEquals(0, viewModel.getHourDetail(stats(start, start - MINUTE)).size());
    }

    @Test
    public void aVerseErrorWithAnEmptyBodyStillMovesThePageOn() throws Exception {
        // The server binds loopback on a free port and answers every path with 502; a length of -1
        // sends no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        server.start();
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // Plain HTTP requests go through this proxy, so the verse request reaches the local server
        // whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            new UsageViewModel().callHttp();
            // The stored page counter for type 100 moves from 0 to 1 even though the error came
            // with an empty body.
            TestSupport.idleUntil(() -> MyApp.getInstance().getSharedPreferences().getInt("100_page", 0) == 1);
        } finally {
            // The properties are restored in finally so later tests do not route through the
            // stopped server.
            restore("http.proxyHost", host);
            restore("http.proxyPort", port);
            server.stop(0);
        }
    }

    private static void restore(String key, String value) {
        // System.setProperty throws on a null value, so a property that was unset beforehand is
        // cleared instead.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    public void dashboardRowsGrowOnlyInOrder() {
        UsageListAdapter adapter = new UsageListAdapter();
        // Two rows exist before any data arrives.
        assertEquals(2, adapter.getItemCount());
        // Few-day data and the verse add no row until the bar chart row is in.
        adapter.setFewDayData(new SparseArray<>());
        adapter.setVerseBean(new VerseBean());
        assertEquals(2, adapter.getItemCount());
        adapter.setBarChartData(new SparseArray<>());
        assertEquals(3, adapter.getItemCount());
        adapter.setVerseBean(new VerseBean());
        assertEquals(3, adapter.getItemCount());
        // With the bar chart and then the few-day data in place, the verse counts too, giving five
        // rows; setting data again adds nothing.
        adapter.setFewDayData(new SparseArray<>());
        adapter.setVerseBean(new VerseBean());
        assertEquals(5, adapter.getItemCount());
        adapter.setBarChartData(new SparseArray<>());
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void totalTimeText() {
        assertEquals("1小时5分钟", Utils.getTotalTimeStr(65 * MINUTE));
        // Leftover seconds are dropped, so 3 min 59.999 s shows as 3 minutes.
        assertEquals("3分钟", Utils.getTotalTimeStr(3 * MINUTE + 59999));
        assertEquals("0分钟", Utils.getTotalTimeStr(0));
    }

    /**
     * Wraps one session from start to end in a CustomUsageStats, the input that getHourDetail
     * splits.
     */
    private static CustomUsageStats stats(long start, long end) {
        CustomUsageStats stats = new CustomUsageStats();
        CustomUsageStats.HourlyData session = new CustomUsageStats.HourlyData();
        session.setDayActivityStartTime(start);
        session.setDayActivityEndTime(end);
        stats.getHourlyDataList().add(session);
        return stats;
    }
}
