// Stand-in for MagicIndicator's IPagerIndicator interface, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Marks the selected title; the navigator reports its bounds in navigator pixels. */
public interface IPagerIndicator {
    /**
     * @param position  selected index
     * @param titleView the selected title's view (may be used to measure its content)
     * @param left      title's left edge
     * @param right     title's right edge
     * @param bottom    title's bottom edge
     */
    void onPageSelected(int position, View titleView, float left, float right, float bottom);
}
