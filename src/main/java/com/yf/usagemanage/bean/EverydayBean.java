/*
 * Plain holder for one daily sentence and its related addresses, with a getter and setter for each
 * field; fields that are not set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Daily English sentence (63): the sentence, its translation, the audio (tts) and image addresses.
 */
public class EverydayBean extends BaseBean {
    private String content;
    private String note;
    /**
     * tts and imgurl are stored as plain strings; nothing here loads them or checks that they are
     * well formed.
     */
    private String tts;
    private String imgurl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
