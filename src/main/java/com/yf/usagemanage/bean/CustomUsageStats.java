package com.yf.usagemanage.bean;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One app's use of one day (or one single use, in the time line): its foreground sessions, total
 * foreground time in ms, launches and last use, with the name and icons from the PackageManager.
 */
public class CustomUsageStats {
    private String packageName;
    private String appName;
    private Drawable appIcon;
    private Drawable smallAppIcon;
    private long totalTimeInForeground;
    private int launchCount;
    private long lastTimeUsed;
    private int foregroundServiceCount;
    private List<HourlyData> hourlyDataList = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * The icon drawn on the app's pie slice.
     */
    public Drawable getSmallAppIcon() {
        return smallAppIcon;
    }

    public void setSmallAppIcon(Drawable smallAppIcon) {
        this.smallAppIcon = smallAppIcon;
    }

    public long getTotalTimeInForeground() {
        return totalTimeInForeground;
    }

    public void setTotalTimeInForeground(long totalTimeInForeground) {
        this.totalTimeInForeground = totalTimeInForeground;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    /**
     * How often the app started a foreground service that day.
     */
    public int getForegroundServiceCount() {
        return foregroundServiceCount;
    }

    public void setForegroundServiceCount(int foregroundServiceCount) {
        this.foregroundServiceCount = foregroundServiceCount;
    }

    /**
     * The app's foreground sessions of the day, in time order.
     */
    public List<HourlyData> getHourlyDataList() {
        return hourlyDataList;
    }

    /**
     * A span of use: one foreground session, or the part of the day's use that falls in one hour.
     */
    public static class HourlyData {
        private long dayActivityStartTime;
        private long dayActivityEndTime;
        /**
         * Milliseconds of use in the span.
         */
        private float minTotal;
        /**
         * Package name to its milliseconds of use in the span.
         */
        private Map<String, Float> packageNameSet = new HashMap<>();

        public long getDayActivityStartTime() {
            return dayActivityStartTime;
        }

        public void setDayActivityStartTime(long dayActivityStartTime) {
            this.dayActivityStartTime = dayActivityStartTime;
        }

        public long getDayActivityEndTime() {
            return dayActivityEndTime;
        }

        public void setDayActivityEndTime(long dayActivityEndTime) {
            this.dayActivityEndTime = dayActivityEndTime;
        }

        public float getMinTotal() {
            return minTotal;
        }

        public void setMinTotal(float minTotal) {
            this.minTotal = minTotal;
        }

        public Map<String, Float> getPackageNameSet() {
            return packageNameSet;
        }
    }
}
