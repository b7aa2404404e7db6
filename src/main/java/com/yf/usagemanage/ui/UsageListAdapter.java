/*
 * Drives a RecyclerView dashboard of up to five fixed cards: a pie chart of per-app foreground
 * time with daily totals, a short top-app list, an hourly bar chart with the icons of the apps
 * used in the tapped hour, a seven-day bar chart with total and average, and a verse line. Only
 * two cards show at first; setBarChartData, setFewDayData and setVerseBean each raise the card
 * count by one, but only when called in that order. setCustomUsageStatsList fills the first two
 * cards and does not notify, so the caller must refresh. The calendar field links the pie card's
 * binding to the hourly card's detail click.
 */
package com.yf.usagemanage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.bean.VerseBean;
import com.yf.usagemanage.ui.detail.AppLineDetailActivity;
import com.yf.usagemanage.ui.detail.WholeDayDetailActivity;
import com.yf.usagemanage.ui.widget.MyValueFormatter;
import com.yf.usagemanage.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Card positions are fixed: 0 pie, 1 app list, 2 hourly bars, 3 seven-day bars, 4 verse. Binding
 * chooses the card by position, not by data.
 */
public class UsageListAdapter extends RecyclerView.Adapter<UsageListAdapter.ViewHolder> {
    /**
     * Holds at most four apps, in input order, never the one named "其他". It drives the list card
     * and the day totals on the pie card.
     */
    private List<CustomUsageStats> mCustomUsageStatsList = new ArrayList<>();
    /**
     * Holds the whole list given to setCustomUsageStatsList, by reference, and feeds the pie
     * chart.
     */
    private List<CustomUsageStats> mChartList = new ArrayList<>();
    /**
     * Keyed by hour, 0 to 23. It stays null until setBarChartData runs, and card 2 reads it
     * without a null check, so that card must not appear sooner.
     */
    private SparseArray<CustomUsageStats.HourlyData>  hourlyDataSparseArray;
    /**
     * Key k is drawn at bar 6 - k. The x-axis formatter labels that bar as k days before today, so
     * key 0 is today.
     */
    private SparseArray<Long> mFewDayData = new SparseArray<>();
    // Each data setter reveals the next item once its data has arrived
    private int itemCount = 2;
    /**
     * Replaced with a new instance each time card 1 is bound.
     */
    ItemAdapter itemAdapter;
    /**
     * Set during card 0 binding from the first listed app's first hourly record. It is read when
     * card 2's "more" link is tapped. Until card 0 binds, it holds the adapter's creation time.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Only moves the count from 2 to 3. A repeat call just swaps the data and redraws.
     */
    public void setBarChartData(SparseArray<CustomUsageStats.HourlyData>  hourlyDataSparseArray){
        this.hourlyDataSparseArray = hourlyDataSparseArray;
        if (itemCount == 2){
            itemCount++;
        }
        notifyDataSetChanged();
    }

    /**
     * Reveals card 3 only if the hourly data already raised the count to 3. Called earlier, the
     * data is stored but stays hidden until a later call.
     */
    public void setFewDayData(SparseArray<Long> fewDayData){
        this.mFewDayData = fewDayData;
        if (itemCount == 3){
            itemCount++;
        }
        notifyDataSetChanged();
    }

    AppIconAdapter appIconAdapter;

    private OnItemClickListener onItemClickListener;
    private VerseBean verseBean;

    /**
     * Unlike the other setters, this notifies only when the count moves from 4 to 5. A new verse
     * set after that is not redrawn until some other refresh.
     */
    public void setVerseBean(VerseBean verseBean) {
        this.verseBean = verseBean;
        if (itemCount == 4){
            itemCount++;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CustomUsageStats customUsageStats, View view);
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0){
            return 100;
        }
        else if (position == 1){
            return 200;
        }
        else if (position == 2){
            return 300;
        }
        else if (position == 3){
            return 400;
        }
        else if (position == 4){
            return 500;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UsageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == 100){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pie_layout, parent, false);
        }else if (viewType == 200){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item, parent, false);
        }else if (viewType == 300){
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.barchart_layout, parent, false);
        }else if (viewType == 500) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_item_layout, parent, false);
        }else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.barchart_layout, parent, false);
        }
        return new ViewHolder(v,viewType);
    }

    @Override
    public void onBindViewHolder(UsageListAdapter.ViewHolder holder, int position) {
        // Totals come from the filtered list of up to four apps. The pie's centre text uses the
        // cached overall total instead, so the two can differ.
        if (position == 0){
            setData(mChartList, holder.chart);
            long totalTime = 0;
            int totalLaunch=0;
            int percent;
            for (int i = 0; i < mCustomUsageStatsList.size(); i++) {
                CustomUsageStats customUsageStats = mCustomUsageStatsList.get(i);
                totalTime += customUsageStats.getTotalTimeInForeground();
                totalLaunch += customUsageStats.getLaunchCount();
                customUsageStats.getForegroundServiceCount();
                if(i==0) {
                    // Taken only from the first app, as the day's start time passed on by card 2's
                    // detail link.
                    cal.setTimeInMillis(customUsageStats.getHourlyDataList().get(0).getDayActivityStartTime());
                }
            }
            float totalMinutes =((float)totalTime / (1000 * 60));
            // Share of a 24-hour day: for example 60 minutes gives 60 * 100 / 1440 = 4.17, which
            // rounds to 4%.
            percent = Math.round((totalMinutes * 100 / (24*60)));
            holder.day_detail.setText(MyApp.getInstance().getString(R.string.day_detail, percent+"%"));
            holder.day_use_time.setText(Utils.getTotalTimeStr(totalTime));
            holder.day_launch_count.setText(MyApp.getInstance().getString(R.string.day_launch_count, totalLaunch));
        }else if (position == 1) {
            // The new adapter receives the same click listener, so tapping an app row and tapping
            // a pie slice reach the same handler.
            itemAdapter = new ItemAdapter();
            itemAdapter.setCustomUsageStatsList(mCustomUsageStatsList);
            itemAdapter.setOnItemClickListener(onItemClickListener);
            holder.recyclerView.setAdapter(itemAdapter);

            holder.useTimeTitle.setText("使用时长");
            holder.moreText.setOnClickListener(view -> {
                Intent intent = new Intent(MyApp.getInstance(), AppLineDetailActivity.class);
                // The activity is started from the application context, not an Activity, which
                // Android only allows with the new-task flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getInstance().startActivity(intent);
            });
        }
        else if (position == 2){
            holder.useTimeTitle.setText("分时使用详情");
            holder.moreText.setOnClickListener(view -> {
                Intent intent = new Intent(MyApp.getInstance(), WholeDayDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Reads the calendar when tapped, not when bound, so it reflects the latest card 0
                // binding.
                intent.putExtra("day", cal.getTimeInMillis());
                MyApp.getInstance().startActivity(intent);
            });
            ArrayList<BarEntry> barChartList = getBarChart();
            // On tap, the x value is the hour and the y value is the rounded minutes. The hour
            // then picks that hour's app set for the icon row.
            initData(holder.barChart, barChartList,"分钟", null,new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    if (e == null)
                        return;
                    Log.d("UsageListAdapter", "Entry==" + e.getX() + "," + e.getY());
                    holder.use_time.setText((int)e.getX() + "时使用" + (int)e.getY() + "分钟");
                    // This uses the appIconAdapter field as it is at tap time. That is the adapter
                    // created just below, after initData.
                    CustomUsageStats.HourlyData hourlyData = hourlyDataSparseArray.get((int)e.getX());
                    if (hourlyData != null){
                        appIconAdapter.setPkgList(hourlyData.getPackageNameSet());
                        appIconAdapter.notifyDataSetChanged();
                    }else {
                        // An hour with no record clears the icon row's package list.
                        appIconAdapter.setPkgList(null);
                    }


                }

                @Override
                public void onNothingSelected() {
                }
            });
            // A new icon adapter is made for each bind. The chart listener above reads the field,
            // so it follows this replacement.
            appIconAdapter = new AppIconAdapter();
            holder.barListView.setAdapter(appIconAdapter);
            holder.barListView.setVisibility(View.VISIBLE);
            // Card 2 hides the seven-day total and average that card 3 shows in the same layout.
            holder.fewDayTotal.setVisibility(View.GONE);
            holder.fewDayAvg.setVisibility(View.GONE);
            CustomUsageStats.HourlyData hourlyData = null;
            int hour = 0;
            // Finds the earliest hour with data and preselects it in the text and icon row. If
            // every hour is empty, the text and icons are left unset.
            for (int i=0;i<24;i++){
                hourlyData = hourlyDataSparseArray.get(i);
                if (hourlyData != null){
                    hour = i;
                    break;
                }
            }
            if (hourlyData != null){
                // For example, 1,500,000 ms of use gives 25 minutes.
                double totalMinutes =(hourlyData.getMinTotal() / (1000 * 60));
                holder.use_time.setText(hour + "时使用" + Math.round(totalMinutes) + "分钟");
                appIconAdapter.setPkgList(hourlyData.getPackageNameSet());
                appIconAdapter.notifyDataSetChanged();
            }
        }else if (position == 3){
            holder.useTimeTitle.setText("一周报告");
            // Replaces the link text with a caption and removes its arrow drawable. No click
            // listener is set here.
            holder.moreText.setText("最近7天使用时长");
            holder.moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ArrayList<BarEntry> fewDayBarChartList = getFewDayChart();
            // Hourly bars pass no formatter. Here x value i becomes the day of month i - 6 days
            // from now. A fresh Calendar on each call means the labels follow the current date.
            initData(holder.barChart, fewDayBarChartList,"小时", new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, -(int)(6 - value));
                    return cal.get(Calendar.DATE)+"号";
                }
            }, null);
            long fewDayUseTime = 0L;
            // Days with no entry count as zero. The average still divides by 7, so 14 hours in
            // total gives a 2-hour daily average.
            for (int i=0;i<=6;i++) {
                Long data = mFewDayData.get((6 - i));
                if (data != null) {
                    fewDayUseTime += data;
                }
            }
            holder.fewDayTotal.setText("累计"+Utils.getTotalTimeStr(fewDayUseTime));
            holder.fewDayTotal.setVisibility(View.VISIBLE);
            holder.fewDayAvg.setText("日均"+Utils.getTotalTimeStr(fewDayUseTime/7));
            holder.fewDayAvg.setVisibility(View.VISIBLE);
        }
        else if (position == 4){
            // verseBean is set before this card exists, because only setVerseBean raises the count
            // to 5.
            holder.verseText.setText(verseBean.getAuthor()+":"+verseBean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * The views are looked up once, per view type, at creation. Fields belonging to other card
     * types stay null, so each one must only be used at its own positions.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private PieChart chart;
        TextView day_detail;
        TextView day_use_time;
        TextView day_launch_count;
        TextView useTimeTitle;
        TextView moreText;
        RecyclerView recyclerView;
        BarChart barChart;
        RecyclerView barListView;
        TextView use_time;
        TextView fewDayTotal;
        TextView fewDayAvg;
        TextView verseText;
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            if (viewType==100) {
                chart = itemView.findViewById(R.id.chart1);
                chart.setExtraOffsets(15, 0, 15, 0);
                chart.setHoleRadius(65f);
                // Only the "cys" channel gets the custom hole colour.
                if ("cys".equals(MyApp.mChannel)) {
                    chart.setHoleColor(MyApp.getInstance().getColor(R.color.color_1296DB));
                }
                chart.setTransparentCircleRadius(0f);
                chart.animateY(1400, Easing.EaseInOutQuad);
                Legend l = chart.getLegend();
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                l.setOrientation(Legend.LegendOrientation.VERTICAL);
                l.setDrawInside(false);
                // The legend is disabled, so the dataset label set in setData is not shown.
                l.setEnabled(false);
                // Slices are scaled as percentages of the summed entry minutes.
                chart.setUsePercentValues(true);
                chart.getDescription().setEnabled(false);
                chart.setDrawRoundedSlices(false);
                chart.setEntryLabelColor(MyApp.getInstance().getColor(R.color.uac_login_tips_tv_color));

                day_detail = itemView.findViewById(R.id.day_detail);
                day_use_time = itemView.findViewById(R.id.day_use_time);
                day_launch_count = itemView.findViewById(R.id.day_launch_count);
            }else if (viewType==200){
                useTimeTitle = itemView.findViewById(R.id.title);
                moreText = itemView.findViewById(R.id.more_text);
                recyclerView = itemView.findViewById(R.id.recyclerview_item);
            }else if (viewType==500){
                verseText = itemView.findViewById(R.id.item_name);
                // Margins are zeroed and text is left-aligned, with a start padding equal to
                // fab_margin.
                verseText.setBackgroundResource(R.drawable.bg_common);
                ViewGroup.LayoutParams lp = verseText.getLayoutParams();
                RecyclerView.LayoutParams recycleLp = (RecyclerView.LayoutParams) lp;

                recycleLp.setMarginStart(0);
                recycleLp.setMarginEnd(0);
                verseText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                float dist = MyApp.getInstance().getResources().getDimension(R.dimen.fab_margin);
                verseText.setPadding((int) dist,0,0,0);
                verseText.setTextColor(MyApp.getInstance().getColor(R.color.uac_login_tips_tv_color));
            }
            else {
                useTimeTitle = itemView.findViewById(R.id.title);
                moreText = itemView.findViewById(R.id.more_text);
                barChart = itemView.findViewById(R.id.chart);
                barListView = itemView.findViewById(R.id.bar_list_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(MyApp.getInstance());
                // A horizontal layout makes the app icons for the chosen hour scroll in a single
                // row.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                barListView.setLayoutManager(layoutManager);
                use_time = itemView.findViewById(R.id.use_time);
                fewDayTotal = itemView.findViewById(R.id.few_day_total);
                fewDayAvg = itemView.findViewById(R.id.few_day_avg);

            }
        }
    }

    /**
     * Keeps the first four entries not named "其他", in their given order. It calls no notify, so
     * the caller must refresh the adapter.
     */
    public void setCustomUsageStatsList(List<CustomUsageStats> customUsageStatsList) {
        this.mCustomUsageStatsList.clear();
        for (int i = 0; i < customUsageStatsList.size(); i++) {
            CustomUsageStats customUsageStats = customUsageStatsList.get(i);
            // The size check keeps skipping once four are kept, while the loop still runs to the
            // end of the input.
            if ("其他".equals(customUsageStats.getAppName())|| mCustomUsageStatsList.size()>=4) {
                continue;
            }
            mCustomUsageStatsList.add(customUsageStats);
        }
        // The pie gets the whole list, including the "其他" entry.
        mChartList=customUsageStatsList;
    }

    /**
     * Builds one slice per app, in whole minutes, from the given list. Slice taps are mapped back
     * to the item click listener by app name.
     */
    private void setData(List<CustomUsageStats> statsList, PieChart chart) {

        // Under two minutes (120,000 ms) of cached total, the pie is hidden and not rebuilt.
        if (DataCacheManager.getInstance().getTotal()<1000*60*2){
            chart.setVisibility(View.GONE);
            return;
        }else{
            chart.setVisibility(View.VISIBLE);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < statsList.size(); i++) {
            CustomUsageStats stats = statsList.get(i);
            if (stats==null){
                continue;
            }
            long foreground = stats.getTotalTimeInForeground();
            // Truncates to whole minutes: for example, 150,000 ms gives 2.
            long minutes =  foreground / (60*1000);
            entries.add(new PieEntry(minutes, stats.getAppName(),stats.getSmallAppIcon()));
            // The "其他" entry is added and then ends the loop, so anything listed after it is left
            // out.
            if ("其他".equals(stats.getAppName())) {
                break;
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(5f);
        dataSet.setDrawIcons(true);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(MyApp.getInstance().getColor(R.color.color_4071CA));
        colors.add(MyApp.getInstance().getColor(R.color.color_F4833D));
        colors.add(MyApp.getInstance().getColor(R.color.color_A0A0A0));
        colors.add(MyApp.getInstance().getColor(R.color.color_FFC616));
        colors.add(MyApp.getInstance().getColor(R.color.color_569BDB));
        colors.add(MyApp.getInstance().getColor(R.color.color_78B552));
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setValueLinePart1Length(0.09f);
        dataSet.setValueLinePart2Length(0.09f);
        dataSet.setDrawValues(false);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueTextColor(Color.BLACK);

        PieData data = new PieData(dataSet);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);
        // Centre text shows the cached overall total, not the sum of the slices.
        chart.setCenterText(Utils.getTotalTimeStr(DataCacheManager.getInstance().getTotal()));
        // undo all highlights
        chart.highlightValues(null);

        // Finds the first stats entry whose name equals the tapped slice's label and passes it on
        // with a null view. Tapping the "其他" slice does nothing, and onItemClickListener must
        // already be set.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null)
                    return;
                if (e instanceof PieEntry){
                    PieEntry pieEntry = (PieEntry) e;
                    String label = pieEntry.getLabel();
                    for (int i = 0; i < statsList.size(); i++) {
                        CustomUsageStats stats = statsList.get(i);
                        if (stats==null){
                            continue;
                        }
                        if ("其他".equals(stats.getAppName())) {
                            continue;
                        }
                        if (label.equals(stats.getAppName())){
                            onItemClickListener.onItemClick(stats,null);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        chart.invalidate();
    }

    /**
     * Seven bars: bar i shows key 6 - i in whole hours. For example, 5,400,000 ms is 1.5 hours,
     * which rounds to 2. Missing days become zero-height bars.
     */
    private ArrayList<BarEntry> getFewDayChart(){
        ArrayList<BarEntry> barChartList = new ArrayList<>();

        for (int i=0;i<=6;i++){
            Long fewDayData = mFewDayData.get((6 - i));
            if (fewDayData!=null){
                double totalHourly =((float)fewDayData / (1000 * 60 * 60));
                barChartList.add(new BarEntry(i,Math.round(totalHourly)));
            }else{
                barChartList.add(new BarEntry(i,0));
            }
        }
        return barChartList;
    }

    /**
     * Twenty-four bars, one per hour, in rounded minutes. Hours without data get zero so that the
     * x positions stay aligned with the hours.
     */
    private ArrayList<BarEntry> getBarChart(){
        ArrayList<BarEntry> barChartList = new ArrayList<>();
        for (int i = 0; i<24;i++){

            CustomUsageStats.HourlyData hourlyData = hourlyDataSparseArray.get(i);
            if (hourlyData!=null) {
                double totalMinutes =(hourlyData.getMinTotal() / (1000 * 60));
                barChartList.add(new BarEntry(i,Math.round(totalMinutes)));
            }else{
                barChartList.add(new BarEntry(i,0));
            }

        }

        return barChartList;
    }
    /**
     * Shared setup for both bar cards. suffix is passed to the y-axis label formatter. A null
     * formatter or listener leaves whatever the chart already had.
     */
    private void initData( BarChart chart, ArrayList<BarEntry> barChartList,String suffix, ValueFormatter valueFormatter, OnChartValueSelectedListener listener) {

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels on whole hours or days, never fractions.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        if (valueFormatter!=null) {
            xAxis.setValueFormatter(valueFormatter);
        }


        MyValueFormatter myValueFormatter = new MyValueFormatter(suffix);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(myValueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Both axes start at zero, so empty hours or days sit on the baseline. A 15% top space
        // leaves room above the tallest bar.
        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setValueFormatter(myValueFormatter);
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
        l.setEnabled(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        BarDataSet set1 = new BarDataSet(barChartList,  "");

        set1.setDrawIcons(false);

        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // With one bar per unit of x, a width of 0.9 leaves a small gap between bars.
        data.setBarWidth(0.9f);
        data.setValueFormatter(new MyValueFormatter(""));
        // Bar values are hidden. On the hourly card, the tapped value appears in the use_time text
        // instead.
        data.setDrawValues(false);
        chart.setData(data);
        // Card 3 passes null here, so its chart has no selection handler.
        if (listener!=null) {
            chart.setOnChartValueSelectedListener(listener);
        }
    }
}
