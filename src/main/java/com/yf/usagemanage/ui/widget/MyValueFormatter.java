/*
 * Formats chart numbers as whole values grouped by thousands. A fixed suffix is added to data
 * values and to positive labels on axes other than X.
 */
package com.yf.usagemanage.ui.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter extends ValueFormatter {
    private String suffix;

    public MyValueFormatter(String suffix) {
        this.suffix = suffix;
    }

    /**
     * No decimals, with groups of three using the locale's separator. In an English locale 1234.6
     * becomes 1,235, so with suffix h a value label reads 1,235h.
     */
    private final DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");

    @Override
    public String getFormattedValue(float value) {

        return mFormat.format(value) + suffix;

    }

    @Override

    public String getAxisLabel(float value, AxisBase axis) {

        // X-axis labels never get the suffix. Other axes blank out zero and negative ticks, so
        // with suffix h a tick of 0 shows nothing and a tick of 3 shows 3h.
        if (axis instanceof XAxis) {

            return mFormat.format(value);

        } else if (value > 0){

            return mFormat.format(value) + suffix;

        } else {

            return "";
        }

    }
}
