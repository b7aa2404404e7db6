// Stand-in for the zhengshihui video player's CacheVideoView class, written for this app.
package cn.zhengshihui.videoplayer.player;

import static cn.zhengshihui.videoplayer.controller.BaseVideoController.STATE_ERROR;
import static cn.zhengshihui.videoplayer.controller.BaseVideoController.STATE_IDLE;
import static cn.zhengshihui.videoplayer.controller.BaseVideoController.STATE_PAUSED;
import static cn.zhengshihui.videoplayer.controller.BaseVideoController.STATE_PLAYBACK_COMPLETED;
import static cn.zhengshihui.videoplayer.controller.BaseVideoController.STATE_PLAYING;
import static cn.zhengshihui.videoplayer.controller.BaseVideoController.STATE_PREPARING;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zhengshihui.videoplayer.controller.BaseVideoController;
import cn.zhengshihui.videoplayer.controller.MediaPlayerControl;

import java.io.IOException;

/**
 * Video view on android.media.MediaPlayer: a SurfaceView for the picture with the controller
 * laid over it. No caching is done. States as in BaseVideoController
 * (0 idle, 1 preparing, 3 playing, 4 paused, 5 completed, -1 error).
 */
public class CacheVideoView extends FrameLayout implements MediaPlayerControl, SurfaceHolder.Callback {

    private static final String TAG = "CacheVideoView";
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

    private final SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private BaseVideoController mController;
    private boolean mLooping;
    private int mPlayState = STATE_IDLE;
    /** pause() arrived while preparing: stay paused once prepared. */
    private boolean mPauseWhenPrepared;
    private String mUrl;

    public CacheVideoView(@NonNull Context context) { this(context, null); }

    public CacheVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(MATCH, MATCH));
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /** Bottom margin of the video surface, in pixels. */
    public void setVideoMargin(int bottomMargin) {
        LayoutParams lp = (LayoutParams) mSurfaceView.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        mSurfaceView.setLayoutParams(lp);
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
            mController.setMediaPlayer(null);
        }
        mController = controller;
        addView(controller, new LayoutParams(MATCH, MATCH));
        controller.setMediaPlayer(this);
        controller.setPlayState(mPlayState);
    }

    /** Drops whatever was playing and prepares url; it plays once prepared. */
    public void resetStart(String url) {
        mUrl = url;
        mPauseWhenPrepared = false;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(this::onPrepared);
            mMediaPlayer.setOnCompletionListener(mp -> {
                if (!mLooping) setPlayState(STATE_PLAYBACK_COMPLETED);
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.w(TAG, "error what=" + what + " extra=" + extra);
                setPlayState(STATE_ERROR);
                return true;
            });
        }
        setPlayState(STATE_PREPARING);
        try {
            if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("no url");
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setLooping(mLooping);
            if (mSurfaceHolder != null) mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "cannot play " + url, e);
            setPlayState(STATE_ERROR);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (mPlayState != STATE_PREPARING) return;
        if (mPauseWhenPrepared) {
            mPauseWhenPrepared = false;
            setPlayState(STATE_PAUSED);
        } else {
            startPlayer();
        }
    }

    /** Pauses playback; while still preparing, the video will stay paused once prepared. */
    @Override
    public void pause() {
        if (mPlayState == STATE_PREPARING) mPauseWhenPrepared = true;
        if (mMediaPlayer == null || mPlayState != STATE_PLAYING) return;
        try {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        } catch (IllegalStateException e) {
            setPlayState(STATE_ERROR);
        }
    }

    @Override
    public void resume() {
        if (mPlayState == STATE_PREPARING) mPauseWhenPrepared = false;
        if (mMediaPlayer != null && mPlayState == STATE_PAUSED) startPlayer();
    }

    private void startPlayer() {
        try {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } catch (IllegalStateException e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (IllegalStateException ignored) {
            }
            mMediaPlayer = null;
        }
        mPauseWhenPrepared = false;
        setPlayState(STATE_IDLE);
    }

    private void setPlayState(int state) {
        mPlayState = state;
        if (mController != null) mController.setPlayState(state);
    }

    public int getCurrentPlayState() { return mPlayState; }

    @Nullable
    public String getUrl() { return mUrl; }

    @Override
    public boolean isPlaying() { return mPlayState == STATE_PLAYING; }

    @Override
    public long getCurrentPosition() { return hasMedia() ? mMediaPlayer.getCurrentPosition() : 0; }

    private boolean hasMedia() {
        return mMediaPlayer != null && (mPlayState == STATE_PLAYING || mPlayState == STATE_PAUSED
                || mPlayState == STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) { setDisplay(holder); }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) { setDisplay(null); }

    private void setDisplay(@Nullable SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer == null) return;
        try {
            mMediaPlayer.setDisplay(holder);
        } catch (IllegalStateException | IllegalArgumentException ignored) {
        }
    }
}
