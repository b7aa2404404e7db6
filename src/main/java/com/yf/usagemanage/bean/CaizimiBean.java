/*
 * Plain holder for one riddle item, with a getter and setter for each field; fields that are not
 * set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Character riddle (85): the riddle, its kind, the answer and how it is solved.
 */
public class CaizimiBean extends BaseBean {
    private String riddle;
    /**
     * type is a free string; nothing here limits the values it can take.
     */
    private String type;
    private String answer;
    /**
     * Holds the explanation of how the answer follows from the riddle.
     */
    private String description;

    public String getRiddle() {
        return riddle;
    }

    public void setRiddle(String riddle) {
        this.riddle = riddle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
