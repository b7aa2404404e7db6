/*
 * Makes a RecyclerView scroll page by page like a ViewPager: a ScrollPageHelper snaps to one item,
 * and when scrolling stops, the snapped item's position goes to onPageSelected if it differs from
 * the last one reported. Until any page has been reported, the default position is reported when
 * its view first attaches. Every child that detaches is reported through onPageRelease.
 * mLastPosition ties the two selection paths together, and the manager listens for child events
 * only while attached to a RecyclerView.
 */
package com.yf.usagemanage.ui.video.layoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 描述   RecyclerView实现ViewPager的效果。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private int defaultPosition;

    private OnPageChangeListener mOnPageChangeListener;

    private ScrollPageHelper mSnapHelper;

    /**
     * -1 means no page has been reported yet.
     */
    private int mLastPosition = -1;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mSnapHelper = new ScrollPageHelper(Gravity.TOP, true);
    }

    public ViewPagerLayoutManager(Context context) {
        // Vertical and not reversed unless another constructor is used.
        this(context, OrientationHelper.VERTICAL);
    }

    public ViewPagerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    /**
     * @param defaultPosition 设置默认选中位置。
     */

    public ViewPagerLayoutManager(Context context, int orientation, int defaultPosition) {
        this(context, orientation, false);
        this.defaultPosition = defaultPosition;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {

            View view = mSnapHelper.findSnapView(this);
            if(view != null){
                int position = getPosition(view);
                if (position != -1) {
                    // Example: a fling that settles back on page 3, when page 3 was the last one
                    // reported, calls nothing.
                    if(position != mLastPosition){
                        mLastPosition = position;
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(view, position);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (mSnapHelper == null) {
            mSnapHelper = new ScrollPageHelper(Gravity.TOP, true);
        }

        try {
            // The helper is attached only when the RecyclerView has no fling listener yet; an
            // IllegalStateException from attaching is printed, not rethrown.
            if (view.getOnFlingListener() == null) {
                mSnapHelper.attachToRecyclerView(view);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (view != null) {
            // Paired with the registration on attach, so child events stop once the RecyclerView
            // is detached.
            view.removeOnChildAttachStateChangeListener(this);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        int position = getPosition(view);
        // Example: with defaultPosition 2, children 0 and 1 attaching report nothing, and child 2
        // is reported once; after that, mLastPosition is no longer -1.
        if (position == defaultPosition && mLastPosition == -1) {
            mLastPosition = defaultPosition;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(view, defaultPosition);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        int position = getPosition(view);
        // Sent for any child leaving the window, whether or not it was ever selected.
        if (position != -1) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageRelease(view, position);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(View view, int position);

        void onPageRelease(View view, int position);
    }
}
