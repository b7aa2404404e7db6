/*
 * A CommonNavigatorAdapter that reports zero tabs and returns null for every title view and for
 * the indicator, so a navigator given it has nothing to lay out.
 */
package com.yf.usagemanage.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MainTabNavigator extends CommonNavigatorAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return null;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
