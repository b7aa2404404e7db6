// Stand-in for the MPAndroidChart class PieDataSet, written for this app.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie, with slice spacing, selection shift and where labels and values go. */
public class PieDataSet extends DataSet<PieEntry> {

    /** Where a slice's label (x) or value (y) is drawn. */
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace = 0f;
    private float selectionShift = 18f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }
    /** Gap between slices in dp. */
    public void setSliceSpace(float spaceDp) { sliceSpace = spaceDp; }
    public float getSliceSpace() { return sliceSpace; }
    /** How far (dp) a selected slice sticks out. */
    public void setSelectionShift(float shiftDp) { selectionShift = shiftDp; }
    public float getSelectionShift() { return selectionShift; }
    public void setXValuePosition(ValuePosition position) { xValuePosition = position; }
    public ValuePosition getXValuePosition() { return xValuePosition; }
    public void setYValuePosition(ValuePosition position) { yValuePosition = position; }
    public ValuePosition getYValuePosition() { return yValuePosition; }
    /** First part of the line to an outside label, as a fraction of the radius. */
    public void setValueLinePart1Length(float length) { valueLinePart1Length = length; }
    public float getValueLinePart1Length() { return valueLinePart1Length; }
    /** Second (horizontal) part of the line to an outside label, as a fraction of the radius. */
    public void setValueLinePart2Length(float length) { valueLinePart2Length = length; }
    public float getValueLinePart2Length() { return valueLinePart2Length; }
}
