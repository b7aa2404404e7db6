// Stand-in for the zhengshihui video player's MediaPlayerControl interface, written for this app.
package cn.zhengshihui.videoplayer.controller;

/** What a controller may ask of its player. */
public interface MediaPlayerControl {
    long getCurrentPosition();
    boolean isPlaying();
    void pause();
    void resume();
}
