package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * An event on this day in history (13); the event is the title, lsdate its date.
 */
public class LishiBean extends BaseBean {
    private String lsdate;

    public String getLsdate() {
        return lsdate;
    }

    public void setLsdate(String lsdate) {
        this.lsdate = lsdate;
    }
}
