// Stand-in for the MPAndroidChart class PieData, written for this app.
package com.github.mikephil.charting.data;

/** The data of a pie chart: one data set of slices. */
public class PieData extends ChartData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) { this.dataSet = dataSet; }
    public PieDataSet getDataSet() { return dataSet; }

    @Override
    public int getEntryCount() { return dataSet == null ? 0 : dataSet.getEntryCount(); }

    @Override
    public void setDrawValues(boolean enabled) {
        super.setDrawValues(enabled);
        if (dataSet != null) {
            dataSet.setDrawValues(enabled);
        }
    }
}
