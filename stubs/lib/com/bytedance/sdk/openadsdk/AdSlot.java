// Stand-in for the Pangle ad SDK's AdSlot class, written for this app.
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for. Express sizes are in dp, 0 when not given. */
public class AdSlot {

    private String codeId;
    private boolean supportDeepLink;
    private int adCount = 1;
    private float expressWidth, expressHeight;

    private AdSlot() {
    }

    private AdSlot(AdSlot o) {
        codeId = o.codeId;
        supportDeepLink = o.supportDeepLink;
        adCount = o.adCount;
        expressWidth = o.expressWidth;
        expressHeight = o.expressHeight;
    }

    public int getAdCount() { return adCount; }
    public float getExpressViewAcceptedWidth() { return expressWidth; }
    public float getExpressViewAcceptedHeight() { return expressHeight; }

    public static class Builder {
        private final AdSlot s = new AdSlot();

        public Builder setCodeId(String codeId) { s.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { s.supportDeepLink = support; return this; }
        public Builder setAdCount(int count) { s.adCount = count; return this; }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            s.expressWidth = widthDp;
            s.expressHeight = heightDp;
            return this;
        }

        public AdSlot build() { return new AdSlot(s); }
    }
}
