// Stand-in for the MPAndroidChart class PieChart, written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A pie (a ring with the hole) of slices in proportion to the entries' values (negative values
 * count as 0). Angles are screen degrees, clockwise from 3 o'clock; slice 0 starts at the rotation
 * angle 270 (12 o'clock) and the others follow clockwise. The pie is centred in the content area
 * (the view minus 10 dp and the extra offsets on each side); its radius is half the content's
 * smaller side minus the selection shift, and minus 20 dp more when labels or values are drawn
 * outside the slices. A highlight's x is the entry index.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = 0xFFFFFFFF;
    private boolean drawHole = true;
    private CharSequence centerText = "";
    private boolean usePercentValues = false;
    private boolean drawRoundedSlices = false;
    private int entryLabelColor = 0xFFFFFFFF;
    private final RectF oval = new RectF();

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }
    /** Radius (percent) of the half-transparent ring around the hole; drawn only when larger than the hole. */
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setHoleColor(int color) { holeColor = color; invalidate(); }
    /** Text in the middle (lines split at '\n'). */
    public void setCenterText(CharSequence text) { centerText = text; invalidate(); }
    public CharSequence getCenterText() { return centerText; }
    /** Drawn values show each slice's percentage of the total instead of its value. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; invalidate(); }
    /** Stored only: slices are drawn with straight ends. */
    public void setDrawRoundedSlices(boolean enabled) { drawRoundedSlices = enabled; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; invalidate(); }
    public float getRotationAngle() { return 270f; }

    @Override
    protected void calcMinMax() {
    }

    @Override
    protected void computeBaseOffsets(float[] o) {
        o[0] = o[1] = o[2] = o[3] = dp(10);
    }

    private PieDataSet dataSet() { return mData == null ? null : mData.getDataSet(); }

    /** Sweep of each slice in degrees (all 0 when the values sum to 0 or less). */
    public float[] getDrawAngles() {
        PieDataSet set = dataSet();
        float[] angles = new float[set == null ? 0 : set.getEntryCount()];
        float total = 0f;
        for (int i = 0; i < angles.length; i++) {
            total += angles[i] = Math.max(0f, set.getEntryForIndex(i).getValue());
        }
        for (int i = 0; i < angles.length; i++) {
            angles[i] = total > 0f ? angles[i] / total * 360f : 0f;
        }
        return angles;
    }

    private float shift() { return dataSet() == null ? 0f : dp(dataSet().getSelectionShift()); }
    private boolean drawValues() { return mData.isDrawValuesEnabled() && dataSet().isDrawValuesEnabled(); }

    private float radius() {
        PieDataSet set = dataSet();
        boolean outside = set != null && (set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE && drawValues());
        return Math.max(0f, Math.min(content().width(), content().height()) / 2f - shift() - (outside ? dp(20) : 0f));
    }

    /** Pixel point at the given angle (degrees) and distance from the centre. */
    private float[] pointAt(float angleDeg, float distance) {
        double a = Math.toRadians(angleDeg);
        return new float[]{content().centerX() + (float) (distance * Math.cos(a)),
                content().centerY() + (float) (distance * Math.sin(a))};
    }

    private float middleAngle(int index, float[] angles) {
        float start = getRotationAngle();
        for (int i = 0; i < index; i++) {
            start += angles[i];
        }
        return start + angles[index] / 2f;
    }

    /** Middle of the ring between hole and rim (half the radius without hole). */
    private float ringMiddle() { return drawHole ? radius() * (1f + holeRadius / 100f) / 2f : radius() / 2f; }

    /** The slice whose angle holds the point, if the point is within the radius plus the selection shift; the hole counts too. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - content().centerX();
        float dy = y - content().centerY();
        if (dataSet() == null || Math.hypot(dx, dy) > radius() + shift()) {
            return null;
        }
        float rel = (((float) Math.toDegrees(Math.atan2(dy, dx)) - getRotationAngle()) % 360f + 360f) % 360f;
        float[] angles = getDrawAngles();
        float start = 0f;
        int hit = -1;
        for (int i = 0; i < angles.length; i++) {
            if (angles[i] > 0f && (hit < 0 || rel >= start)) {
                hit = i;
            }
            start += angles[i];
        }
        return hit < 0 ? null : createHighlight(hit, 0);
    }

    @Override
    protected Highlight createHighlight(float x, int dataSetIndex) {
        Entry e = getEntryForHighlight(new Highlight(x, 0f, dataSetIndex));
        return e == null || !dataSet().isHighlightEnabled() ? null : new Highlight(x, e.getY(), 0);
    }

    /** The entry at index h.getX() of the data set, for data set index 0 only; else null. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = dataSet();
        int index = h == null ? -1 : (int) h.getX();
        return set != null && h.getDataSetIndex() == 0 && index == h.getX() && index >= 0
                && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    /** The marker goes at the middle of the slice's ring. */
    @Override
    protected float[] getMarkerPosition(Highlight h, Entry e) {
        return pointAt(middleAngle((int) h.getX(), getDrawAngles()), ringMiddle());
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        PieDataSet set = dataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getLabel() != null) {
                labels.add(set.getEntryForIndex(i).getLabel());
                colors.add(set.getColor(i));
            }
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = dataSet();
        float cx = content().centerX();
        float cy = content().centerY();
        float r = radius();
        Paint p = mShapePaint;
        p.setStyle(Paint.Style.FILL);
        float[] angles = getDrawAngles();
        int visible = 0;
        for (float a : angles) {
            visible += a > 0f ? 1 : 0;
        }
        float start = getRotationAngle();
        for (int i = 0; i < angles.length && r > 0f; i++) {
            float rr = r + (isHighlighted(i, 0) ? shift() : 0f);
            oval.set(cx - rr, cy - rr, cx + rr, cy + rr);
            p.setColor(set.getColor(i));
            float gap = visible > 1 ? Math.min((float) Math.toDegrees(dp(set.getSliceSpace()) / r), angles[i] / 2f) : 0f;
            if (angles[i] > 0f) {
                canvas.drawArc(oval, start + gap / 2f, angles[i] - gap, true, p);
            }
            start += angles[i];
        }
        if (drawHole && r > 0f) {
            if (transparentCircleRadius > holeRadius) {
                p.setColor((holeColor & 0x00FFFFFF) | 0x64000000);
                canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, p);
            }
            p.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, p);
        }
        for (int i = 0; i < angles.length && r > 0f; i++) {
            if (angles[i] > 0f) {
                drawSliceTexts(canvas, set, i, middleAngle(i, angles), angles[i] / 3.6f);
            }
        }
        float lineHeight = dp(12) * 1.2f;
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            drawText(canvas, lines[i], cx, cy + (i - (lines.length - 1) / 2f) * lineHeight, 0xFF000000, 12, Paint.Align.CENTER);
        }
    }

    /**
     * The entry label (entry label colour) and value of a slice: inside at the ring's middle, or
     * outside at the end of a line of part1 (out) and part2 (sideways) times the radius. The icon,
     * if drawn, goes at the ring's middle.
     */
    private void drawSliceTexts(Canvas canvas, PieDataSet set, int i, float mid, float percent) {
        PieEntry e = set.getEntryForIndex(i);
        String value = drawValues() ? mData.getValueFormatter().getPieLabel(usePercentValues ? percent : e.getValue(), e) : null;
        int valueColor = mData.getValueTextColor(set.getValueTextColor());
        float valueSize = mData.getValueTextSize();
        boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float[] in = pointAt(mid, ringMiddle());
        if (set.isDrawIconsEnabled() && e.getIcon() != null) {
            int size = (int) dp(20);
            e.getIcon().setBounds((int) in[0] - size / 2, (int) in[1] - size / 2, (int) in[0] + size / 2, (int) in[1] + size / 2);
            e.getIcon().draw(canvas);
        }
        if (!labelOut) {
            drawText(canvas, e.getLabel(), in[0], in[1], entryLabelColor, 13, Paint.Align.CENTER);
        }
        if (!valueOut) {
            drawText(canvas, value, in[0], in[1] + (labelOut ? 0f : dp(valueSize)), valueColor, valueSize, Paint.Align.CENTER);
        }
        if ((labelOut && e.getLabel() != null) || (valueOut && value != null)) {
            float r = radius();
            float[] p0 = pointAt(mid, r);
            float[] p1 = pointAt(mid, r * (1f + set.getValueLinePart1Length()));
            boolean right = p1[0] >= content().centerX();
            float x2 = p1[0] + (right ? 1f : -1f) * r * set.getValueLinePart2Length();
            mShapePaint.setColor(0xFF000000);
            mShapePaint.setStrokeWidth(dp(1));
            canvas.drawLine(p0[0], p0[1], p1[0], p1[1], mShapePaint);
            canvas.drawLine(p1[0], p1[1], x2, p1[1], mShapePaint);
            float tx = x2 + (right ? dp(2) : -dp(2));
            Paint.Align align = right ? Paint.Align.LEFT : Paint.Align.RIGHT;
            if (labelOut) {
                drawText(canvas, e.getLabel(), tx, p1[1], entryLabelColor, 13, align);
            }
            if (valueOut) {
                drawText(canvas, value, tx, p1[1] + (labelOut ? dp(valueSize) : 0f), valueColor, valueSize, align);
            }
        }
    }
}
