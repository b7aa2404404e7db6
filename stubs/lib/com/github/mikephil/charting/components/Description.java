// Stand-in for the MPAndroidChart class Description, written for this app.
package com.github.mikephil.charting.components;

/** A short text drawn in the chart's bottom-right corner. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() { return text; }
}
