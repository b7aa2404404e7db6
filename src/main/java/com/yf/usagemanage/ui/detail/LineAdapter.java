/*
 * Binds CustomUsageStats rows into line_item_layout for the timeline page. Each row shows the
 * last-used time as HH:mm, the app icon, the app name, and the total foreground time formatted by
 * Utils.getTotalTimeStr. setList only swaps the list reference and does not notify, so the caller
 * must either set the list before attaching the adapter, as AppLineFragment does, or notify the
 * adapter itself.
 */
package com.yf.usagemanage.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LineAdapter extends RecyclerView.Adapter<LineAdapter.ViewHolder> {
    /**
     * Starts empty so the item count is 0 until setList is called.
     */
    List<CustomUsageStats> list = new ArrayList<>();
    public void setList(List<CustomUsageStats> list) {
        this.list=list;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the default type, so every row uses one layout.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomUsageStats stats = list.get(position);
        // HH gives a 24-hour clock in the device's default locale. For example, a last-used time
        // of 14:05 local time shows as "14:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // getLastTimeUsed is passed to Date as milliseconds since the epoch.
        holder.time.setText(dateFormat.format(new Date(stats.getLastTimeUsed())));
        holder.appIcon.setImageDrawable(stats.getAppIcon());
        holder.appName.setText( stats.getAppName());
        holder.useTime.setText(Utils.getTotalTimeStr(stats.getTotalTimeInForeground()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView time,appName,useTime;
        ImageView appIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            time = itemView.findViewById(R.id.tv_time);
            appName = itemView.findViewById(R.id.app_name);
            useTime = itemView.findViewById(R.id.use_time);
        }
    }
}
