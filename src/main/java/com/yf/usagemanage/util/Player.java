package com.yf.usagemanage.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Plays one audio file and shows its progress on a seek bar as 0..100. It is made and played on a
 * thread with its own Looper: the player's callbacks and the progress tick run there, and the seek
 * bar is set on the main thread. The bar reaches 100 only when the playback ends (the screen's
 * signal that it is over); then the thread's looper quits. The player itself is kept, so a seek
 * stays legal, until stop() releases it.
 */
public class Player {
    private static final long TICK_MS = 200;

    public MediaPlayer mediaPlayer;
    private final String path;
    private final SeekBar seekBar;
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (Player.this) {
                if (released || !mediaPlayer.isPlaying()) {
                    return;
                }
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // 100 is kept for the end of the playback.
                    long position = mediaPlayer.getCurrentPosition();
                    setProgress((int) Math.min(99L, position * 100L / duration));
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * Must be called on the thread that will play, which has a Looper.
     */
    public Player(String path, SeekBar seekBar) {
        this.path = path;
        this.seekBar = seekBar;
        handler = new Handler(Looper.myLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            setProgress(100);
            quitLooper();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Ends the progress, so the screen gives its play button back.
            setProgress(100);
            stop();
            return true;
        });
    }

    /**
     * Prepares the file and starts it from the beginning, with the bar at 0. A file that cannot be
     * played ends at once (bar at 100) and is released.
     */
    public void play() {
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            setProgress(0);
            mediaPlayer.start();
            handler.postDelayed(tick, TICK_MS);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            setProgress(100);
            stop();
        }
    }

    /**
     * Stops and releases the player and lets its thread end. May be called from any thread, more
     * than once.
     */
    public synchronized void stop() {
        if (released) {
            return;
        }
        released = true;
        handler.removeCallbacks(tick);
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            // Not started, or already stopped.
        }
        mediaPlayer.release();
        quitLooper();
    }

    private void quitLooper() {
        handler.getLooper().quitSafely();
    }

    private void setProgress(int progress) {
        mainHandler.post(() -> seekBar.setProgress(progress));
    }
}
