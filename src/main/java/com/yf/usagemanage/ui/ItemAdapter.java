/*
 * Binds a list of CustomUsageStats to rows inflated from use_app_item_layout. The screen sets one
 * view type for the whole adapter, and getItemViewType returns it for every position; the bind
 * reads it to decide whether the launch count line is filled in. setCustomUsageStatsList only
 * copies the items and does not notify, so the caller must refresh the adapter afterwards.
 */
package com.yf.usagemanage.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * App rows: icon, name and foreground time. The full list (view type 100) also shows the launches.
 * A tap hands the row's app to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private final List<CustomUsageStats> list = new ArrayList<>();
    /**
     * One value for every row, with 100 marking the full list; set it before binding, because rows
     * already bound are not updated when it changes.
     */
    private int viewType;
    private UsageListAdapter.OnItemClickListener onItemClickListener;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setOnItemClickListener(UsageListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Copies the apps, leaving out the "其他" entry.
     */
    public void setCustomUsageStatsList(List<CustomUsageStats> customUsageStatsList) {
        list.clear();
        for (CustomUsageStats stats : customUsageStatsList) {
            // Comparing on the constant keeps an entry whose app name is null instead of throwing.
            if (!"其他".equals(stats.getAppName())) {
                list.add(stats);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.use_app_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomUsageStats stats = list.get(position);
        holder.appIcon.setImageDrawable(stats.getAppIcon());
        holder.appName.setText(stats.getAppName());
        holder.useTime.setText(Utils.getTotalTimeStr(stats.getTotalTimeInForeground()));
        // This only turns the launch count on and never hides it, so rows of other types keep the
        // visibility the layout gives them.
        if (viewType == 100) {
            holder.launchCount.setVisibility(View.VISIBLE);
            holder.launchCount.setText(MyApp.getInstance().getString(R.string.day_launch_count, stats.getLaunchCount()));
        }
        // The listener is read when the row is tapped, so one set after binding still receives
        // taps; stats is the item captured for this row.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(stats, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName, useTime, launchCount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            useTime = itemView.findViewById(R.id.use_time);
            launchCount = itemView.findViewById(R.id.launch_count);
        }
    }
}
