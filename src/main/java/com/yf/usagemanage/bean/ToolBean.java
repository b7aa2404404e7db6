package com.yf.usagemanage.bean;

import java.util.List;

/**
 * A tool group (name, icon and subList) or one tool in it (name, icon, request url and the type
 * that picks its screen).
 */
public class ToolBean {
    private String itemName;
    private int iconRes;
    private String url;
    private int type;
    private List<ToolBean> subList;

    /**
     * A group of tools.
     */
    public ToolBean(String itemName, int iconRes, List<ToolBean> subList) {
        this.itemName = itemName;
        this.iconRes = iconRes;
        this.subList = subList;
    }

    /**
     * One tool; url is null for the tools that read the local formula table.
     */
    public ToolBean(String itemName, int iconRes, String url, int type) {
        this.itemName = itemName;
        this.iconRes = iconRes;
        this.url = url;
        this.type = type;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ToolBean> getSubList() {
        return subList;
    }

    public void setSubList(List<ToolBean> subList) {
        this.subList = subList;
    }
}
