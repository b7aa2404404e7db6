/*
 * Wires one UsageListAdapter to two view models scoped to this fragment. Every observer is bound
 * to the view's lifecycle, so a recreated view subscribes again and receives the latest held
 * values, which also runs the chained loads again. The progress bar follows the state LiveData
 * alone.
 */
package com.yf.usagemanage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.R;
import com.yf.usagemanage.ui.detail.AppDetailActivity;
import com.yf.usagemanage.ui.detail.AppDetailViewModel;

/**
 * The usage dashboard. Its rows arrive in the adapter's order: today's apps, then the whole day's
 * hours, then the last seven days, then a verse, each load started when the one before delivered.
 */
public class UsageFragment extends UMFragment {
    private UsageViewModel mViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        UsageListAdapter adapter = new UsageListAdapter();
        // As in AppListFragment: the app goes to the detail screen through the cache
        adapter.setOnItemClickListener((customUsageStats, v) -> {
            // Set before startActivity, so the detail screen finds this app in the shared cache
            // instead of in the Intent.
            DataCacheManager.getInstance().setDetailStats(customUsageStats);
            startActivity(new Intent(getActivity(), AppDetailActivity.class));
        });
        recyclerView.setAdapter(adapter);

        mViewModel = new ViewModelProvider(this).get(UsageViewModel.class);
        // The hourly data for the whole day comes from this view model; here it lives as long as
        // this fragment, not as long as the detail screen.
        AppDetailViewModel detailViewModel = new ViewModelProvider(this).get(AppDetailViewModel.class);
        // State 1 means loading; any other value hides the bar.
        mViewModel.getStates().observe(getViewLifecycleOwner(), state ->
                progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE));
        mViewModel.observe(getViewLifecycleOwner(), list -> {
            adapter.setCustomUsageStatsList(list);
            adapter.notifyDataSetChanged();
            // Each app list delivery starts the next step, so a reload in onResume also refreshes
            // the chart, the seven days and the verse.
            detailViewModel.loadWholeDataDetail();
        });
        detailViewModel.getHourlyDataLiveData().observe(getViewLifecycleOwner(), hours -> {
            adapter.setBarChartData(hours);
            mViewModel.loadFewDayData();
        });
        mViewModel.getFewDayDataLiveData().observe(getViewLifecycleOwner(), fewDays -> {
            adapter.setFewDayData(fewDays);
            mViewModel.callHttp();
        });
        mViewModel.getVerseLiveData().observe(getViewLifecycleOwner(), adapter::setVerseBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until a non-empty list arrived, e.g. before usage access was granted
        if (mViewModel.needsLoad()) {
            mViewModel.loadData(0);
        }
    }

    @Override
    public String getPageName() {
        return "UsageFragment";
    }
}
