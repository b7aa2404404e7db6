// Stand-in for the MPAndroidChart class Chart, written for this app.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared part of the charts: data, description, legend, selection (tap, highlightValue), the
 * marker, and the content rectangle: the drawing area, i.e. the view's bounds minus room for
 * labels, the legend and the extra offsets. It is recomputed from getWidth()/getHeight() whenever
 * it is needed (drawing, taps, getBarBounds...), so it holds as soon as the view is laid out.
 */
public abstract class Chart<T extends ChartData> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Highlight[] highlighted;
    private boolean touchEnabled = true;
    private String noDataText = "No chart data available.";
    private final float[] extraOffsets = new float[4];
    private final RectF contentRect = new RectF();
    private float downX;
    private float downY;
    private boolean tapPossible;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Sets the data and redraws. Highlights stay; highlightValues(null) drops them. */
    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Recomputes ranges after the data changed, and redraws. */
    public void notifyDataSetChanged() {
        prepare();
        invalidate();
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }

    /** Extra room (dp) around the content area: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** No animation is played: the chart is just redrawn in its final state. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) { invalidate(); }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }
    public void setMarker(MarkerView markerView) { marker = markerView; }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    /** Recomputes the axis ranges from the data, then the content rectangle from the view size. */
    protected void prepare() {
        calcMinMax();
        float[] o = new float[4];
        computeBaseOffsets(o);
        List<String> labels = new ArrayList<>();
        collectLegend(labels, new ArrayList<>());
        if (legend.isEnabled() && !legend.isDrawInsideEnabled() && !labels.isEmpty()
                && legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL
                && legend.getVerticalAlignment() != Legend.LegendVerticalAlignment.CENTER) {
            float room = dp(Math.max(legend.getFormSize(), legend.getTextSize()) + 2 * legend.getYOffset());
            o[legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? 1 : 3] += room;
        }
        float left = o[0] + dp(extraOffsets[0]);
        float top = o[1] + dp(extraOffsets[1]);
        contentRect.set(left, top, Math.max(left, getWidth() - o[2] - dp(extraOffsets[2])),
                Math.max(top, getHeight() - o[3] - dp(extraOffsets[3])));
    }

    /** The drawing area as last computed by prepare(). */
    protected RectF content() { return contentRect; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepare();
    }

    /** Sets the axis ranges from the data. */
    protected abstract void calcMinMax();
    /** Fills the room (px) needed left, top, right and bottom of the content for labels. */
    protected abstract void computeBaseOffsets(float[] offsets);
    /** Adds a label and a colour per legend entry. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);
    /** Draws the data (called after prepare(), with data set). */
    protected abstract void drawChart(Canvas canvas);
    /** Highlight of the entry at the touch point (view pixels), or null (called after prepare()). */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);
    /** Highlight of the entry at x of the data set, or null when there is none. */
    protected abstract Highlight createHighlight(float x, int dataSetIndex);
    /** The entry the highlight points at, or null. */
    public abstract Entry getEntryForHighlight(Highlight h);
    /** Pixel point where the marker of the highlighted entry goes (called after prepare()). */
    protected abstract float[] getMarkerPosition(Highlight h, Entry e);

    /** Selects the entry at x of the data set (for a pie: the entry index) like a tap, and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(createHighlight(x, dataSetIndex), true);
    }

    /**
     * Selects the entry of h; null or an h without entry clears the selection. With callListener
     * the listener gets onValueSelected(entry, h), or onNothingSelected(). The marker is refreshed
     * with the entry.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = h == null ? null : getEntryForHighlight(h);
        highlighted = e == null ? null : new Highlight[]{h};
        if (callListener && selectionListener != null) {
            if (e == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(e, h);
            }
        }
        if (e != null && marker != null) {
            marker.refreshContent(e, h);
        }
        invalidate();
    }

    /** Sets the highlights without telling the listener; null or empty clears them. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? null : highs;
        Entry e = highlighted == null ? null : getEntryForHighlight(highs[0]);
        if (e != null && marker != null) {
            marker.refreshContent(e, highs[0]);
        }
        invalidate();
    }

    protected boolean isHighlighted(float x, int dataSetIndex) {
        return highlighted != null && Arrays.stream(highlighted)
                .anyMatch(h -> h != null && h.getX() == x && h.getDataSetIndex() == dataSetIndex);
    }

    /** A tap (down, then up within the touch slop) selects the entry under the finger, or clears the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return super.onTouchEvent(event);
        }
        float slop = Math.max(ViewConfiguration.get(getContext()).getScaledTouchSlop(), dp(8));
        boolean near = Math.hypot(event.getX() - downX, event.getY() - downY) <= slop;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            tapPossible = true;
        } else if (action == MotionEvent.ACTION_UP && tapPossible && near) {
            tapPossible = false;
            performClick();
            if (mData != null) {
                prepare();
                highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()), true);
            }
        } else if (action != MotionEvent.ACTION_MOVE || !near) {
            tapPossible = false;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawText(canvas, noDataText, getWidth() / 2f, getHeight() / 2f, 0xFFF7BD33, 12, Paint.Align.CENTER);
            return;
        }
        prepare();
        drawChart(canvas);
        drawLegend(canvas);
        if (description.isEnabled()) {
            drawText(canvas, description.getText(), getWidth() - dp(description.getXOffset()),
                    getHeight() - dp(description.getYOffset()), description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
        }
        for (Highlight h : marker == null || highlighted == null ? new Highlight[0] : highlighted) {
            Entry e = h == null ? null : getEntryForHighlight(h);
            if (e != null) {
                float[] pos = getMarkerPosition(h, e);
                marker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** Draws text with its baseline a third of the text size below y (so y is about its middle). */
    protected void drawText(Canvas canvas, String text, float x, float y, int color, float sizeDp, Paint.Align align) {
        if (text != null && !text.isEmpty()) {
            mTextPaint.setTextAlign(align);
            mTextPaint.setColor(color);
            mTextPaint.setTextSize(dp(sizeDp));
            canvas.drawText(text, x, y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    /** Legend entries side by side (one under the other when VERTICAL), placed by the legend's alignments. */
    private void drawLegend(Canvas canvas) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        boolean row = legend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        mTextPaint.setTextSize(dp(legend.getTextSize()));
        float form = dp(legend.getFormSize());
        float lineHeight = Math.max(form, mTextPaint.getTextSize()) + dp(4);
        float width = 0f;
        for (String label : labels) {
            float w = form + dp(4 + legend.getXEntrySpace()) + mTextPaint.measureText(label);
            width = row ? width + w : Math.max(width, w);
        }
        float height = row ? lineHeight : lineHeight * labels.size();
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? dp(legend.getXOffset())
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - dp(legend.getXOffset()) - width : (getWidth() - width) / 2f;
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? dp(legend.getYOffset())
                : legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                ? getHeight() - dp(legend.getYOffset()) - height : (getHeight() - height) / 2f;
        Legend.LegendForm shape = legend.getForm();
        mShapePaint.setStyle(Paint.Style.FILL);
        mShapePaint.setStrokeWidth(dp(3));
        for (int i = 0; i < labels.size() && legend.isEnabled(); i++) {
            float cy = y + lineHeight / 2f;
            mShapePaint.setColor(colors.get(i));
            if (shape == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, mShapePaint);
            } else if (shape == Legend.LegendForm.LINE) {
                canvas.drawLine(x, cy, x + form, cy, mShapePaint);
            } else if (shape != Legend.LegendForm.NONE && shape != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mShapePaint);
            }
            drawText(canvas, labels.get(i), x + form + dp(4), cy, legend.getTextColor(), legend.getTextSize(), Paint.Align.LEFT);
            x += row ? form + dp(4 + legend.getXEntrySpace()) + mTextPaint.measureText(labels.get(i)) : 0f;
            y += row ? 0f : lineHeight;
        }
    }
}
