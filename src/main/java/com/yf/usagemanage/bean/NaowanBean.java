/*
 * Plain holder for a brain teaser's question in quest and answer in result, each stored as given
 * with no checks.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Brain teaser (82): question and answer.
 */
public class NaowanBean extends BaseBean {
    private String quest;
    private String result;

    public String getQuest() {
        return quest;
    }

    public void setQuest(String quest) {
        this.quest = quest;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
