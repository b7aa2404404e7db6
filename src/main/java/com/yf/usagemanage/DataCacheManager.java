package com.yf.usagemanage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes the usage statistics from UsageStatsManager's events and keeps them for the screens. An
 * app's session runs from its move to the foreground to its move to the background, cut at the
 * day's bounds.
 */
public class DataCacheManager {
    private static final String OTHER = "其他";
    /**
     * Apps listed on their own before the rest fold into the "其他" entry.
     */
    private static final int SHOWN_APPS = 5;
    private static final DataCacheManager instance = new DataCacheManager();

    private List<CustomUsageStats> allList = new ArrayList<>();
    private long total;
    private CustomUsageStats detailStats;
    /**
     * The day read last (days back) and its apps, for the time line of the same day.
     */
    private int daySpan = -1;
    private Map<String, CustomUsageStats> dayApps;

    public static DataCacheManager getInstance() {
        return instance;
    }

    /**
     * One entry per app used on the day span days back (0 is today), longest first. The apps past
     * the first SHOWN_APPS are summed into an entry named "其他" that follows them, and are then
     * listed after it. The list and its total are kept for getAllList and getTotal.
     */
    public synchronized List<CustomUsageStats> doStatistics(int span, boolean useCache) {
        List<CustomUsageStats> apps = new ArrayList<>(readDay(span, useCache).values());
        Collections.sort(apps, (a, b) -> Long.compare(b.getTotalTimeInForeground(), a.getTotalTimeInForeground()));
        List<CustomUsageStats> result = new ArrayList<>();
        CustomUsageStats other = new CustomUsageStats();
        other.setAppName(OTHER);
        other.setPackageName(OTHER);
        long sum = 0;
        for (int i = 0; i < apps.size(); i++) {
            CustomUsageStats app = apps.get(i);
            fillApp(app);
            sum += app.getTotalTimeInForeground();
            if (i == SHOWN_APPS) {
                result.add(other);
            }
            if (i >= SHOWN_APPS) {
                other.setTotalTimeInForeground(other.getTotalTimeInForeground() + app.getTotalTimeInForeground());
                other.setLaunchCount(other.getLaunchCount() + app.getLaunchCount());
                other.getHourlyDataList().addAll(app.getHourlyDataList());
            }
            result.add(app);
        }
        allList = result;
        total = sum;
        return result;
    }

    /**
     * Key: days before today, 0 to 6. Value: that day's foreground total in ms.
     */
    public synchronized SparseArray<Long> getFewDayUsageStats() {
        SparseArray<Long> fewDays = new SparseArray<>();
        for (int span = 0; span <= 6; span++) {
            long dayTotal = 0;
            for (CustomUsageStats app : readDay(span).values()) {
                dayTotal += app.getTotalTimeInForeground();
            }
            fewDays.put(span, dayTotal);
        }
        return fewDays;
    }

    /**
     * The uses of the day days back in time order, one entry per session: lastTimeUsed is its
     * start and totalTimeInForeground its length.
     */
    public synchronized List<CustomUsageStats> getLineDetailUsage(int days, boolean useCache) {
        List<CustomUsageStats> line = new ArrayList<>();
        for (CustomUsageStats app : readDay(days, useCache).values()) {
            fillApp(app);
            for (CustomUsageStats.HourlyData session : app.getHourlyDataList()) {
                CustomUsageStats use = new CustomUsageStats();
                use.setPackageName(app.getPackageName());
                use.setAppName(app.getAppName());
                use.setAppIcon(app.getAppIcon());
                use.setLaunchCount(1);
                use.setLastTimeUsed(session.getDayActivityStartTime());
                use.setTotalTimeInForeground(session.getDayActivityEndTime() - session.getDayActivityStartTime());
                use.getHourlyDataList().add(session);
                line.add(use);
            }
        }
        Collections.sort(line, (a, b) -> Long.compare(a.getLastTimeUsed(), b.getLastTimeUsed()));
        return line;
    }

    public List<CustomUsageStats> getAllList() {
        return allList;
    }

    /**
     * The foreground total in ms of the list doStatistics made last.
     */
    public long getTotal() {
        return total;
    }

    public CustomUsageStats getDetailStats() {
        return detailStats;
    }

    public void setDetailStats(CustomUsageStats detailStats) {
        this.detailStats = detailStats;
    }

    private Map<String, CustomUsageStats> readDay(int span, boolean useCache) {
        if (!useCache || span != daySpan) {
            dayApps = readDay(span);
            daySpan = span;
        }
        return dayApps;
    }

    /**
     * The apps in the foreground on the day span days back, each with its sessions in time order.
     */
    private Map<String, CustomUsageStats> readDay(int span) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -span);
        long begin = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long end = Math.min(calendar.getTimeInMillis(), System.currentTimeMillis());

        Map<String, CustomUsageStats> apps = new LinkedHashMap<>();
        Map<String, Long> openSince = new HashMap<>();
        Map<String, Integer> serviceStarts = new HashMap<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) MyApp.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStatsManager.queryEvents(begin, end);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.getNextEvent(event)) {
            String pkg = event.getPackageName();
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                if (!openSince.containsKey(pkg)) {
                    openSince.put(pkg, event.getTimeStamp());
                }
            } else if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                Long start = openSince.remove(pkg);
                // The first event of an app in the foreground since before the day began
                if (start == null && !apps.containsKey(pkg)) {
                    start = begin;
                }
                if (start != null) {
                    addSession(apps, pkg, start, event.getTimeStamp());
                }
            } else if (event.getEventType() == UsageEvents.Event.FOREGROUND_SERVICE_START) {
                Integer count = serviceStarts.get(pkg);
                serviceStarts.put(pkg, count == null ? 1 : count + 1);
            }
        }
        // Apps still in the foreground at the end of the day, or now
        for (Map.Entry<String, Long> open : openSince.entrySet()) {
            addSession(apps, open.getKey(), open.getValue(), end);
        }
        for (CustomUsageStats app : apps.values()) {
            Integer count = serviceStarts.get(app.getPackageName());
            app.setForegroundServiceCount(count == null ? 0 : count);
        }
        return apps;
    }

    private static void addSession(Map<String, CustomUsageStats> apps, String pkg, long start, long end) {
        CustomUsageStats app = apps.get(pkg);
        if (app == null) {
            app = new CustomUsageStats();
            app.setPackageName(pkg);
            apps.put(pkg, app);
        }
        CustomUsageStats.HourlyData session = new CustomUsageStats.HourlyData();
        session.setDayActivityStartTime(start);
        session.setDayActivityEndTime(end);
        session.setMinTotal(end - start);
        app.getHourlyDataList().add(session);
        app.setTotalTimeInForeground(app.getTotalTimeInForeground() + end - start);
        app.setLaunchCount(app.getLaunchCount() + 1);
        app.setLastTimeUsed(end);
    }

    /**
     * Name and icons from the PackageManager, read once per entry.
     */
    private static void fillApp(CustomUsageStats app) {
        if (app.getAppName() != null) {
            return;
        }
        Context context = MyApp.getInstance();
        app.setAppName(Utils.getAppName(context, app.getPackageName()));
        app.setAppIcon(Utils.getAppIcon(context, app.getPackageName()));
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The list's ImageViews set the icon's bounds again when they show it
        app.getAppIcon().setBounds(0, 0, size, size);
        app.getAppIcon().draw(new Canvas(bitmap));
        app.setSmallAppIcon(new BitmapDrawable(context.getResources(), bitmap));
    }
}
