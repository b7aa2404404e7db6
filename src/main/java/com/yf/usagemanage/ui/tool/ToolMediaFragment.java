/*
 * Shows one item fetched from the URL passed in the arguments: its text, an image and, when the
 * item carries a tts audio link, a play button. A result observed from ToolViewModel fills the
 * views and installs the button's click handler. That handler either plays a file already cached
 * under SDCardUtils' path or starts a DownloadManager download through DownloadUtils, whose
 * broadcasts lead to checkStatus and then to playback. Playback runs on its own Looper thread
 * through Player, which is handed the SeekBar. The SeekBar being set to 100 is the only thing that
 * stops the loading spinner and re-enables the button.
 */
package com.yf.usagemanage.ui.tool;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.EverydayBean;
import com.yf.usagemanage.ui.UMFragment;
import com.yf.usagemanage.util.DownloadUtils;
import com.yf.usagemanage.util.Player;
import com.yf.usagemanage.util.SDCardUtils;

import java.io.File;

import okhttp3.HttpUrl;

public class ToolMediaFragment extends UMFragment {
    private TextView content;
    private ImageView soundButton, image;
    private LinearLayout linearLayout;
    private SeekBar seekBar;
    private int type;
    String url, title;
    ToolViewModel toolViewModel;
    DownloadUtils downloadUtils;
    // 使用该downloadId来标识当前下载工作
    long downloadId;
    // Set on the playback thread, read on the main thread
    volatile Player player;

    /**
     * Handed to DownloadUtils in onCreateView. Every broadcast it receives re-reads the current
     * download's state through checkStatus, so a finished download turns into playback without
     * another tap.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };
    /**
     * Loaded once per view creation and reused for each spin of the sound button while it waits.
     * It is cleared when progress hits 100 and in onDestroy.
     */
    Animation loadingAnimation;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so its LiveData and counters last as long as
        // the fragment, not as long as its view.
        toolViewModel = new ViewModelProvider(this).get(ToolViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            type = bundle.getInt("type");
        }
        // The receiver is given to DownloadUtils here, and onDestroy asks DownloadUtils to
        // unregister it.
        downloadUtils = new DownloadUtils(MyApp.getInstance());
        downloadUtils.setReceiver(receiver);
        loadingAnimation = AnimationUtils.loadAnimation(MyApp.getInstance(), R.anim.loading_status);
        return inflater.inflate(R.layout.tool_media_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.content);
        soundButton = view.findViewById(R.id.sound_url);
        image = view.findViewById(R.id.img_url);
        linearLayout = view.findViewById(R.id.linear_layout);
        mExpressContainer = view.findViewById(R.id.express_container);
        seekBar = view.findViewById(R.id.skbProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // Moves to a new item. Any playing audio stops and the download and button state are reset
        // before the request, so the handler built for the new result starts clean.
        view.findViewById(R.id.next).setOnClickListener(v -> {
            if (player != null) {
                player.stop();
            }
            // Clearing downloadId makes the next item's audio start its own download instead of
            // polling the previous one. Progress 100, the end of playback, gives the button back.
            downloadId = 0L;
            seekBar.setProgress(100);
            loadData();
            // An express ad load is requested only when getNextCount() returns exactly 2.
            if (toolViewModel.getNextCount() == 2) {
                loadExpressAd();
            }
        });
        initData();
        loadData();
    }

    private void loadData() {
        // Every fetch adds rand=0 to the URL and asks for EverydayBean results through callHttp2.
        // The answer arrives only through the LiveData observed in initData, and onViewCreated
        // registers that observer before the first call.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("rand", "0");
        toolViewModel.callHttp2(url, EverydayBean.class, builder);
    }

    private void initData() {
        // Each emission shows only the first bean, and an empty or null list leaves the previous
        // item on screen. The observer is tied to the view lifecycle, so it stops when the view is
        // destroyed.
        toolViewModel.getResultBeanLiveData().observe(getViewLifecycleOwner(), beans -> {

            if (beans != null && beans.size() > 0) {
                EverydayBean bean = (EverydayBean) beans.get(0);
                Log.d("ToolMediaFragment", "bean=" + bean.getTts() + "\n" + bean.getImgurl());
                content.setText(bean.getContent() + "\n" + bean.getNote());
                // No tts link means no audio, so the whole player row is hidden.
                if (TextUtils.isEmpty(bean.getTts())) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one on every result, so the handler always
                    // captures the bean currently shown.
                    soundButton.setOnClickListener(view -> {
                        // A file already on disk plays at once. Otherwise the first tap starts the
                        // download, and later taps only re-check its status. The button stays
                        // disabled until playback reaches the end, the download fails or "next"
                        // is pressed.
                        if (!checkFileExist(bean.getTts())) {
                            if (downloadId == 0) {
                                downloadId = downloadUtils.download(bean.getTts());
                            } else {
                                checkStatus();
                            }
                        }
                        // These run even when the file already exists and playback has just begun,
                        // so the spinner shows until the SeekBar is set to 100.
                        soundButton.setImageResource(R.drawable.loading);
                        soundButton.startAnimation(loadingAnimation);
                        soundButton.setEnabled(false);
                    });
                }
                // Glide is bound to the application context rather than the fragment, so the image
                // load is not tied to this fragment's lifecycle.
                Glide.with(MyApp.getInstance())
                        .load(bean.getImgurl())
                        .into(image);
            }
        });
    }

    private boolean checkFileExist(String tts) {
        // The cache path is built from the SD card path, then Download, then the package name,
        // then the URL's last path segment. A tts URL whose path ends in clip.mp3 is looked up as
        // clip.mp3 inside the package-named folder under Download.
        Uri uri = Uri.parse(tts);
        String filepath = SDCardUtils.getSDCardPath() + Environment.DIRECTORY_DOWNLOADS + "/"
                + getContext().getPackageName() + "/" + uri.getLastPathSegment();
        File file = new File(filepath);
        // A hit starts playback at once as a side effect, so the caller only needs the boolean to
        // decide whether to download.
        if (file.exists()) {
            startPlay(filepath);
            return true;
        }
        return false;
    }

    private void startPlay(String filepath) {
        // Each call starts a fresh thread. Looper.prepare gives the thread a message queue before
        // Player is built, and Looper.loop keeps the thread running that queue after play()
        // returns.
        new Thread(() -> {
            Looper.prepare();
            player = new Player(filepath, seekBar);
            player.play();
            Looper.loop();
        }).start();
    }

    /**
     * Treats progress 100 as the reset signal and turns a finished drag into a seek.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Reached whenever progress is set to 100, as the next button and a failed download
            // do. Each case restores the play icon, stops the spinner and re-enables the button.
            if (progress == 100) {
                soundButton.setImageResource(R.drawable.sound_play);
                soundButton.clearAnimation();
                // Resetting to 0 fires this listener again with 0, which falls through, so the
                // reset does not loop.
                seekBar.setProgress(0);
                soundButton.setEnabled(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is a percentage of the track, and the multiplication comes before the
            // division. Progress 40 on a 200000 ms track gives 40 * 200000 / 100 = 80000 ms.
            player.mediaPlayer.seekTo(seekBar.getProgress() * player.mediaPlayer.getDuration() / 100);
        }
    }

    @SuppressLint("Range")
    public void checkStatus() {
        // A zero id means no download was started for the current item, so no query is made.
        if (downloadId > 0) {
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) MyApp.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(downloadId);
            try {
                Cursor cursor = downloadManager.query(query);
                // An id that DownloadManager no longer knows gives an empty cursor, and nothing
                // changes.
                if (cursor.moveToFirst()) {
                    // 获取当前下载的状态
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        // Pending, running and paused change nothing. The button stays disabled
                        // and spinning until a later broadcast or tap finds success or failure.
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // COLUMN_LOCAL_URI holds a URI string, so Player gets a URI here but a
                            // plain file path from checkFileExist.
                            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Log.d("ToolMediaFragment", "STATUS_SUCCESSFUL=" + DownloadManager.STATUS_SUCCESSFUL + ",uri=" + uri);
                            startPlay(uri);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Toast.makeText(MyApp.getInstance(), "下载失败", Toast.LENGTH_SHORT).show();
                            // The next tap downloads again, and the button is given back for it.
                            downloadId = 0L;
                            seekBar.setProgress(100);
                            break;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                // Any failure in the query or cursor access is only logged, and the button state
                // is left unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters, through DownloadUtils, the receiver handed over in onCreateView, and also
        // clears the sound button's spinner animation.
        downloadUtils.unregisterReceiver();
        soundButton.clearAnimation();
        super.onDestroy();
    }


    @Override
    public String getPageName() {
        return "ToolMediaFragment";
    }
}
