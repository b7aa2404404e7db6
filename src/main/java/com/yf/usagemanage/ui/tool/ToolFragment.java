/*
 * Entry screen for the tools section. It lists tool groups from ToolViewModel and opens a screen
 * for the tool that was tapped. onViewCreated applies a channel-specific background, wires the
 * settings button and sets an optional title from the arguments. initData then builds the list and
 * decides which activity each tap starts.
 */
package com.yf.usagemanage.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.ui.SettingsActivity;
import com.yf.usagemanage.ui.UMFragment;
import com.yf.usagemanage.ui.video.VideoListActivity;

public class ToolFragment extends UMFragment {

    private ToolViewModel mViewModel;
    private RecyclerView mToolListView;
    private ToolListAdapter mToolListAdapter;
    private TextView title;
    String titleStr = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The background colour is changed only when MyApp.mChannel equals "cys". Other channels
        // keep the layout's own background.
        if ("cys".equals(MyApp.mChannel)) {
            view.findViewById(R.id.main_layout).setBackgroundColor(getResources().getColor(R.color.color_4CA17F,getContext().getTheme()));
        }
        mViewModel = new ViewModelProvider(this).get(ToolViewModel.class);
        mToolListView=view.findViewById(R.id.tool_list_view);
        view.findViewById(R.id.setting).setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingsActivity.class)));
        Bundle bundle = getArguments();
        // The title is replaced only when the argument is present and non-empty; otherwise the
        // layout's text stays.
        if (bundle != null) titleStr = bundle.getString("title");
        title = view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(titleStr))title.setText(titleStr);
        initData();
    }

    /**
     * Only defers to the superclass; no menu items are added here.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public String getPageName() {
        return "ToolFragment";
    }

    private void initData() {
        // The adapter is given the view model's tool list directly, so the groups shown are
        // whatever getToolList returns.
        mToolListAdapter = new ToolListAdapter(mViewModel.getToolList());
        mToolListView.setAdapter(mToolListAdapter);
        mToolListAdapter.setOnItemClickListener((toolBean, view) -> {
            Intent intent ;
            // Type 91 opens the video list with no extras. Every other tool opens the detail
            // activity with title, url and type, the same keys ToolDetailFragment reads from its
            // arguments.
            if (toolBean.getType()== 91){
                intent = new Intent(getActivity(), VideoListActivity.class);
            }else {
                intent = new Intent(getActivity(), ToolDetailActivity.class);
                intent.putExtra("title", toolBean.getItemName());
                intent.putExtra("url", toolBean.getUrl());
                intent.putExtra("type", toolBean.getType());
            }
            startActivity(intent);
        });

    }


}
