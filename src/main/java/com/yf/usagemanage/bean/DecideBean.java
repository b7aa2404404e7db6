package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * True-or-false question (52); answer is 1 for true, 0 for false, the statement is the title.
 */
public class DecideBean extends BaseBean {
    private int answer;
    private String analyse;

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }
}
