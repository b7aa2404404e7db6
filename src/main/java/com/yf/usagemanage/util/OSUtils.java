/*
 * Converts dp to whole pixels through UIUtils.dp2px, which rounds to the nearest pixel.
 */
package com.yf.usagemanage.util;

import android.content.Context;

public class OSUtils {

    public static int dip2px(Context context, float dp) {
        return UIUtils.dp2px(context, dp);
    }
}
