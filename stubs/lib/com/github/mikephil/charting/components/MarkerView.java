// Stand-in for the MPAndroidChart class MarkerView, written for this app.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A view the chart draws at the selected value. Subclasses fill their views in refreshContent
 * (then call super, which measures and lays the view out) and may move it with getOffset().
 */
public class MarkerView extends RelativeLayout {
    private final MPPointF offset = new MPPointF();
    private Chart<?> chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Offset of the marker's top-left corner from the value's point; (0, 0) unless overridden. */
    public MPPointF getOffset() { return offset; }
    /** The chart whose bounds the marker is kept inside when drawn. */
    public void setChartView(Chart<?> chart) { chartView = chart; }
    /** Called with the selected value before drawing; measures and lays the view out again. */
    public void refreshContent(Entry e, Highlight highlight) { measureAndLayout(); }

    /**
     * Draws the marker with its point at (posX, posY): moved by getOffset(), then kept inside the
     * chart view.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF o = getOffset();
        float x = posX + o.x;
        float y = posY + o.y;
        x = Math.min(x, chartView.getWidth() - getWidth());
        y = Math.min(y, chartView.getHeight() - getHeight());
        int saveId = canvas.save();
        canvas.translate(Math.max(0f, x), Math.max(0f, y));
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
