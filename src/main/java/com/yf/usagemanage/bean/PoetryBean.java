/*
 * Plain holder for one poem, with a getter and setter for each field and no checks; fields that
 * are not set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * A Tang poem (31): title, text, introduction and poet.
 */
public class PoetryBean extends BaseBean {
    private String content;
    private String intro;
    /**
     * The poet's name, as a plain string.
     */
    private String author;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
