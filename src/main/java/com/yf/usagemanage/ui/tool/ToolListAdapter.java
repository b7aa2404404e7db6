/*
 * Adapter for the tool list, where each row is a group showing its name and icon above a nested
 * two-column grid of its sub-tools. Taps on sub-tools reach the listener set here, because
 * onBindViewHolder passes that listener to each row's SubAdapter.
 */
package com.yf.usagemanage.ui.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.ToolBean;

import java.util.ArrayList;
import java.util.List;

public class ToolListAdapter extends RecyclerView.Adapter<ToolListAdapter.ViewHolder> {

    /**
     * Replaced by the constructor and by setToolBeanList. The setter does not call
     * notifyDataSetChanged, so the caller has to refresh the list.
     */
    private List<ToolBean> toolBeanList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(ToolBean item, View view);
    }


    /**
     * The listener is read at bind time, so rows bound before this call keep the earlier listener
     * until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setToolBeanList(List<ToolBean> toolBeanList) {
        this.toolBeanList = toolBeanList;
    }

    public ToolListAdapter(List<ToolBean> toolBeanList) {
        this.toolBeanList = toolBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView textView = holder.title;
        ToolBean toolBean = toolBeanList.get(position);
        textView.setText(toolBean.getItemName());
        // The group icon is drawn to the left of the name. Zero for the other three sides means no
        // drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(toolBean.getIconRes(), 0, 0, 0);
        // A new SubAdapter is created on every bind, so a recycled holder always shows the current
        // group's sub-list and the current listener.
        SubAdapter subAdapter = new SubAdapter();
        subAdapter.setToolBeanList(toolBean.getSubList());
        subAdapter.setOnItemClickListener(mOnItemClickListener);
        holder.recyclerview_item.setAdapter(subAdapter);
    }

    @Override
    public int getItemCount() {
        return toolBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView more_text;
        public RecyclerView recyclerview_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            more_text = itemView.findViewById(R.id.more_text);
            // The more link is hidden for every row this adapter creates.
            more_text.setVisibility(View.GONE);
            recyclerview_item = itemView.findViewById(R.id.recyclerview_item);
            // The grid layout manager is set once per holder, giving each group's sub-tools two
            // columns.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            recyclerview_item.setLayoutManager(layoutManager);
        }
    }
}
