/*
 * Shows the highlighted entry's x as hours and y as minutes in a chart marker.
 */
package com.yf.usagemanage.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.yf.usagemanage.R;

/**
 * The marker over a touched bar: its hour and minutes.
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;

    public XYMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Both values are truncated to whole numbers, so an entry at x 9, y 50.7 reads 9时 50分钟.
        tvContent.setText((int) e.getX() + "时 " + (int) e.getY() + "分钟");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moving left by half the width and up by the full height puts the marker's bottom centre
        // on the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
