/*
 * Wraps a PopupWindow that holds a vertical RecyclerView menu. The constructor copies the given
 * items into its own list, binds them through MenuListAdapter and fixes the window at 160 by 204
 * dp. setOnItemClickListener forwards to that adapter, and show, isShowing and dismiss check the
 * window's state first, so repeated calls change nothing.
 */
package com.yf.usagemanage.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenuPopUpWindow {
    List<MenuItemBean> mMenuListDatas;
    private MenuListAdapter mMenuListAdapter;
    private Context mContext;
    public static final int WINDOWWIDTH=160;
    public static final int WINDOWHEIGHT=204;

    public static final int WINDOWHEIGHT_2=160;
    public PopupWindow mPopUpWindow;
    private RecyclerView mMenuRecyclerList;
    public MainMenuPopUpWindow(Context context, List<MenuItemBean> menuItemBeans) {
        this.mContext=context;
        View popView=LayoutInflater.from(context).inflate(R.layout.main_menu,null);
        mMenuRecyclerList=popView.findViewById(R.id.rv_menulist);
        // A private copy, so later changes to the caller's list do not reach the menu.
        mMenuListDatas=new ArrayList<>();
        mMenuListDatas.addAll(menuItemBeans);
        mMenuListAdapter=new MenuListAdapter(R.layout.main_menu_item,mMenuListDatas);
        mMenuRecyclerList.setLayoutManager(new LinearLayoutManager(context));
        mMenuRecyclerList.setAdapter(mMenuListAdapter);

        // dp sizes are converted with the application context, and the window keeps this size
        // whatever the item count.
        mPopUpWindow=new PopupWindow(popView, UIUtils.dp2px(MyApp.getInstance(),WINDOWWIDTH),UIUtils.dp2px(MyApp.getInstance(),WINDOWHEIGHT));
        // Focusable and outside-touchable, so the popup takes key input such as back and receives
        // touches outside its bounds.
        mPopUpWindow.setFocusable(true);
        mPopUpWindow.setOutsideTouchable(true);
        mPopUpWindow.setBackgroundDrawable(null);
    }
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener){
        mMenuListAdapter.setOnItemClickListener(onItemClickListener);
    }
    public void show(View anchor){
        // Ignored while already showing; otherwise the popup opens below the anchor with no
        // offset.
        if(!mPopUpWindow.isShowing()){
            mPopUpWindow.showAsDropDown(anchor,0,0, Gravity.TOP);
        }

    }
    public boolean isShowing(){
        if (mPopUpWindow != null) {
            return mPopUpWindow.isShowing();
        }
        return false;

    }
    public void dismiss(){
        if (mPopUpWindow != null && mPopUpWindow.isShowing()){
            mPopUpWindow.dismiss();
        }
    }

}
