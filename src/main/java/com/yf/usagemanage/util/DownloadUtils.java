package com.yf.usagemanage.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * Downloads files with DownloadManager into Download/&lt;package&gt;/ of the external storage and
 * tells a receiver when a download completes.
 */
public class DownloadUtils {
    private final Context mContext;
    private final DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;

    public DownloadUtils(Context context) {
        mContext = context;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Registers receiver for DownloadManager.ACTION_DOWNLOAD_COMPLETE; the system sends it, so on
     * API 33+ it is registered as exported.
     */
    public void setReceiver(BroadcastReceiver receiver) {
        mReceiver = receiver;
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Enqueues url; the file goes to Download/&lt;package&gt;/&lt;last path segment of url&gt;.
     * Returns the download id.
     */
    public long download(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(name);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                mContext.getPackageName() + "/" + name);
        return mDownloadManager.enqueue(request);
    }

    public void unregisterReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
