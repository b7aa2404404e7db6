// Stand-in for the MPAndroidChart class ChartData, written for this app.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Shared part of a chart's data: value text styling for all its data sets. */
public abstract class ChartData {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private float valueTextSize = 10f;
    private Integer valueTextColor;
    private ValueFormatter valueFormatter;
    private boolean drawValues = true;

    public void setValueTextSize(float sizeDp) { valueTextSize = sizeDp; }
    public float getValueTextSize() { return valueTextSize; }
    /** Text colour of drawn values for all data sets. */
    public void setValueTextColor(int color) { valueTextColor = color; }
    /** The colour set with setValueTextColor, or fallback when none was set. */
    public int getValueTextColor(int fallback) { return valueTextColor == null ? fallback : valueTextColor; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    /** The formatter set here, or a default one. */
    public ValueFormatter getValueFormatter() { return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter; }
    /** Also switches the values of every data set. */
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
}
