/*
 * Shows a whole day's usage as a 24-bar chart of minutes per hour. It reuses the app detail layout
 * and hides the app-specific icon, open and uninstall controls. initView loads hourlyList from
 * AppDetailViewModel.getWholeDataDetail before calling initData, which reads it to build one bar
 * per hour. The activity is itself the chart's selection listener. When a bar is tapped,
 * onValueSelected looks up that hour and fills UseAdapter with per-package usage sorted from most
 * to least time, shown under a label with the hour and minutes.
 */
package com.yf.usagemanage.ui.detail;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.gyf.immersionbar.ImmersionBar;
import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.ui.BaseActivity;
import com.yf.usagemanage.ui.widget.MyValueFormatter;
import com.yf.usagemanage.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WholeDayDetailActivity extends BaseActivity implements OnChartValueSelectedListener {
    TextView title;
    ImageView back;
    ImageView app_icon;
    BarChart chart;
    TextView app_open;
    TextView uninstall;
    RecyclerView use_app_recycler;
    LinearLayout linear_layout;
    TextView use_time;
    /**
     * The "###" pattern prints whole numbers without decimals, so an x of 9.0 becomes "9".
     */
    DecimalFormat format;
    AppDetailViewModel mViewModel;
    private static final String TAG = WholeDayDetailActivity.class.getSimpleName();
    /**
     * Keyed by hour. An hour with no record returns null from get, which both initData and
     * onValueSelected check for.
     */
    SparseArray<CustomUsageStats.HourlyData> hourlyList;
    String lastUseStr;
    UseAdapter useAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mViewModel = new ViewModelProvider(this).get(AppDetailViewModel.class);
        initView();
        loadAd("全天使用情况");
    }

    private void initView() {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        app_icon = findViewById(R.id.app_icon);
        // The app-specific header icon, open button and uninstall button are hidden because this
        // screen covers all apps for the day.
        app_icon.setVisibility(View.GONE);
        chart = findViewById(R.id.chart);
        app_open = findViewById(R.id.app_open);
        uninstall = findViewById(R.id.uninstall);
        use_app_recycler = findViewById(R.id.use_app_recycler);
        linear_layout = findViewById(R.id.linear_layout);
        use_time = findViewById(R.id.use_time);
        useAdapter = new UseAdapter();
        use_app_recycler.setAdapter(useAdapter);


        title.setText("全天使用情况");
        back.setOnClickListener(view -> {
            finish();
            // Leaving also clears the detail selection held in the shared cache.
            DataCacheManager.getInstance().setDetailStats(null);
        });
        app_open.setVisibility(View.GONE);
        uninstall.setVisibility(View.GONE);
        format = new DecimalFormat("###");
        // Must be assigned before initData, which reads it immediately.
        hourlyList = mViewModel.getWholeDataDetail();
        initData();
    }

    private void initData() {
        Log.d(TAG,"initData hourlyList=" + hourlyList.size());

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 hour
        // Seven labels keep the 24 hourly positions readable. Granularity 1 stops labels from
        // landing on fractional hours.
        xAxis.setLabelCount(7);
        MyValueFormatter myValueFormatter = new MyValueFormatter("分钟");

        YAxis leftAxis = chart.getAxisLeft();
        // The false argument lets the chart choose round label values instead of forcing exactly 8
        // evenly spaced labels.
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(myValueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(myValueFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)
        rightAxis.setDrawZeroLine(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(12f);
        l.setTextSize(15f);
        l.setXEntrySpace(15f);
        // With the legend disabled, the data set label passed to BarDataSet is never shown.
        l.setEnabled(false);

        chart.setOnChartValueSelectedListener(this);
        ArrayList<BarEntry> values = new ArrayList<>();
//24小时
        for (int i = 0; i < 24; i++) {
            // Every hour from 0 to 23 gets an entry, so the bar's x value always equals its hour.
            // Hours without data get a zero-height bar. getMinTotal is in milliseconds, and
            // dividing by 60000 gives minutes, which Math.round rounds to the nearest whole
            // minute. For example, 150000 ms becomes 2.5 and is drawn as 3.
            CustomUsageStats.HourlyData item = hourlyList.get(i);
            if (item != null) {
                float minutes = item.getMinTotal() / (60 * 1000F);
                values.add(new BarEntry(i,
                        Math.round(minutes)
                ));
            } else {
                values.add(new BarEntry(i,
                        0
                ));
            }
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet set1 = new BarDataSet(values, lastUseStr);
        set1.setDrawIcons(false);
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // A bar width of 0.9 of one x unit leaves a 0.1 gap between neighbouring hours.
        data.setBarWidth(0.9f);
        data.setValueFormatter(new MyValueFormatter(""));
        // Value labels are switched off, so the formatter set just above only matters if drawing
        // values is turned back on.
        data.setDrawValues(false);
        chart.setData(data);

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }
        Log.d(TAG, "Entry==" + e.getX() + "," + e.getY());
        // x was created from the integer hour i, so casting it back gives the exact key into
        // hourlyList.
        CustomUsageStats.HourlyData hourlyData = hourlyList.get((int) e.getX());
        if (hourlyData != null) {
            linear_layout.setVisibility(View.VISIBLE);
            // The label joins the hour and the rounded minutes shown by the bar around fixed text.
            // For example, x 9 and y 3 put the digits 9 and 3 into the sentence.
            use_time.setText(format.format(e.getX()) + "时使用" + format.format(e.getY()) + "分钟");
            // setPackageNames rebuilds and re-sorts the rows without notifying, so the change
            // notification follows it.
            useAdapter.setPackageNames(hourlyData.getPackageNameSet());
            useAdapter.notifyDataSetChanged();
        } else {
            // Only hours that have no record hide the panel. An hour that has a record still shows
            // the panel even if its bar rounds to 0 minutes.
            linear_layout.setVisibility(View.GONE);
            use_time.setText("");
            useAdapter.setPackageNames(null);
        }

    }

    @Override
    public void onNothingSelected() {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName, useTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            useTime = itemView.findViewById(R.id.use_time);
        }
    }

    static class UseAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Maps each package name to its use time for the selected hour. getItemCount reads its
         * size.
         */
        private Map<String, Float> packageNames = new HashMap<>();
        /**
         * Holds one row per map key, sorted by use time in descending order. onBindViewHolder
         * reads rows from here by position.
         */
        private List<DetailData> pkgList = new ArrayList<>();

        public void setPackageNames(Map<String, Float> packageNames) {
            // A null argument replaces the map with an empty one, which brings the item count to
            // 0. A non-null map rebuilds pkgList from its entries. The method never notifies; the
            // caller has to do that.
            if (packageNames == null) {
                this.packageNames = new HashMap<>();
            } else {
                pkgList.clear();
                this.packageNames = packageNames;
                for (String key : packageNames.keySet()) {
                    DetailData detail = new DetailData();
                    detail.pkgName = key;
                    detail.useTime = packageNames.get(key);
                    pkgList.add(detail);
                }
                Collections.sort(pkgList, new UseTimeComparatorDesc());
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.use_app_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DetailData detail = pkgList.get(position);
            // The icon and name are looked up from the package name through Utils with the
            // application instance, not from the hourly data.
            holder.appIcon.setImageDrawable(Utils.getAppIcon(MyApp.getInstance(), detail.pkgName));
            // The float use time is truncated to long before formatting, so 1234.9 becomes 1234.
            holder.useTime.setText(Utils.getTotalTimeStr((long) detail.useTime));
            holder.appName.setText(Utils.getAppName(MyApp.getInstance(), detail.pkgName));
        }

        @Override
        public int getItemCount() {
            // For a non-null map this equals the size of pkgList, since setPackageNames adds
            // exactly one row per key.
            return packageNames.size();
        }
    }

    static class DetailData {
        public String pkgName;
        public float useTime;
    }

    private static class UseTimeComparatorDesc implements Comparator<DetailData> {
        @Override
        public int compare(DetailData left, DetailData right) {
            // The arguments are swapped to sort in descending order. For example, with left 5 and
            // right 3, Float.compare(3, 5) is negative, so the 5 sorts first.
            return Float.compare(right.useTime, left.useTime);
        }
    }
}
