// Stand-in for the zhengshihui video player's BaseVideoController class, written for this app.
package cn.zhengshihui.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Overlay shown over a player. Inflates getLayoutId() into itself, then calls initView(); the
 * player reports its state through setPlayState.
 * States: 0 idle, 1 preparing, 3 playing, 4 paused, 5 completed, -1 error.
 */
public abstract class BaseVideoController extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** The inflated layout (this controller itself when the layout has several roots). */
    protected View mControllerView;
    /** The player this controller is attached to, or null. */
    protected MediaPlayerControl mMediaPlayer;
    protected int mCurrentPlayState = STATE_IDLE;

    public BaseVideoController(Context context) { this(context, null); }

    public BaseVideoController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int before = getChildCount();
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mControllerView = getChildCount() == before + 1 ? getChildAt(before) : this;
        initView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void setPlayState(int playState) { mCurrentPlayState = playState; }

    /** Called by the player when the controller is attached to it (null when detached). */
    public void setMediaPlayer(@Nullable MediaPlayerControl mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Current progress; the stand-in never calls it itself. */
    protected int setProgress() { return 0; }

    protected void doPauseResume() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.resume();
        }
    }
}
