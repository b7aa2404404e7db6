// Stand-in for the MPAndroidChart class Entry, written for this app.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One value of a chart: a position x and a value y, with an optional icon. */
public class Entry {
    private final float x;
    private float y;
    private Drawable icon;

    public Entry(float x, float y) { this(x, y, null); }

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public Drawable getIcon() { return icon; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", x: " + x + " y: " + y;
    }
}
