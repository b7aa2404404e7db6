/*
 * Binds a list of ToolBean items to a RecyclerView, where each row is one TextView showing the
 * item's name with its icon drawn above the text. A tap on a row passes that row's ToolBean and
 * the tapped view to the listener given to setOnItemClickListener.
 */
package com.yf.usagemanage.ui.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.ToolBean;

import java.util.ArrayList;
import java.util.List;

public class SubAdapter extends RecyclerView.Adapter<SubAdapter.ViewHolder> {

    private List<ToolBean> toolBeanList = new ArrayList<>();
    private ToolListAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list by reference rather than copying it. No notify call is made here, so
     * the RecyclerView only picks up the new data when the caller refreshes it.
     */
    public void setToolBeanList(List<ToolBean> toolBeanList) {
        this.toolBeanList = toolBeanList;
    }

    public void setOnItemClickListener(ToolListAdapter.OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 选择item的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(toolBeanList.get(position).getItemName());
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, toolBeanList.get(position).getIconRes(), 0, 0);
        ToolBean toolBean = toolBeanList.get(position);

        // The lambda reads mOnItemClickListener when the tap happens, not at bind time, so a
        // listener set later still receives taps on rows that are already bound.
        holder.textView.setOnClickListener(view -> mOnItemClickListener.onItemClick(toolBean, view));
    }

    @Override
    public int getItemCount() {
        return toolBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        // 整个item布局就是一个TextView
        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view;
        }
    }
}
