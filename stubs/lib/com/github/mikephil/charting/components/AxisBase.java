// Stand-in for the MPAndroidChart class AxisBase, written for this app.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Shared part of the axes: label formatter, label count, granularity, range and lines. */
public abstract class AxisBase extends ComponentBase {
    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private ValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    protected boolean customAxisMin = false;
    protected boolean customAxisMax = false;
    protected float customMinValue = 0f;
    protected float customMaxValue = 0f;
    /** The range in force: what the chart last computed from its data and the custom limits. */
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 1f;

    /** The formatter set, or a default one (whole values without decimals). */
    public ValueFormatter getValueFormatter() { return valueFormatter == null ? DEFAULT_FORMATTER : valueFormatter; }
    /** null restores the default formatter. */
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    /** About how many labels to draw. */
    public void setLabelCount(int count) { labelCount = count; }

    /** With force, exactly count labels are drawn, evenly spread from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }
    public boolean isForceLabelsEnabled() { return forceLabels; }

    /** Smallest step between labels; setting it also turns granularity on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() { return granularity; }
    public boolean isGranularityEnabled() { return granularityEnabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }

    /** Fixes the lower end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        customMinValue = mAxisMinimum = min;
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public float getAxisRange() { return mAxisMaximum - mAxisMinimum; }

    /** Sets the range in force from the data's extremes: custom limits win; an empty range gets 1 added on top. */
    public void calculate(float dataMin, float dataMax) {
        setRange(customAxisMin ? customMinValue : dataMin, customAxisMax ? customMaxValue : dataMax);
    }

    /** Sets the range in force, never empty (an empty or reversed one becomes min..min+1). */
    protected void setRange(float min, float max) {
        mAxisMinimum = min;
        mAxisMaximum = max > min ? max : min + 1f;
    }
}
