// Stand-in for the MPAndroidChart class ComponentBase, written for this app.
package com.github.mikephil.charting.components;

/** Shared part of chart components: on/off, text size (dp), text colour and offsets (dp). */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    /** Text size in dp. */
    public void setTextSize(float sizeDp) { textSize = sizeDp; }
    public float getTextSize() { return textSize; }
    public int getTextColor() { return textColor; }
    public float getXOffset() { return xOffset; }
    public float getYOffset() { return yOffset; }
}
