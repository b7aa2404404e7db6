// Stand-in for the MPAndroidChart class DataSet, written for this app.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Shared part of the data sets: the entries, a label, colours and a few switches. */
public abstract class DataSet<T extends Entry> {
    private static final int DEFAULT_COLOR = 0xFF8CEAFF;

    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>(List.of(DEFAULT_COLOR));
    private boolean drawIcons = true;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int valueTextColor = 0xFF000000;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() { return entries.size(); }
    public T getEntryForIndex(int index) { return entries.get(index); }
    public String getLabel() { return label; }

    /** Replaces the colours. */
    public void setColors(List<Integer> newColors) {
        colors.clear();
        colors.addAll(newColors);
    }

    public int getColor() { return colors.get(0); }
    /** Colour of the entry at index; the colours repeat when there are fewer colours than entries. */
    public int getColor(int index) { return colors.get(Math.floorMod(index, colors.size())); }
    public int getHighLightColor() { return 0xFFFFBB73; }
    public boolean isDrawIconsEnabled() { return drawIcons; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
}
