package com.yf.usagemanage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Time texts and app names and icons from the PackageManager.
 */
public class Utils {

    /**
     * For example 3900000 ms gives "1小时5分钟" and 180000 ms gives "3分钟".
     */
    public static String getTotalTimeStr(long ms) {
        long hours = ms / (60 * 60 * 1000);
        long minutes = ms % (60 * 60 * 1000) / (60 * 1000);
        return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /**
     * The app's label, or the package name of a package that is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The app's icon, or the system's default icon for a package that is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }
}
