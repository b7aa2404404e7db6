package com.yf.usagemanage.ui.tool.bean;

/**
 * Common base of the tool results: every item has a title (the heading, or a formula table row's
 * text). The content beans add their own fields; fastjson fills them through the setters.
 */
public class BaseBean {
    private String title;

    public BaseBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
