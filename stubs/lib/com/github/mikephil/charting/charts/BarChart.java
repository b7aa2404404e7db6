// Stand-in for the MPAndroidChart class BarChart, written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical bars, drawn from 0 (kept within the y range) to each entry's y, barWidth x units wide.
 * The x axis spans the smallest to the largest entry x, widened on each side by half a column
 * (column width = max(barWidth, 1)); the y range is the left axis's (e.g. its minimum 0 up to the
 * largest value plus spaceTop percent). Each entry owns the column around its x over the whole
 * view height: a tap anywhere in it selects the entry.
 */
public class BarChart extends Chart<BarData> {
    private static final int LINE_COLOR = 0xFFA0A0A0;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom = false;
    private boolean drawGridBackground = false;
    private final RectF barRect = new RectF();

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    /** Stored only: this chart does not zoom. */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    private float halfColumn() { return Math.max(mData == null ? 1f : mData.getBarWidth(), 1f) / 2f; }

    @Override
    protected void calcMinMax() {
        boolean none = mData == null;
        xAxis.calculate((none ? 0f : mData.getXMin()) - halfColumn(), (none ? 0f : mData.getXMax()) + halfColumn());
        axisLeft.calculate(none ? 0f : mData.getYMin(), none ? 0f : mData.getYMax());
        axisRight.calculate(none ? 0f : mData.getYMin(), none ? 0f : mData.getYMax());
    }

    private boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled()
                && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** 40 dp beside each y axis with outside labels (else 10 dp); 10 dp above and below, plus 16 dp on the x labels' side. */
    @Override
    protected void computeBaseOffsets(float[] o) {
        o[0] = dp(labelsOutside(axisLeft) ? 40 : 10);
        o[2] = dp(labelsOutside(axisRight) ? 40 : 10);
        XAxis.XAxisPosition p = xAxis.getPosition();
        boolean labels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        o[1] = dp(labels && (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) ? 26 : 10);
        o[3] = dp(labels && (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) ? 26 : 10);
    }

    private float xToPx(float x) {
        RectF c = content();
        return c.left + (x - xAxis.getAxisMinimum()) / xAxis.getAxisRange() * c.width();
    }

    private float yToPx(float y, YAxis axis) {
        RectF c = content();
        return c.bottom - (y - axis.getAxisMinimum()) / axis.getAxisRange() * c.height();
    }

    private void computeBarRect(BarEntry e, RectF out) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(axisLeft.getAxisMinimum(), Math.min(axisLeft.getAxisMaximum(), 0f));
        out.set(xToPx(e.getX() - half), yToPx(Math.max(e.getY(), base), axisLeft),
                xToPx(e.getX() + half), yToPx(Math.min(e.getY(), base), axisLeft));
    }

    /** Fills bounds with the bar of e in view pixels and returns it. */
    public RectF getBarBounds(BarEntry e, RectF bounds) {
        prepare();
        computeBarRect(e, bounds);
        return bounds;
    }

    /** Pixel point of e's (x, y) on the given axis; a pooled point: give it back with MPPointF.recycleInstance. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        prepare();
        return MPPointF.getInstance(xToPx(e.getX()), yToPx(e.getY(), getAxis(axis)));
    }

    /** The entry nearest in x whose column holds x (first data set first); y does not matter. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = content();
        if (mData == null || c.width() <= 0f || x < c.left || x > c.right) {
            return null;
        }
        float xValue = xAxis.getAxisMinimum() + (x - c.left) / c.width() * xAxis.getAxisRange();
        float best = halfColumn();
        Highlight result = null;
        for (int ds = 0; ds < mData.getDataSetCount(); ds++) {
            IBarDataSet set = mData.getDataSetByIndex(ds);
            for (int i = 0; i < set.getEntryCount() && set.isHighlightEnabled(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float d = Math.abs(e.getX() - xValue);
                if (d < best || (result == null && d == best)) {
                    best = d;
                    result = new Highlight(e.getX(), e.getY(), ds);
                }
            }
        }
        return result;
    }

    @Override
    protected Highlight createHighlight(float x, int dataSetIndex) {
        Entry e = getEntryForHighlight(new Highlight(x, 0f, dataSetIndex));
        return e == null ? null : new Highlight(x, e.getY(), dataSetIndex);
    }

    /** The first entry of the highlight's data set whose x equals the highlight's x, or null. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        IBarDataSet set = mData == null || h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    /** The marker goes at the entry's (x, y): the top centre of a positive bar. */
    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        return new float[]{xToPx(e.getX()), yToPx(e.getY(), axisLeft)};
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData == null ? new ArrayList<IBarDataSet>() : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    /**
     * Label values over the axis range: with forced labels exactly labelCount, evenly spread;
     * otherwise a step of range / labelCount rounded up to a multiple of the granularity (when
     * set) or to 1, 2 or 5 times a power of ten, from the first multiple of the step on.
     * E.g. x -0.5..23.5 with 7 labels and granularity 1 gives 0, 4, ..., 20.
     */
    static float[] labelValues(AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        int n = axis.getLabelCount();
        List<Float> list = new ArrayList<>();
        double raw = ((double) max - min) / n;
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < n; i++) {
                list.add(min + i * (max - min) / (n - 1));
            }
        } else if (raw > 0 && !Double.isInfinite(raw)) {
            double step;
            if (axis.isGranularityEnabled() && axis.getGranularity() > 0f) {
                step = Math.max(1, Math.ceil(raw / axis.getGranularity() - 1e-6)) * axis.getGranularity();
            } else {
                double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
                double norm = raw / magnitude;
                step = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
            }
            double first = Math.ceil(min / step - 1e-6) * step;
            for (int i = 0; i < 100 && first + i * step <= max + step * 1e-6; i++) {
                double v = first + i * step;
                list.add(v == 0 ? 0f : (float) v);
            }
        }
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i);
        }
        return values;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF c = content();
        Paint p = mShapePaint;
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(dp(1));
        if (drawGridBackground) {
            p.setColor(0xFFF0F0F0);
            canvas.drawRect(c, p);
        }
        float[] xLabels = labelValues(xAxis);
        p.setColor(LINE_COLOR);
        for (float v : xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled() ? xLabels : new float[0]) {
            canvas.drawLine(xToPx(v), c.top, xToPx(v), c.bottom, p);
        }
        for (float v : axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled() ? labelValues(axisLeft) : new float[0]) {
            canvas.drawLine(c.left, yToPx(v, axisLeft), c.right, yToPx(v, axisLeft), p);
        }
        int save = canvas.save();
        canvas.clipRect(c);
        for (int ds = 0; ds < mData.getDataSetCount(); ds++) {
            drawDataSet(canvas, mData.getDataSetByIndex(ds), ds);
        }
        canvas.restoreToCount(save);
        drawYAxis(canvas, axisLeft, c.left, true);
        drawYAxis(canvas, axisRight, c.right, false);
        if (xAxis.isEnabled()) {
            XAxis.XAxisPosition pos = xAxis.getPosition();
            boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE;
            float lineY = top ? c.top : c.bottom;
            if (xAxis.isDrawAxisLineEnabled()) {
                p.setColor(LINE_COLOR);
                canvas.drawLine(c.left, lineY, c.right, lineY, p);
            }
            float textY = top ? lineY - dp(10) : lineY + dp(10);
            for (float v : xAxis.isDrawLabelsEnabled() ? xLabels : new float[0]) {
                drawText(canvas, xAxis.getValueFormatter().getAxisLabel(v, xAxis), xToPx(v), textY,
                        xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
            }
        }
    }

    private void drawDataSet(Canvas canvas, IBarDataSet set, int ds) {
        Paint p = mShapePaint;
        boolean values = mData.isDrawValuesEnabled() && set.isDrawValuesEnabled();
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            computeBarRect(e, barRect);
            if (drawBarShadow) {
                p.setColor(set.getBarShadowColor());
                canvas.drawRect(barRect.left, content().top, barRect.right, content().bottom, p);
            }
            p.setColor(set.getColor(i));
            canvas.drawRect(barRect, p);
            if (set.isHighlightEnabled() && isHighlighted(e.getX(), ds)) {
                p.setColor((set.getHighLightColor() & 0x00FFFFFF) | 0x78000000);
                canvas.drawRect(barRect, p);
            }
            float textSize = dp(mData.getValueTextSize());
            if (values) {
                drawText(canvas, mData.getValueFormatter().getBarLabel(e), barRect.centerX(),
                        drawValueAboveBar ? barRect.top - textSize : barRect.top + textSize,
                        mData.getValueTextColor(set.getValueTextColor()), mData.getValueTextSize(), Paint.Align.CENTER);
            }
            if (set.isDrawIconsEnabled() && e.getIcon() != null) {
                int size = (int) Math.min(barRect.width(), dp(16));
                int left = (int) (barRect.centerX() - size / 2f);
                int top = (int) (barRect.top - size - (values ? 2 * textSize : dp(2)));
                e.getIcon().setBounds(left, top, left + size, top + size);
                e.getIcon().draw(canvas);
            }
        }
    }

    /** Axis line, zero line and labels (through the axis formatter's getAxisLabel) of a y axis at lineX. */
    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, boolean left) {
        RectF c = content();
        mShapePaint.setColor(LINE_COLOR);
        if (axis.isEnabled() && axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, c.top, lineX, c.bottom, mShapePaint);
        }
        if (axis.isEnabled() && axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            canvas.drawLine(c.left, yToPx(0f, axis), c.right, yToPx(0f, axis), mShapePaint);
        }
        boolean toTheLeft = left == (axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        for (float v : axis.isEnabled() && axis.isDrawLabelsEnabled() ? labelValues(axis) : new float[0]) {
            drawText(canvas, axis.getValueFormatter().getAxisLabel(v, axis), lineX + (toTheLeft ? -dp(4) : dp(4)),
                    yToPx(v, axis), axis.getTextColor(), axis.getTextSize(),
                    toTheLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
    }
}
