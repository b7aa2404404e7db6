/*
 * Adapts a BaseBean list to scientific_item rows and casts each entry to ScientificBean on bind to
 * read its title and text. The list is held by reference, and getItemCount reads its current size.
 */
package com.yf.usagemanage.ui.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.ScientificBean;
import com.yf.usagemanage.ui.tool.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the popular-science tool (type 11): one row per ScientificBean with its title and
 * text.
 */
public class ScientificAdapter extends RecyclerView.Adapter<ScientificAdapter.ViewHolder> {

    /**
     * Starts empty, so the adapter shows no rows until setList is called.
     */
    private List<BaseBean> list = new ArrayList<>();

    /**
     * Keeps the given list; the caller notifies the change.
     */
    public void setList(List<BaseBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scientific_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every entry must be a ScientificBean; any other BaseBean subclass in the list throws
        // ClassCastException here.
        ScientificBean bean = (ScientificBean) list.get(position);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The two text views are looked up once for each inflated row, so a bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            content = itemView.findViewById(R.id.item_content);
        }
    }
}
