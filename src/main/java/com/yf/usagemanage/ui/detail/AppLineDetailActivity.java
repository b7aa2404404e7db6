/*
 * Hosts two swipeable pages in a ViewPager, with a tab strip above them that follows the pager.
 * onCreate builds the pager adapter over the still-empty mFragments list, fills it in
 * initFragments, then builds the tabs in initTabBar and binds them to the pager. Tab index i and
 * page index i must describe the same content, so the order of the titles list and the order of
 * mFragments have to match: the usage list page comes first and the timeline page second.
 */
package com.yf.usagemanage.ui.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.yf.usagemanage.R;
import com.yf.usagemanage.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AppLineDetailActivity extends BaseActivity {
    private ViewPager mContentViewPager;
    private MagicIndicator mMainMagicIndicator;
    /**
     * Page order is set here: index 0 is AppListFragment and index 1 is AppLineFragment. The
     * initial capacity of 2 matches the two pages.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);

    DetailFragmentPagerAdapter mFragmentPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_line_detail);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mContentViewPager = findViewById(R.id.vpContent);
        mMainMagicIndicator = findViewById(R.id.mi_maintab);
        // The adapter is created while mFragments is still empty. initFragments adds the pages
        // afterwards and calls notifyDataSetChanged so the pager picks them up.
        mFragmentPagerAdapter = new DetailFragmentPagerAdapter(getSupportFragmentManager(),mFragments);
        mContentViewPager.setAdapter(mFragmentPagerAdapter);
        initFragments();
        // The tabs are built after the pages exist, because ViewPagerHelper.bind at the end of
        // initTabBar attaches the indicator to the pager that now holds them.
        initTabBar();
        loadAd("AppLineDetailActivity");
    }

    private void initFragments() {
        AppListFragment appListFragment = new AppListFragment();
        AppLineFragment appLineFragment = new AppLineFragment();
        mFragments.add(appListFragment);
        mFragments.add(appLineFragment);
        // Without this notification the pager would keep the item count it read while the list was
        // empty.
        mFragmentPagerAdapter.notifyDataSetChanged();
    }

    private void initTabBar() {
        // The order of these titles must follow the order of mFragments, since tab index i
        // switches the pager to page i.
        List<String> titles = new ArrayList<>();
        titles.add("使用时长");
        titles.add("时光序");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(getColor(R.color.color_2FA1FB));
                // getDimensionPixelSize already returns pixels, so the unit is given as
                // COMPLEX_UNIT_PX to stop the size from being scaled a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_size));
                colorTransitionPagerTitleView.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContentViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text rather than the
                // whole tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getColor(R.color.color_2FA1FB));

                return indicator;
            }
        });

        // In adjust mode the two tabs share the full width equally instead of sitting in a
        // scrolling row.
        commonNavigator.setAdjustMode(true);

        mMainMagicIndicator.setNavigator(commonNavigator);
        // The binding carries pager swipes to the indicator so the highlight moves with the page.
        // The click listeners handle the opposite direction, from tab to page.
        ViewPagerHelper.bind(mMainMagicIndicator, mContentViewPager);
    }
}
