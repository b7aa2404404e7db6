/*
 * Plain holder for one ci, with a getter and setter for each field and no checks; fields that are
 * not set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * A Song ci (32): title, text in &lt;p&gt; tags, tags, modern translation and poet.
 */
public class SongciBean extends BaseBean {
    /**
     * Keeps the p tags exactly as set, so anything that displays it has to strip or render them.
     */
    private String content;
    /**
     * tags is one plain string; nothing here splits it into separate values.
     */
    private String tags;
    private String yiwen;
    private String author;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getYiwen() {
        return yiwen;
    }

    public void setYiwen(String yiwen) {
        this.yiwen = yiwen;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
