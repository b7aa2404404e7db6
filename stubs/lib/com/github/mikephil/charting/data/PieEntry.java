// Stand-in for the MPAndroidChart class PieEntry, written for this app.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One pie slice: its value (kept as y, x is 0), a label and an optional icon. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Drawable icon) {
        super(0f, value, icon);
        this.label = label;
    }

    public float getValue() { return getY(); }
    public String getLabel() { return label; }

    @Override
    public String toString() {
        return "PieEntry, label: " + label + " value: " + getY();
    }
}
