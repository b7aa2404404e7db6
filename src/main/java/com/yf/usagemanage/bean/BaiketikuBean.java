/*
 * Plain data holder read and written only through its getters and setters. No field is checked or
 * given a default, so any field that is not set stays null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * One question of the encyclopedia quiz (51): four options, the right letter and an
 * explanation; the question is the title.
 */
public class BaiketikuBean extends BaseBean {
    /**
     * answerA to answerD hold the option texts for the letters A to D, which answer refers to.
     */
    private String answerA;
    private String answerB;
    private String answerC;
    private String answerD;
    private String answer;
    /**
     * Explanation text, stored as given, including null.
     */
    private String analytic;

    public String getAnswerA() {
        return answerA;
    }

    public void setAnswerA(String answerA) {
        this.answerA = answerA;
    }

    public String getAnswerB() {
        return answerB;
    }

    public void setAnswerB(String answerB) {
        this.answerB = answerB;
    }

    public String getAnswerC() {
        return answerC;
    }

    public void setAnswerC(String answerC) {
        this.answerC = answerC;
    }

    public String getAnswerD() {
        return answerD;
    }

    public void setAnswerD(String answerD) {
        this.answerD = answerD;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalytic() {
        return analytic;
    }

    public void setAnalytic(String analytic) {
        this.analytic = analytic;
    }
}
