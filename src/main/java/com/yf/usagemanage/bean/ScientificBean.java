/*
 * Holds the text of one item in content with no checks; it stays null until set.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * A popular-science item (11): title and text.
 */
public class ScientificBean extends BaseBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
