/*
 * Turns recorded foreground intervals into usage per hour of the day, for one app or for all apps
 * together. getHourDetail splits each interval in an app's HourlyData list at hour boundaries and
 * adds the milliseconds into entries keyed by hour. getWholeDataDetail runs getHourDetail for each
 * app in DataCacheManager's full list, merges the hours and records which packages contributed to
 * each hour. loadWholeDataDetail moves that merge to an RxJava io thread and publishes it through
 * hourlyDataLiveData. Because getHourDetail replaces detailStats whenever it gets non-null stats,
 * a call to getWholeDataDetail leaves detailStats set to the last app it processed.
 */
package com.yf.usagemanage.ui.detail;

import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.bean.CustomUsageStats;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class AppDetailViewModel extends ViewModel {
    private static final String TAG = AppDetailViewModel.class.getSimpleName();
    /**
     * Filled only by loadWholeDataDetail.
     */
    private MutableLiveData<SparseArray<CustomUsageStats.HourlyData>> hourlyDataLiveData = new MutableLiveData<>();
    /**
     * Read once, when the view model is constructed; a later setDetailStats call on
     * DataCacheManager does not change this field.
     */
    private CustomUsageStats detailStats = DataCacheManager.getInstance().getDetailStats();
    /**
     * Holds only the latest loadWholeDataDetail subscription, and that is the one onCleared
     * disposes.
     */
    Disposable mDisposable;

    public MutableLiveData<SparseArray<CustomUsageStats.HourlyData>> getHourlyDataLiveData() {
        return hourlyDataLiveData;
    }

    public CustomUsageStats getDetailStats() {
        return detailStats;
    }

    /**
     * Returns a new array keyed by hour of day (0–23) whose minTotal is the milliseconds of use in
     * that hour. A null argument uses the current detailStats; with none, the array is empty.
     */
    public SparseArray<CustomUsageStats.HourlyData> getHourDetail(CustomUsageStats stats) {
        // This assignment is a side effect that later getDetailStats and getHourDetail(null) calls
        // see.
        if (stats != null) {
            detailStats = stats;
        }
        //key:小时 value:该小时的使用数据
        SparseArray<CustomUsageStats.HourlyData> hourlyDataSparseArray = new SparseArray<>();
        if (detailStats == null) return hourlyDataSparseArray;
        Calendar calendar = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        for (CustomUsageStats.HourlyData hourlyData : detailStats.getHourlyDataList()) {
            //时间错误丢弃此次记录
            if (hourlyData.getDayActivityEndTime() < hourlyData.getDayActivityStartTime())
                continue;
            long betweenTotal = hourlyData.getDayActivityEndTime() - hourlyData.getDayActivityStartTime();
            //开始时间和结束时间
            calendar.setTimeInMillis(hourlyData.getDayActivityStartTime());
            // Hours come from Calendar's default time zone, so the same interval can fall into
            // different buckets on devices set to different zones.
            int startHour = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.setTimeInMillis(hourlyData.getDayActivityEndTime());
            int endHour = calendar.get(Calendar.HOUR_OF_DAY);
            //获取这个小时的历史记录
            CustomUsageStats.HourlyData hourlyDataHistory = hourlyDataSparseArray.get(startHour);
            if (hourlyDataHistory == null) {
                hourlyDataHistory = new CustomUsageStats.HourlyData();
                hourlyDataHistory.setDayActivityStartTime(hourlyData.getDayActivityStartTime());
            } else {
                // Both branches move the start to this record's start. minTotal keeps the sum of
                // earlier records, while the start and end fields describe only the latest piece.
                hourlyDataHistory.setDayActivityStartTime(hourlyData.getDayActivityStartTime());
            }
            //1.第一种简单的 每一次开始和结束时间完全在这个小时里
            if (startHour == endHour) {
                hourlyDataHistory.setDayActivityEndTime(hourlyData.getDayActivityEndTime());
                hourlyDataHistory.setMinTotal(hourlyDataHistory.getMinTotal()
                        + (hourlyData.getDayActivityEndTime() - hourlyData.getDayActivityStartTime()));
                hourlyDataSparseArray.put(startHour, hourlyDataHistory);
            } else {
                // boundaries is the number of hour boundaries the record crosses, also when it ends at
                // the next midnight; each is split below.
                int boundaries = (endHour - startHour + 24) % 24;
                if (boundaries == 1) {
                    //开始和结束分别是前后两个小时
                    time.setTimeInMillis(hourlyData.getDayActivityStartTime());
                    // Adding one hour and clearing minutes and seconds gives the next top of the
                    // hour: a start of 10:40:15 gets a boundary of 11:00:00, so hour 10 gains 19
                    // minutes 45 seconds.
                    time.add(Calendar.HOUR_OF_DAY, 1);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.SECOND, 0);
                    hourlyDataHistory.setDayActivityEndTime(time.getTimeInMillis());
                    hourlyDataHistory.setMinTotal(hourlyDataHistory.getMinTotal()
                            + (hourlyDataHistory.getDayActivityEndTime() - hourlyDataHistory.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour, hourlyDataHistory);
                    //第二段时间记录
                    CustomUsageStats.HourlyData tempHourlyData = new CustomUsageStats.HourlyData();
                    tempHourlyData.setDayActivityStartTime(time.getTimeInMillis());
                    tempHourlyData.setDayActivityEndTime(hourlyData.getDayActivityEndTime());
                    tempHourlyData.setMinTotal(tempHourlyData.getMinTotal()
                            + (tempHourlyData.getDayActivityEndTime() - tempHourlyData.getDayActivityStartTime()));
                    // The rest of the record, from the boundary to its real end, becomes a fresh
                    // entry for the following hour.
                    hourlyDataSparseArray.put(startHour + 1, tempHourlyData);
                } else if (boundaries == 2) {
                    //开始和结束时间是第一和最后一个小时
                    time.setTimeInMillis(hourlyData.getDayActivityStartTime());
                    time.add(Calendar.HOUR_OF_DAY, 1);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.SECOND, 0);
                    hourlyDataHistory.setDayActivityEndTime(time.getTimeInMillis());
                    hourlyDataHistory.setMinTotal(hourlyDataHistory.getMinTotal()
                            + (hourlyDataHistory.getDayActivityEndTime() - hourlyDataHistory.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour, hourlyDataHistory);
                    //第二段时间记录
                    CustomUsageStats.HourlyData tempHourlyData = new CustomUsageStats.HourlyData();
                    tempHourlyData.setDayActivityStartTime(time.getTimeInMillis());
                    // The middle piece always spans exactly one hour, from one boundary to the
                    // next.
                    time.add(Calendar.HOUR_OF_DAY, 1);
                    tempHourlyData.setDayActivityEndTime(time.getTimeInMillis());
                    tempHourlyData.setMinTotal(tempHourlyData.getMinTotal()
                            + (tempHourlyData.getDayActivityEndTime() - tempHourlyData.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour + 1, tempHourlyData);
                    //第三段时间记录
                    tempHourlyData = new CustomUsageStats.HourlyData();
                    tempHourlyData.setDayActivityStartTime(time.getTimeInMillis());
                    tempHourlyData.setDayActivityEndTime(hourlyData.getDayActivityEndTime());
                    tempHourlyData.setMinTotal(tempHourlyData.getMinTotal()
                            + (tempHourlyData.getDayActivityEndTime() - tempHourlyData.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour + 2, tempHourlyData);
                } else {
                    //开始和结束时间是第一和最后一个小时
                    time.setTimeInMillis(hourlyData.getDayActivityStartTime());
                    time.add(Calendar.HOUR_OF_DAY, 1);
                    time.set(Calendar.MINUTE, 0);
                    time.set(Calendar.SECOND, 0);
                    hourlyDataHistory.setDayActivityEndTime(time.getTimeInMillis());
                    hourlyDataHistory.setMinTotal(hourlyDataHistory.getMinTotal()
                            + (hourlyDataHistory.getDayActivityEndTime() - hourlyDataHistory.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour, hourlyDataHistory);
                    //第二段时间记录
                    CustomUsageStats.HourlyData tempHourlyData = new CustomUsageStats.HourlyData();
                    tempHourlyData.setDayActivityStartTime(time.getTimeInMillis());
                    time.add(Calendar.HOUR_OF_DAY, 1);
                    tempHourlyData.setDayActivityEndTime(time.getTimeInMillis());
                    tempHourlyData.setMinTotal(tempHourlyData.getMinTotal()
                            + (tempHourlyData.getDayActivityEndTime() - tempHourlyData.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour + 1, tempHourlyData);
                    //第三段时间记录, one for each further full hour
                    for (int i = 2; i < boundaries; i++) {
                        tempHourlyData = new CustomUsageStats.HourlyData();
                        tempHourlyData.setDayActivityStartTime(time.getTimeInMillis());
                        time.add(Calendar.HOUR_OF_DAY, 1);
                        tempHourlyData.setDayActivityEndTime(time.getTimeInMillis());
                        tempHourlyData.setMinTotal(tempHourlyData.getMinTotal()
                                + (tempHourlyData.getDayActivityEndTime() - tempHourlyData.getDayActivityStartTime()));
                        hourlyDataSparseArray.put(startHour + i, tempHourlyData);
                    }
                    //第四段时间记录
                    tempHourlyData = new CustomUsageStats.HourlyData();
                    tempHourlyData.setDayActivityStartTime(time.getTimeInMillis());
                    tempHourlyData.setDayActivityEndTime(hourlyData.getDayActivityEndTime());
                    tempHourlyData.setMinTotal(tempHourlyData.getMinTotal()
                            + (tempHourlyData.getDayActivityEndTime() - tempHourlyData.getDayActivityStartTime()));
                    hourlyDataSparseArray.put(startHour + boundaries, tempHourlyData);
                }
            }
        }
        return hourlyDataSparseArray;
    }


    /**
     * Merges all apps into one array keyed by hour. Entries named "其他" are skipped, and each
     * hour's value also maps package names to their milliseconds in that hour.
     */
    public SparseArray<CustomUsageStats.HourlyData> getWholeDataDetail() {
        //key:小时 value:该小时所有应用的使用数据
        SparseArray<CustomUsageStats.HourlyData> result = new SparseArray<>();
        List<CustomUsageStats> statsList = DataCacheManager.getInstance().getAllList();
        for (CustomUsageStats stats : statsList) {
            if ("其他".equals(stats.getAppName()))
                continue;
            // Each call hands back a new array, so the HourlyData objects taken from it belong to
            // this merge alone.
            SparseArray<CustomUsageStats.HourlyData> hourlyDataSparseArray = getHourDetail(stats);
            for (int i = 0; i < 24; i++) {
                CustomUsageStats.HourlyData hourlyData = hourlyDataSparseArray.get(i);
                if (hourlyData != null) {
                    CustomUsageStats.HourlyData hourTotal = result.get(i);
                    if (hourTotal == null) {
                        // The first app's object for an hour becomes that hour's total, and later
                        // apps add their minTotal into it. For example, 10 minutes from app A and
                        // 5 from app B give hour 9 a total of 15 minutes, and its map records each
                        // app's share in milliseconds.
                        result.put(i, hourlyData);
                        hourTotal = hourlyData;
                    } else {
                        hourTotal.setMinTotal(hourTotal.getMinTotal() + hourlyData.getMinTotal());
                    }
                    //记录小时里面app
                    Float packageTime = hourTotal.getPackageNameSet().get(stats.getPackageName());
                    if (packageTime == null) {
                        // When the same package appears more than once in the list, its times for
                        // the hour are summed.
                        hourTotal.getPackageNameSet().put(stats.getPackageName(), hourlyData.getMinTotal());
                    } else {
                        hourTotal.getPackageNameSet().put(stats.getPackageName(), packageTime + hourlyData.getMinTotal());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs the merge off the main thread. An exception goes to the empty onError, so
     * hourlyDataLiveData then keeps its old value.
     */
    public void loadWholeDataDetail() {
        Observable.create(new ObservableOnSubscribe<SparseArray<CustomUsageStats.HourlyData>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SparseArray<CustomUsageStats.HourlyData>> emitter) throws Exception {
                emitter.onNext(getWholeDataDetail());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<CustomUsageStats.HourlyData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(SparseArray<CustomUsageStats.HourlyData> wholeDay) {
                        // onNext already runs on the main thread, and postValue delivers the array
                        // on a later pass of the main loop.
                        hourlyDataLiveData.postValue(wholeDay);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public List<CustomUsageStats> getLineData(int days) {
        // Runs on the caller's thread and passes days through unchanged.
        return DataCacheManager.getInstance().getLineDetailUsage(days, true);
    }

    @Override
    protected void onCleared() {
        // Disposing cancels a merge that is still running, so its result is never posted.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onCleared();
    }
}
