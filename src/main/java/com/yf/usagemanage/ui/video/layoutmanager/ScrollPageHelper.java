/*
 * Extends PagerSnapHelper so that with TOP or START gravity the snap target is the child whose
 * start edge is closest to the padded start of the list, and the scroll distance brings that edge
 * flush with it. For any other gravity both methods defer to PagerSnapHelper's own centring. The
 * orientation helper is created fresh on each call, based on whether the layout manager scrolls
 * horizontally.
 */
package com.yf.usagemanage.ui.video.layoutmanager;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a paged list one page per fling, the page aligned to the start (Gravity.TOP or START).
 */
public class ScrollPageHelper extends PagerSnapHelper {
    private final int gravity;
    /**
     * Whether the last page snaps too, or may rest where the scroll ends.
     */
    private final boolean snapLastItem;

    public ScrollPageHelper(int gravity, boolean snapLastItem) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (gravity != Gravity.TOP && gravity != Gravity.START) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        OrientationHelper helper = helper(layoutManager);
        // Only the scrolling axis gets a distance: a child starting at 120 px with a top padding
        // of 20 needs 100 px of scroll, and the other axis stays 0.
        out[layoutManager.canScrollHorizontally() ? 0 : 1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        return out;
    }

    /**
     * The child whose start is nearest the list's start.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity != Gravity.TOP && gravity != Gravity.START) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = helper(layoutManager);
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // With snapLastItem false, the last adapter item is never chosen, so the final page
            // can rest partly shown.
            if (!snapLastItem && layoutManager.getPosition(child) == layoutManager.getItemCount() - 1) {
                continue;
            }
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        // Null when no child qualifies, which tells the snap helper not to scroll.
        return closest;
    }

    private static OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
    }
}
