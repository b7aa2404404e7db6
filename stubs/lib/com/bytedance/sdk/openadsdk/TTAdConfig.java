// Stand-in for the Pangle ad SDK's TTAdConfig class, written for this app.
package com.bytedance.sdk.openadsdk;

/** Init settings; the stand-in only keeps them. */
public class TTAdConfig {

    private String appId, appName;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder appName(String appName) { c.appName = appName; return this; }

        public TTAdConfig build() { return c; }
    }
}
