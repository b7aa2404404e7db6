/*
 * Shows a timeline of app usage entries for the interval type that the hosting activity received
 * in its intent. After the view is created, initData runs AppDetailViewModel.getLineData on an IO
 * thread and delivers the result to the main thread. There it fills LineAdapter, attaches the
 * adapter to the RecyclerView and hides the progress bar. The subscription is kept in mDisposable
 * and cancelled in onDestroyView, so a late result never reaches views that no longer exist.
 */
package com.yf.usagemanage.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.ui.UMFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppLineFragment extends UMFragment  {

    //查看应用时间线
    AppDetailViewModel mViewModel;
    RecyclerView recyclerView;
    LineAdapter lineAdapter;
    ProgressBar progressbar;
    AppDetailViewModel viewModel;
    /**
     * Read from the host activity's intent extra "intervalType". When the extra is missing it is
     * 0.
     */
    int intervalType;
    // The line load, disposed with the view
    Disposable mDisposable;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModel =
                new ViewModelProvider(this).get(AppDetailViewModel.class);
        return inflater.inflate(R.layout.fragment_app_line_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        lineAdapter = new LineAdapter();
        progressbar = view.findViewById(R.id.progressbar);
        viewModel =
                new ViewModelProvider(this).get(AppDetailViewModel.class);
        intervalType = getActivity().getIntent().getIntExtra("intervalType",0);
        // initData has to run after the fields above are set, because its background task reads
        // viewModel and intervalType.
        initData();
    }

    private void initData() {
        // subscribeOn moves the getLineData call onto the IO scheduler. observeOn brings onNext
        // and onError back to the main thread, which they need because both touch views.
        Observable.<List<CustomUsageStats>>create(emitter -> {
            emitter.onNext(viewModel.getLineData(intervalType));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CustomUsageStats>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept so that onDestroyView can cancel a load that is still
                // running.
                mDisposable = d;
            }

            @Override
            public void onNext(List<CustomUsageStats> list) {
                // The list is set before the adapter is attached, so no change notification is
                // needed. The progress bar is hidden once data arrives (or the load fails).
                lineAdapter.setList(list);
                recyclerView.setAdapter(lineAdapter);
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the RecyclerView stays without an adapter and only the spinner is
                // removed.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view is torn down stops any pending onNext from touching
        // recyclerView or progressbar after destruction.
        mDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return "AppLineFragment";
    }
}
