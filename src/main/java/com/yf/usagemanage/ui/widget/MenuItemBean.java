/*
 * Plain holder for one menu row: its label and its drawable resource id.
 */
package com.yf.usagemanage.ui.widget;

public class MenuItemBean {
    public String name;
    public int iconResId;

    public MenuItemBean(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }
}
