/*
 * Holds one character riddle entry as three plain string fields on top of BaseBean's title.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Character riddle (83): the riddle, the character and the reasoning.
 */
public class ZimiBean extends BaseBean {
    /**
     * No checks are made, so any of these may stay null when the answer has no matching key.
     */
    private String content;
    private String answer;
    private String reason;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
