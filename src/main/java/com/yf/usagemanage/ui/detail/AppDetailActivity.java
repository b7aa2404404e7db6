/*
 * Shows usage detail for one app: its name, icon, last-use time and a 24-bar chart of the minutes
 * used in each hour of the day, with buttons to launch or uninstall it. onCreate creates
 * AppDetailViewModel before initView, because initView reads the selected stats from it. initView
 * must also run before initData, because initData labels the bar set with the lastUseStr that
 * initView builds. The chart is filled once, on the main thread, from getHourDetail(null). The
 * back button clears the selection held by DataCacheManager before finishing.
 */
package com.yf.usagemanage.ui.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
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
import com.github.mikephil.charting.utils.MPPointF;
import com.gyf.immersionbar.ImmersionBar;
import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.ui.BaseActivity;
import com.yf.usagemanage.ui.widget.MyValueFormatter;
import com.yf.usagemanage.ui.widget.XYMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AppDetailActivity extends BaseActivity implements
        OnChartValueSelectedListener {
    AppDetailViewModel mViewModel;

    /**
     * Reused on each selection so that onValueSelected allocates no new rectangle.
     */
    private final RectF onValueSelectedRectF = new RectF();
    TextView title;
    ImageView back, app_icon;
    BarChart chart;
    TextView app_open, uninstall;
    /**
     * Stays null when the view model has no stats; the bar set's legend label is then null too.
     */
    String lastUseStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // ViewModelProvider keeps the same view model across configuration changes, so the stats
        // captured when it was built survive a rotation.
        mViewModel = new ViewModelProvider(this).get(AppDetailViewModel.class);
        initView();
        initData();
        loadAd("AppDetailActivity");
    }

    private void initView() {
        title = findViewById(R.id.title);
        back = findViewById(R.id.back);
        app_icon = findViewById(R.id.app_icon);
        chart = findViewById(R.id.chart);
        app_open = findViewById(R.id.app_open);
        uninstall = findViewById(R.id.uninstall);

        // With null stats the title and icon keep their layout defaults, and both action buttons
        // do nothing.
        CustomUsageStats stats = mViewModel.getDetailStats();
        if (stats != null) {
            title.setText(stats.getAppName());
            app_icon.setImageDrawable(stats.getAppIcon());
            // The pattern gives year-month-day hour:minute:second in the default locale and time
            // zone, inserted into the last_use string resource.
            lastUseStr=getString(R.string.last_use, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()).format(new Date(stats.getLastTimeUsed())));
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this handler clears the selection held by DataCacheManager; leaving the
                // screen any other way keeps it set.
                DataCacheManager.getInstance().setDetailStats(null);
                finish();
            }
        });
        app_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stats != null) {
                    String packageName = stats.getPackageName();
                    PackageManager packageManager = getPackageManager();
                    // getLaunchIntentForPackage returns null for a package with no launcher entry,
                    // and the click is then ignored.
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launchIntent);
                    }
                }
            }
        });
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stats != null) {
                    // ACTION_DELETE with a package: URI hands the app to the system uninstaller;
                    // this screen does not wait for the outcome.
                    Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + stats.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 hour
        xAxis.setLabelCount(7);

        // Both axes share this formatter, so their labels use the same unit text.
        MyValueFormatter formatter = new MyValueFormatter("分钟");

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(formatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both axes start at zero so hours with no use sit on the baseline instead of stretching
        // the scale.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(formatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawZeroLine(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);
        // The null argument keeps the stats the view model already holds; with none, the array is
        // empty and all 24 bars come out as zero.
        SparseArray<CustomUsageStats.HourlyData> hourlyDataSparseArray = mViewModel.getHourDetail(null);
        XYMarkerView mv = new XYMarkerView(this);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart


        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // One entry is made for every hour from 0 to 23, so the x value always equals the hour of
        // day, including hours with no data.
        for (int i = 0; i < 24; i++) {
            CustomUsageStats.HourlyData hourlyData = hourlyDataSparseArray.get(i);
            if (hourlyData != null) {
                // minTotal is in milliseconds, so dividing by 1000 and then by 60 gives minutes,
                // which are rounded for the bar height: 3,600,000 ms gives a 60-minute bar.
                double minutes = hourlyData.getMinTotal() / 1000 / 60;
                barEntries.add(new BarEntry(i, Math.round(minutes)));
            } else {
                barEntries.add(new BarEntry(i, 0f));
            }
        }

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();


        // The last-use text is the data set's label, so the legend is where it appears under the
        // chart.
        BarDataSet set1 = new BarDataSet(barEntries, lastUseStr);
        set1.setDrawIcons(false);
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // A width of 0.9 of one x unit leaves a small gap between neighbouring hour bars.
        data.setBarWidth(0.9f);
        data.setValueFormatter(new MyValueFormatter(""));
        // Per-bar values are hidden; the XYMarkerView set above shows a value when a bar is
        // highlighted.
        data.setDrawValues(false);
        chart.setData(data);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;
        // get the visual position of the selected bar-value-slice
        RectF bounds = this.onValueSelectedRectF;
        // The cast holds because this chart is filled only with BarEntry objects.
        BarEntry barEntry = (BarEntry) e; // get the selected bar
        chart.getBarBounds(barEntry, bounds);
        MPPointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);

        // getPosition takes its point from MPPointF's pool, and recycleInstance returns it.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {

    }
}
