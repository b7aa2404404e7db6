package com.yf.usagemanage;

import android.app.Application;
import android.content.SharedPreferences;

import com.yf.usagemanage.ad.TTAdManagerHolder;

/**
 * The application: holds the instance the screens reach through getInstance(), the build channel
 * and the app's one preferences file, and starts the ad SDK.
 */
public class MyApp extends Application {
    private static MyApp instance;
    /**
     * The build channel. Only "cys" changes anything (two colours); the plain build is "official".
     */
    public static String mChannel = "official";

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TTAdManagerHolder.init(this);
    }

    /**
     * The preferences where the screens keep their page numbers, e.g. "100_page" or "22_page".
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("usage_manage", MODE_PRIVATE);
    }
}
