// Stand-in for the MPAndroidChart class PieData, written for this app.
package com.github.mikephil.charting.data;

/** The data of a pie chart: one data set of slices. */
public class PieData extends ChartData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }
    public PieDataSet getDataSet() { return dataSet; }

    public int getEntryCount() { return dataSet.getEntryCount(); }

    @Override
    public void setDrawValues(boolean enabled) {
        super.setDrawValues(enabled);
        dataSet.setDrawValues(enabled);
    }
}
