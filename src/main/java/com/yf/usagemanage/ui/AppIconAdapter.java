/*
 * Shows one row of app icons for a map of package names to usage time. setPkgList turns the map's
 * keys into a list ordered by descending time, and each bind looks up the icon by package name
 * through the application instance. The map is read only while sorting, so later changes to it are
 * not seen.
 */
package com.yf.usagemanage.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.util.UIUtils;
import com.yf.usagemanage.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The icons of the apps used in the selected hour, longest use first.
 */
public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.ViewHolder> {
    private final List<String> pkgList = new ArrayList<>();

    /**
     * Package name to its ms of use in the hour; null clears the icons.
     */
    public void setPkgList(Map<String, Float> pkgTimes) {
        pkgList.clear();
        if (pkgTimes != null) {
            pkgList.addAll(pkgTimes.keySet());
            // Swapping a and b in the compare sorts descending: times {x=5000, y=12000} give [y,
            // x].
            pkgList.sort((a, b) -> Float.compare(pkgTimes.get(b), pkgTimes.get(a)));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each item is a bare 28dp square ImageView with a 6dp end margin, built in code instead
        // of inflated from a layout.
        ImageView imageView = new ImageView(parent.getContext());
        int size = UIUtils.dp2px(parent.getContext(), 28);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(size, size);
        lp.setMarginEnd(UIUtils.dp2px(parent.getContext(), 6));
        imageView.setLayoutParams(lp);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(Utils.getAppIcon(MyApp.getInstance(), pkgList.get(position)));
    }

    @Override
    public int getItemCount() {
        return pkgList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
