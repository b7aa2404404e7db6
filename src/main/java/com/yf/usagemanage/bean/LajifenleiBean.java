/*
 * Plain holder for one waste-sorting result, with a getter and setter for each field and no
 * checks; fields that are not set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Waste sorting answer (71): the item, its category and the category's notes.
 */
public class LajifenleiBean extends BaseBean {
    private String name;
    /**
     * The category is kept as a free string; nothing here maps it to a fixed set of values.
     */
    private String type;
    /**
     * explain, contain and tip are plain strings stored as given.
     */
    private String explain;
    private String contain;
    private String tip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getContain() {
        return contain;
    }

    public void setContain(String contain) {
        this.contain = contain;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
