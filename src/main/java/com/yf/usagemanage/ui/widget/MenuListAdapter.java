/*
 * Binds each MenuItemBean to one row of the popup menu list. The name goes to the text view, and
 * the icon id is resolved to a drawable through the application context. The row layout and the
 * item list come from whoever creates the adapter, here MainMenuPopUpWindow.
 */
package com.yf.usagemanage.ui.widget;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;

import java.util.List;

class MenuListAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {
    public MenuListAdapter(int layoutResId, List<MenuItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemBean item) {
        helper.setText(R.id.tv_menuitemname, item.name);
        // Only positive ids are loaded. Otherwise the row shows no icon, also when it is reused.
        if (item.iconResId > 0) {
            helper.setImageDrawable(R.id.iv_menuitemicon, ContextCompat.getDrawable(MyApp.getInstance(), item.iconResId));
        } else {
            helper.setImageDrawable(R.id.iv_menuitemicon, null);
        }
    }
}
