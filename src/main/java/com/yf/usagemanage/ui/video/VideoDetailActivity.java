/*
 * Plays one video full screen from the url, thumbnail and title passed in the intent, with a back
 * button that finishes the activity. initView builds a looping CacheVideoView with a
 * FullScreenVideoController, shows the thumbnail in its cover, starts the URL and adds the player
 * to the frame. A static counter shared by all instances calls loadAd on every fifth creation. The
 * player is paused, resumed and released along with the activity.
 */
package com.yf.usagemanage.ui.video;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zhengshihui.videoplayer.player.CacheVideoView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.ui.BaseActivity;
import com.yf.usagemanage.util.UIUtils;

public class VideoDetailActivity extends BaseActivity {

    FrameLayout frameLayout;
    CacheVideoView mVideoView;
    ImageView back;
    private String url;
    String thumbnail;
    private String title;
    /**
     * Counts creations across all instances in the process and goes back to 0 after reaching 5.
     */
    private static int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        setContentView(R.layout.activity_video_detail);


        url = getIntent().getStringExtra("url");
        thumbnail = getIntent().getStringExtra("thumbnail");
        title = getIntent().getStringExtra("title");
        initView();
        count++;
        // The fifth creation calls loadAd and resets the counter, so the tenth creation calls it
        // again.
        if (count == 5) {
            loadAd("VideoDetailActivity");
            count = 0;
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        frameLayout = findViewById(R.id.frame_layout);

        mVideoView = new CacheVideoView(this);
        mVideoView.setBackgroundResource(android.R.color.black);
        mVideoView.setLooping(true);
        int videoMargin = UIUtils.getVideoNeedMargin(this);
        mVideoView.setVideoMargin(videoMargin);

        FullScreenVideoController controller = new FullScreenVideoController(this);
        Glide.with(MyApp.getInstance())
                .load(thumbnail)
                .into(controller.getThumb());
        mVideoView.setVideoController(controller);

        // Playback starts before the player is added to the frame.
        mVideoView.resetStart(url);

        frameLayout.addView(mVideoView);

        TextView titleText = findViewById(R.id.title);
        titleText.setText(title);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Releases the player before the base class tears the activity down.
            mVideoView.release();
        }
        super.onDestroy();
    }


}
