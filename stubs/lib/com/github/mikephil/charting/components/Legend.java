// Stand-in for the MPAndroidChart class Legend, written for this app.
package com.github.mikephil.charting.components;

/** The legend: a colour form and a label per data set (bar chart) or per slice (pie chart). */
public class Legend extends ComponentBase {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private boolean drawInside = false;
    private float formSize = 8f;
    private float xEntrySpace = 6f;

    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }
    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
    /** Entries side by side (HORIZONTAL) or one under the other. */
    public void setOrientation(LegendOrientation value) { orientation = value; }
    public LegendOrientation getOrientation() { return orientation; }
    public void setForm(LegendForm value) { form = value; }
    public LegendForm getForm() { return form; }
    /** Whether the legend is drawn over the chart area instead of taking room beside it. */
    public void setDrawInside(boolean value) { drawInside = value; }
    public boolean isDrawInsideEnabled() { return drawInside; }
    /** Size of the colour form in dp. */
    public void setFormSize(float sizeDp) { formSize = sizeDp; }
    public float getFormSize() { return formSize; }
    /** Horizontal space between legend entries in dp. */
    public void setXEntrySpace(float spaceDp) { xEntrySpace = spaceDp; }
    public float getXEntrySpace() { return xEntrySpace; }
}
