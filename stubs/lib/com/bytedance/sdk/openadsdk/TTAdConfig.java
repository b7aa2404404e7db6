// Stand-in for the Pangle ad SDK's TTAdConfig class, written for this app.
package com.bytedance.sdk.openadsdk;

/** Init settings; the stand-in only keeps them. */
public class TTAdConfig {

    private String appId, appName;
    private boolean useTextureView, allowShowNotify = true, debug, supportMultiProcess;
    private int titleBarTheme;
    private int[] directDownloadNetworkType = new int[0];

    private TTAdConfig() {
    }

    private TTAdConfig(TTAdConfig o) {
        appId = o.appId;
        appName = o.appName;
        useTextureView = o.useTextureView;
        allowShowNotify = o.allowShowNotify;
        debug = o.debug;
        supportMultiProcess = o.supportMultiProcess;
        titleBarTheme = o.titleBarTheme;
        directDownloadNetworkType = o.directDownloadNetworkType;
    }

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isUseTextureView() { return useTextureView; }
    public boolean isAllowShowNotify() { return allowShowNotify; }
    public boolean isDebug() { return debug; }
    public boolean isSupportMultiProcess() { return supportMultiProcess; }
    public int getTitleBarTheme() { return titleBarTheme; }
    public int[] getDirectDownloadNetworkType() { return directDownloadNetworkType.clone(); }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder appName(String appName) { c.appName = appName; return this; }
        public Builder useTextureView(boolean use) { c.useTextureView = use; return this; }
        public Builder titleBarTheme(int theme) { c.titleBarTheme = theme; return this; }
        public Builder allowShowNotify(boolean allow) { c.allowShowNotify = allow; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }
        public Builder supportMultiProcess(boolean support) { c.supportMultiProcess = support; return this; }

        public Builder directDownloadNetworkType(int... types) {
            c.directDownloadNetworkType = types == null ? new int[0] : types.clone();
            return this;
        }

        public TTAdConfig build() { return new TTAdConfig(c); }
    }
}
