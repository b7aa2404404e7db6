/*
 * Draws a thin bar whose centred segment widens out to both edges while fading, repeating until
 * stopped. start and stop post their work to the view's message queue instead of acting at once.
 * The animated mValue widens the segment on each side. mProgress, mValue's fraction of the full
 * travel, lowers the alpha.
 */
package com.yf.usagemanage.ui.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.yf.usagemanage.R;

/**
 * 简单的waiting等待view,水平滚动效果
 */

public class HorizontalLoadingView extends View {

    /**
     * Default size of 100dp by 2dp, which onMeasure uses unless the parent's measure spec
     * constrains it.
     */
    private final int mWidth = (int) dp2px(getContext(), 100);
    private final int mHeight = (int) dp2px(getContext(), 2);

    private ValueAnimator mAnimator;
    /**
     * Pixels added to each side of the starting segment, from 0 up to mInitLeft.
     */
    private int mValue;
    /**
     * mValue as a fraction of the travel, from 0 to 1, used to fade the bar.
     */
    private float mProgress;
    /**
     * Length of one widening pass in milliseconds; the duration attribute can override it.
     */
    private int mDuration = 500;

    /**
     * 起点
     */
    private int mInitLeft;
    /**
     * 终点
     */
    private int mInitRight;

    private int mLoadingColor = 0xAAFFFFFF;

    private int mBackgroundColor = 0x88C2C2C2;

    private Paint mLoadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Rect mRect = new Rect();

    /**
     * Set by start's posted task and cleared by stop's; while it is false, onDraw paints only the
     * background.
     */
    private boolean isLoading = false;

    public HorizontalLoadingView(Context context) {
        this(context, null);
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the field's default when it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalLoadingView);
        mLoadingColor = typedArray.getColor(R.styleable.HorizontalLoadingView_loadingColor, mLoadingColor);
        mBackgroundColor = typedArray.getColor(R.styleable.HorizontalLoadingView_backgroundColor, mBackgroundColor);
        mDuration = typedArray.getInt(R.styleable.HorizontalLoadingView_duration, mDuration);
        typedArray.recycle();
        init();
    }

    private void init() {
        mLoadingPaint.setStyle(Paint.Style.FILL);
        mLoadingPaint.setColor(mLoadingColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The starting segment covers the middle 40% of the width. For 500px, left is 150 and
        // right is 350.
        mInitLeft = (int) (getWidth() * 0.5f - getWidth() * 0.2f);
        mInitRight = (int) (getWidth() * 0.5f + getWidth() * 0.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec),
                resolveSize(mHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBackgroundColor);
        if (isLoading) {
            int color = getProgressColor(mProgress, mLoadingColor);
            // At the end of a pass mValue equals mInitLeft, so left reaches 0 and right reaches
            // mInitRight plus mInitLeft. For a 500px view that is 350 + 150 = 500.
            int left = mInitLeft - mValue;
            int right = mInitRight + mValue;
            mLoadingPaint.setColor(color);
            mRect.left = left;
            mRect.top = 0;
            mRect.right = right;
            mRect.bottom = getHeight();
            canvas.drawRect(mRect, mLoadingPaint);
        }
    }

    /**
     * Scales the alpha by 1.2 minus progress, so the bar starts a little more opaque than its base
     * colour and then fades. With the default alpha of 170, that gives 204 at progress 0 and 34 at
     * progress 1.
     */
    private int getProgressColor(float progress, int color) {
        int alpha = Color.alpha(color);
        float factor = 1.2f - progress;
        int result = (int) (alpha * factor);
        return Color.argb(result, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                // Cancels any running animator so two animators never drive the same fields.
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
                isLoading = true;
                // The travel is fixed when start runs, so a later size change does not alter a
                // running animation.
                final int totalX = mInitLeft;
                mAnimator = ValueAnimator.ofInt(0, totalX);
                mAnimator.setDuration(mDuration);
                mAnimator.setRepeatMode(ValueAnimator.RESTART);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mValue = (int) animation.getAnimatedValue();
                        mProgress = mValue / (totalX * 1.0f);
                        invalidate();
                    }
                });
                mAnimator.start();
            }
        });
    }

    public void stop() {
        post(new Runnable() {
            @Override
            public void run() {
                // Clears the state so the next draw shows only the background.
                isLoading = false;
                if (mAnimator != null) {
                    mAnimator.cancel();
                    mAnimator = null;
                }
                mValue = 0;
                mProgress = 0;
                invalidate();
            }
        });
    }

    public boolean isStart() {
        // Follows the animator, not isLoading. Because start and stop are posted, this is still
        // false right after start() and still true right after stop() until their tasks run.
        return mAnimator != null && mAnimator.isStarted();
    }

    public static float dp2px(Context context, float dp) {
        // Converts using the display density, so 100dp is 300px at density 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

}
