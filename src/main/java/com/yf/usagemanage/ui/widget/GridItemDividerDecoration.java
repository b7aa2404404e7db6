/*
 * Reserves gaps to the right of and below each grid cell in getItemOffsets; onDraw then works out
 * those offsets again for each visible child and paints them with one Paint. Instances are built
 * only through Builder, and the colour resource is resolved once at build time. Column and row
 * come from position arithmetic, so each item must take exactly one span of a GridLayoutManager.
 */
package com.yf.usagemanage.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of one colour between the cells of a grid: horizontalSpan between columns, verticalSpan
 * between rows, and under the last row only with showLastLine.
 */
public class GridItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDividerDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.context.getColor(builder.colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast throws unless the RecyclerView uses a GridLayoutManager.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // The rightmost column gets no right gap; with 3 columns these are positions 2, 5, 8 and
        // so on.
        boolean lastColumn = position % spanCount == spanCount - 1;
        // With 3 columns and 7 items, (7-1)/3 = 2, so only position 6 is in the last row, while
        // position 5 is in row 1.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        outRect.set(0, 0, lastColumn ? 0 : horizontalSpan, lastRow && !showLastLine ? 0 : verticalSpan);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            getItemOffsets(offsets, child, parent, state);
            // The gap right of the cell, then the gap under it
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            // The bottom strip spans only the cell's width; the corner below the right gap is
            // already covered by the first rectangle, which extends down by offsets.bottom.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        /**
         * Defaults are a transparent colour and zero spans, so values left unset draw nothing and
         * reserve no space.
         */
        private int colorRes = android.R.color.transparent;
        private boolean showLastLine = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(int horizontalSpan) {
            this.horizontalSpan = horizontalSpan;
            return this;
        }

        public Builder setVerticalSpan(int verticalSpan) {
            this.verticalSpan = verticalSpan;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDividerDecoration build() {
            return new GridItemDividerDecoration(this);
        }
    }
}
