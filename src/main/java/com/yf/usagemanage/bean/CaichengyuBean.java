/*
 * Plain holder for one guess-the-idiom item, with a getter and setter for each field and no
 * checks, so fields that are not set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Guess the idiom (84): a description, the idiom, where it comes from and what it means.
 */
public class CaichengyuBean extends BaseBean {
    private String question;
    private String answer;
    /**
     * source and study are plain strings; nothing here imposes a format on them.
     */
    private String source;
    private String study;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStudy() {
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }
}
