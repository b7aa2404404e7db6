package com.yf.usagemanage.ui.video;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * One cell of the video feeds: a video (title, url, thumbnail from the API) or an ad, which
 * carries its TTNativeExpressAd and, in the full-screen feed, favorite ==
 * FullScreenVideoActivity.TYPE_AD_ITEM.
 */
public class VideoBean {
    private String title;
    private String url;
    private String thumbnail;
    private int favorite;
    private TTNativeExpressAd ad;

    public static VideoBean buildVideoBean(TTNativeExpressAd ad, int favorite) {
        VideoBean bean = new VideoBean();
        bean.setAd(ad);
        bean.setFavorite(favorite);
        return bean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public TTNativeExpressAd getAd() {
        return ad;
    }

    public void setAd(TTNativeExpressAd ad) {
        this.ad = ad;
    }
}
