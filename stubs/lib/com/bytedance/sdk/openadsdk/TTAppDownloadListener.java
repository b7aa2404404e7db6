// Stand-in for the Pangle ad SDK's TTAppDownloadListener interface, written for this app.
package com.bytedance.sdk.openadsdk;

/** Download progress of a download-type ad (the stand-in has none, so it is never called). */
public interface TTAppDownloadListener {
    void onIdle();
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);
    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);
    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);
    void onInstalled(String fileName, String appName);
    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
