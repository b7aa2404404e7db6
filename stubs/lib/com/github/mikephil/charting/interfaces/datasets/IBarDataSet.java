// Stand-in for the MPAndroidChart class IBarDataSet, written for this app.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** What a bar chart needs of a data set. */
public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    String getLabel();
    int getColor();
    int getColor(int index);
    int getHighLightColor();
    int getBarShadowColor();
    boolean isDrawValuesEnabled();
    boolean isDrawIconsEnabled();
    boolean isHighlightEnabled();
    int getValueTextColor();
    void setDrawValues(boolean enabled);
}
