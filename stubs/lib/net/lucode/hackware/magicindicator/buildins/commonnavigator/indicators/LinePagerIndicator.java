// Stand-in for MagicIndicator's LinePagerIndicator class, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom of the selected title: as wide as the title (MODE_MATCH_EDGE) or as
 * its text, centred (MODE_WRAP_CONTENT). Drawn in the first colour.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    private int mMode = MODE_MATCH_EDGE;
    private final float mLineHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mColors = new ArrayList<>();
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        mColors.clear();
        mColors.addAll(Arrays.asList(colors));
        // Only the first colour is used. MagicIndicator's LinePagerIndicator blends between its
        // colours as the pager scrolls.
        mPaint.setColor(mColors.get(0));
        invalidate();
    }

    @Override
    public void onPageSelected(int position, View titleView, float left, float right, float bottom) {
        float lineLeft = left;
        float lineRight = right;
        if (mMode == MODE_WRAP_CONTENT && titleView instanceof TextView) {
            TextView text = (TextView) titleView;
            CharSequence content = text.getText();
            float width = content == null ? 0 : text.getPaint().measureText(content.toString());
            float centre = (left + right) / 2f;
            lineLeft = centre - width / 2f;
            lineRight = centre + width / 2f;
        }
        mLineRect.set(lineLeft, bottom - mLineHeight, lineRight, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mLineRect.isEmpty()) {
            // The ends are rounded to half the line height here. The library's indicator uses a
            // round radius that defaults to zero, so its ends are square.
            canvas.drawRoundRect(mLineRect, mLineHeight / 2f, mLineHeight / 2f, mPaint);
        }
    }
}
