/*
 * Holds one entry of the Yuan qu tool's results; each field is a plain value with no checks,
 * filled through its setter, and BaseBean supplies the title.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * A Yuan qu (33): title, text, tune (chapter), notes, translation and author.
 */
public class YuanquBean extends BaseBean {
    /**
     * All five start null and stay null when the parsed answer has no matching key.
     */
    private String content;
    private String chapter;
    private String note;
    private String translation;
    private String author;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
