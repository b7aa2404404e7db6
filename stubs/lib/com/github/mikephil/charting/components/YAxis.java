// Stand-in for the MPAndroidChart class YAxis, written for this app.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right), with room above (spaceTop) and below the data in percent of its range. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;
    private boolean drawZeroLine = false;

    public YAxis(AxisDependency axisDependency) { this.axisDependency = axisDependency; }
    public void setPosition(YAxisLabelPosition position) { labelPosition = position; }
    public YAxisLabelPosition getLabelPosition() { return labelPosition; }
    /** Room above the largest value in percent of the data range (15 means 15 %). */
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }

    /**
     * Range from the data plus the spaces, e.g. minimum 0 (custom), data max 20, spaceTop 15
     * gives 0..23. Without a range (all values equal, e.g. all 0) the range is widened by 1 first.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? customMinValue : dataMin;
        float max = customAxisMax ? customMaxValue : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max += 1f;
            min -= customAxisMin ? 0f : 1f;
            range = Math.abs(max - min);
        }
        setRange(customAxisMin ? min : min - range / 100f * spaceBottom,
                customAxisMax ? max : max + range / 100f * spaceTop);
    }
}
