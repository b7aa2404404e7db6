// Stand-in for MagicIndicator's CommonNavigator class, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from the adapter with the adapter's indicator view laid over it. The selected
 * title gets onSelected, the others onDeselected, and the indicator is told where the selected
 * title sits once the titles are laid out.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    private int mCurrentIndex;

    public CommonNavigator(Context context) { super(context); }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** true: titles share the width equally; false: titles wrap their content in a row. */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** The title built for index. */
    public IPagerTitleView getPagerTitleView(int index) {
        return mTitles.get(index);
    }

    private void init() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(MATCH, MATCH));
        Context context = getContext();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            if (title instanceof View) {
                mTitleContainer.addView((View) title, mAdjustMode
                        ? new LinearLayout.LayoutParams(0, MATCH, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MATCH));
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            addView((View) mIndicator, new LayoutParams(MATCH, MATCH));
        }
        onPageSelected(mCurrentIndex);
    }

    @Override
    public void onAttachToMagicIndicator() { init(); }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    } // the stand-in moves the indicator on page selection only

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        mCurrentIndex = position;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mTitles.get(i);
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        updateIndicator(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateIndicator(true);
    }

    /** Tells the indicator the selected title's bounds, or waits for the next layout. */
    private void updateIndicator(boolean inLayout) {
        IPagerTitleView selected = getPagerTitleView(mCurrentIndex);
        if (!(selected instanceof View)) return;
        View title = (View) selected;
        if (!title.isLaidOut() || title.getWidth() == 0) {
            if (!inLayout) requestLayout();
            return;
        }
        int offsetX = mTitleContainer.getLeft();
        int offsetY = mTitleContainer.getTop();
        mIndicator.onPageSelected(mCurrentIndex, title, offsetX + title.getLeft(),
                offsetX + title.getRight(), offsetY + title.getBottom());
    }
}
