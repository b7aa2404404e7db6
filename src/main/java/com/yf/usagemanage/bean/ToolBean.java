package com.yf.usagemanage.bean;

import java.util.List;

/**
 * A tool group (name, icon and subList) or one tool in it (name, icon, request url and the type
 * that picks its screen).
 */
public class ToolBean {
    private final String itemName;
    private final int iconRes;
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

    public int getIconRes() {
        return iconRes;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public List<ToolBean> getSubList() {
        return subList;
    }
}
