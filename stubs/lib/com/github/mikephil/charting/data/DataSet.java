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
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<T> getValues() { return entries; }
    public int getEntryCount() { return entries.size(); }
    public T getEntryForIndex(int index) { return entries.get(index); }
    public String getLabel() { return label; }
    /** Smallest y, or 0 without entries. */
    public float getYMin() { return (float) entries.stream().mapToDouble(Entry::getY).min().orElse(0); }
    /** Largest y, or 0 without entries. */
    public float getYMax() { return (float) entries.stream().mapToDouble(Entry::getY).max().orElse(0); }

    /** Replaces the colours; an empty or null list leaves one default colour. */
    public void setColors(List<Integer> newColors) {
        colors.clear();
        if (newColors != null) {
            colors.addAll(newColors);
        }
        if (colors.isEmpty()) {
            colors.add(DEFAULT_COLOR);
        }
    }

    public void setColor(int color) { setColors(List.of(color)); }
    public int getColor() { return colors.get(0); }
    /** Colour of the entry at index; the colours repeat when there are fewer colours than entries. */
    public int getColor(int index) { return colors.get(Math.floorMod(index, colors.size())); }
    public int getHighLightColor() { return 0xFFFFBB73; }
    public boolean isDrawIconsEnabled() { return drawIcons; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextColor(int color) { valueTextColor = color; }
}
