// Stand-in for the MPAndroidChart class ValueFormatter, written for this app.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Turns values into text for axis labels and drawn values; subclasses override what they need.
 * By default a whole value prints without decimals ("4"), any other as Float text ("2.5").
 */
public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        if (value == (long) value && Math.abs(value) < 1e15f) {
            return Long.toString((long) value);
        }
        return String.valueOf(value);
    }

    /** Label of an axis at the given value; by default getFormattedValue(value). */
    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }
    /** Text drawn on a bar; by default getFormattedValue of its y. */
    public String getBarLabel(BarEntry barEntry) { return getFormattedValue(barEntry.getY()); }
    /** Text drawn on a slice (value is the percentage when percent values are on); by default getFormattedValue. */
    public String getPieLabel(float value, PieEntry pieEntry) { return getFormattedValue(value); }
}
