/*
 * Binds VideoBean items to the item_video layout for the full-screen video pager. convert leaves
 * each item view as inflated, and the activity fills each page's frame itself.
 */
package com.yf.usagemanage.ui.video;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yf.usagemanage.R;

import java.util.List;

public class FullScreenSellGoodsVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public FullScreenSellGoodsVideoAdapter(List<VideoBean> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean item) {
    }
}
