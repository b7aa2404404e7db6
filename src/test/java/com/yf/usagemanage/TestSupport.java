package com.yf.usagemanage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Made-up apps and their use, time, waiting on the app's threads, and reading the screen.
 */
public final class TestSupport {
    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;

    private TestSupport() {
    }

    /**
     * Moves the default time zone so that it is between 12:00 and 13:00 now: today then has room
     * for made-up use whatever the hour of the run.
     */
    public static void noonZone() {
        long utcHour = System.currentTimeMillis() / HOUR % 24;
        long offset = Math.floorMod(12 - utcHour, 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    /**
     * Midnight of the day days back, in the default time zone.
     */
    public static long dayStart(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, -days);
        return calendar.getTimeInMillis();
    }

    public static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /**
     * One foreground session of pkg from start to end.
     */
    public static void use(String pkg, long start, long end) {
        event(pkg, start, UsageEvents.Event.MOVE_TO_FOREGROUND);
        event(pkg, end, UsageEvents.Event.MOVE_TO_BACKGROUND);
    }

    public static void event(String pkg, long time, int type) {
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, time, type);
    }

    public static void grantUsageAccess() {
        shadowOf(app()).grantPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
    }

    /**
     * Runs the main looper until the condition holds, letting the app's io and network threads
     * work; fails after ten seconds.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The texts of the shown TextViews under root, one per line.
     */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
