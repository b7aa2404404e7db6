// Stand-in for the MPAndroidChart class BarData, written for this app.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

/** The data of a bar chart: its data sets and the bar width in x-axis units. */
public class BarData extends ChartData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) { this.dataSets = dataSets; }
    public List<IBarDataSet> getDataSets() { return dataSets; }
    public int getDataSetCount() { return dataSets.size(); }

    /** The data set at index. */
    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Bar width in x units (1 is the distance from x 0 to x 1). */
    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }

    @Override
    public void setDrawValues(boolean enabled) {
        super.setDrawValues(enabled);
        dataSets.forEach(set -> set.setDrawValues(enabled));
    }

    private float extreme(ToDoubleFunction<Entry> value, boolean max) {
        List<Double> all = new ArrayList<>();
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                all.add(value.applyAsDouble(set.getEntryForIndex(i)));
            }
        }
        return (float) (max ? all.stream().mapToDouble(d -> d).max() : all.stream().mapToDouble(d -> d).min()).orElse(0);
    }

    /** Smallest x of all entries, or 0 without entries (likewise getXMax, getYMin, getYMax). */
    public float getXMin() { return extreme(Entry::getX, false); }
    public float getXMax() { return extreme(Entry::getX, true); }
    public float getYMin() { return extreme(Entry::getY, false); }
    public float getYMax() { return extreme(Entry::getY, true); }
}
