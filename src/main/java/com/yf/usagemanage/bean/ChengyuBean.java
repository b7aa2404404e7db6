/*
 * Plain holder for one dictionary entry, with a getter and setter for each field and no logic;
 * fields that are not set stay null.
 */
package com.yf.usagemanage.bean;

import com.yf.usagemanage.ui.tool.bean.BaseBean;

/**
 * Idiom dictionary entry (21).
 */
public class ChengyuBean extends BaseBean {
    /**
     * Every field is a plain string with no format checked here; each setter stores the value as
     * given, null included.
     */
    private String chengyu;
    private String pinyin;
    private String chuchu;
    private String diangu;
    private String fanli;

    public String getChengyu() {
        return chengyu;
    }

    public void setChengyu(String chengyu) {
        this.chengyu = chengyu;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getChuchu() {
        return chuchu;
    }

    public void setChuchu(String chuchu) {
        this.chuchu = chuchu;
    }

    public String getDiangu() {
        return diangu;
    }

    public void setDiangu(String diangu) {
        this.diangu = diangu;
    }

    public String getFanli() {
        return fanli;
    }

    public void setFanli(String fanli) {
        this.fanli = fanli;
    }
}
