/*
 * Lists every cached usage record from DataCacheManager through ItemAdapter, with this fragment as
 * the click listener. Tapping a row stores that record as the detail selection in the shared cache
 * and then opens AppDetailActivity. The record is stored before the activity starts.
 */
package com.yf.usagemanage.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.ui.ItemAdapter;
import com.yf.usagemanage.ui.UMFragment;
import com.yf.usagemanage.ui.UsageListAdapter;

public class AppListFragment extends UMFragment implements UsageListAdapter.OnItemClickListener {
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_app_usage_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView  recyclerView = view.findViewById(R.id.recyclerview_app_usage);
        ItemAdapter adapter = new ItemAdapter();
        adapter.setViewType(100);
        adapter.setOnItemClickListener(this);
        // The list is read from the cache each time the view is created.
        adapter.setCustomUsageStatsList(DataCacheManager.getInstance().getAllList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(CustomUsageStats customUsageStats,View view) {
       // The selection goes into the shared cache before startActivity, so it is already in place
       // when the new screen is launched.
       DataCacheManager.getInstance().setDetailStats(customUsageStats);
        startActivity(new Intent(getActivity(),AppDetailActivity.class));
    }

    @Override
    public String getPageName() {
        return "AppListFragment";
    }
}
