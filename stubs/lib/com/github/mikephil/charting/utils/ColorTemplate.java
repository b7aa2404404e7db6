// Stand-in for the MPAndroidChart class ColorTemplate, written for this app.
package com.github.mikephil.charting.utils;

/** Ready colours (opaque ARGB ints). */
public final class ColorTemplate {
    private ColorTemplate() {
    }

    /** Five soft colours: pale cyan, pale teal, sea green, steel blue, deep blue. */
    public static final int[] LIBERTY_COLORS = {0xFFCFF8F6, 0xFF94D4D4, 0xFF88B4BB, 0xFF76AEAF, 0xFF2A6D82};

    public static int getHoloBlue() { return 0xFF33B5E5; }
}
