// Stand-in for the MPAndroidChart class BarDataSet, written for this app.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** The bars of one series. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    @Override
    public int getBarShadowColor() { return 0xFFD7D7D7; }
}
