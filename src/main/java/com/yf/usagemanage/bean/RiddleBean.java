/*
 * Plain holder for a riddle's question in quest and its answer, each stored as given with no
 * checks.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * A riddle (81): question and answer.
 */
public class RiddleBean extends BaseBean {
    private String quest;
    private String answer;

    public String getQuest() {
        return quest;
    }

    public void setQuest(String quest) {
        this.quest = quest;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
