/*
 * Overlay for CacheVideoView that shows or hides the cover image, pause button, progress bar and
 * loading bar to match the player's state. It also turns touches into pause/resume and a
 * double-tap callback. initView looks up the overlay views and then forces the idle look, so the
 * cover shows before playback. Each later setPlayState call passes the state to the base class
 * first and then updates visibility. Touches on the love layout feed both the heart animation and
 * a GestureDetector.
 */
package com.yf.usagemanage.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zhengshihui.videoplayer.controller.BaseVideoController;

import com.yf.usagemanage.R;
import com.yf.usagemanage.ui.widget.AnimatorLove;

public class FullScreenVideoController extends BaseVideoController {

    private ImageView mIvCover;
    private ImageView mBtnPlay;
    private ProgressBar mProgressBar;
    private HorizontalLoadingView mLoadingView;
    private AnimatorLove mLoveLayout;

    private GestureDetector mGestureDetector;

    /**
     * Optional; while it is null, a double tap only plays the love animation.
     */
    public void setDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    private DoubleClickListener doubleClickListener;

    public FullScreenVideoController(Context context) {
        super(context);
    }

    public FullScreenVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_full_screen_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mIvCover = mControllerView.findViewById(R.id.iv_thumb);
        mBtnPlay = mControllerView.findViewById(R.id.iv_pause);
        mProgressBar = mControllerView.findViewById(R.id.progress_bar);
        mLoadingView = mControllerView.findViewById(R.id.loading_view);
        mLoveLayout = mControllerView.findViewById(R.id.love_layout);
        mGestureDetector = new GestureDetector(getContext(), new OnDoubleClick());
        // Every touch goes to both the animation and the detector. Returning true consumes it, so
        // this view keeps receiving the rest of each gesture.
        mLoveLayout.setOnTouchListener((v, event) -> {
            mLoveLayout.doLoveAnim(event);
            mGestureDetector.onTouchEvent(event);
            return true;
        });
        // Puts the overlay in the idle look as soon as its views exist.
        setPlayState(STATE_IDLE);
    }

    public void setBottomMargin(int margin) {
        // Requires the cover's layout params to be MarginLayoutParams, otherwise the cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvCover.getLayoutParams();
        layoutParams.bottomMargin = margin;
        mIvCover.setLayoutParams(layoutParams);
    }

    // 0 空闲, 1 准备中, 3 播放中, 4 暂停, 5 播放完成, -1 出错
    @Override
    public void setPlayState(int state) {
        super.setPlayState(state);
        if (state == STATE_IDLE) {
            onVideoIdle();
        } else if (state == STATE_PREPARING) {
            onVideoPreparing();
        } else if (state == STATE_PLAYING) {
            onVideoPlaying();
        } else if (state == STATE_PAUSED) {
            onVideoPause();
        } else if (state == STATE_PLAYBACK_COMPLETED) {
            onVideoCompleted();
        } else if (state == STATE_ERROR) {
            onVideoError();
        }
    }

    @Override
    protected int setProgress() {
        // Reports 0 until a media player is attached.
        if (mMediaPlayer == null) return 0;
        return (int) mMediaPlayer.getCurrentPosition();
    }

    public void onVideoIdle() {
        mIvCover.setVisibility(View.VISIBLE);
        mBtnPlay.setVisibility(GONE);
        mProgressBar.setVisibility(View.GONE);
        // Resets progress to 0 out of 100, so a reused controller starts empty.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        // Stops the loading bar only if it is running; its stop takes effect in a posted task, not
        // at once.
        if (mLoadingView.isStart()) mLoadingView.stop();
    }

    public void onVideoPreparing() {
        mIvCover.setVisibility(View.VISIBLE);
        mBtnPlay.setVisibility(GONE);
        mProgressBar.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // The loading bar runs only while preparing; every other state stops it.
        mLoadingView.start();
    }

    public void onVideoPlaying() {
        mIvCover.setVisibility(View.GONE);
        mBtnPlay.setVisibility(GONE);
        mProgressBar.setVisibility(View.GONE);
        if (mLoadingView.isStart()) mLoadingView.stop();
    }

    public void onVideoPause() {
        mIvCover.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        if (mLoadingView.isStart()) mLoadingView.stop();
    }

    public void onVideoCompleted() {
        mIvCover.setVisibility(View.GONE);
        mBtnPlay.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        // Marks progress full even though the bar stays hidden.
        mProgressBar.setProgress(100);
        if (mLoadingView.isStart()) mLoadingView.stop();
    }

    public void onVideoError() {
        // An error shows the same look as idle, with the cover visible.
        onVideoIdle();
    }

    public ImageView getThumb() {
        return mIvCover;
    }

    public interface DoubleClickListener {
        void onDoubleTap();
    }

    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleClickListener != null) {
                doubleClickListener.onDoubleTap();
            }
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap waits out a possible second tap, so a double tap does not
            // also toggle playback.
            doPauseResume();
            return false;
        }
    }
}
