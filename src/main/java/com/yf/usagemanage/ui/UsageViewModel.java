/*
 * Loads app usage statistics and a remote verse for the usage screen and hands them to the UI
 * through LiveData. loadData and loadFewDayData each run a DataCacheManager query on an RxJava io
 * thread, switch to the main thread and set the result on their LiveData, adding each subscription
 * to mDisposable so that onCleared can cancel work still pending. callHttp fetches one verse page
 * with OkHttp and gets its callback on OkHttp's own thread, so it posts its result instead of
 * setting it, then stores the next page number in shared preferences. states and loaded let the
 * view follow the progress of loadData.
 */
package com.yf.usagemanage.ui;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.yf.usagemanage.DataCacheManager;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.bean.CustomUsageStats;
import com.yf.usagemanage.bean.VerseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UsageViewModel extends ViewModel {
    private static final String TAG = UsageViewModel.class.getSimpleName();
    /**
     * Exposed only through observe() and set on the main thread by loadData, so observers get each
     * new list on the main thread.
     */
    MutableLiveData<List<CustomUsageStats>> usageStatsLiveData = new MutableLiveData<>();
    /**
     * Set on the main thread with whatever getFewDayUsageStats returns; the view reaches it
     * through getFewDayDataLiveData.
     */
    MutableLiveData<SparseArray<Long>> fewDayDataLiveData = new MutableLiveData<>();

    /**
     * Posted from callHttp's background callback with the first verse of a successful answer; a
     * failed or empty answer leaves the old value in place.
     */
    MutableLiveData<VerseBean> verseLiveData = new MutableLiveData<>();

    /**
     * Holds the subscriptions from loadData and loadFewDayData; onCleared disposes them all.
     */
    CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Looked up once in the constructor from the application instance's USAGE_STATS_SERVICE.
     */
    UsageStatsManager mUsageStatsManager;

    /**
     * 1 while loadData is running, 0 once its result has been delivered or it failed.
     */
    MutableLiveData<Integer> states = new MutableLiveData<>();

    /**
     * Page sent to the verse endpoint. callHttp reloads it from the "100_page" preference each
     * time, so the stored value, not this field, carries it from one call to the next.
     */
    int page;
    /**
     * Written only in loadData's onNext on the main thread and read by needsLoad.
     */
    private boolean loaded = false;

    public MutableLiveData<Integer> getStates() {
        return states;
    }

    /**
     * Takes no arguments so the default ViewModelProvider factory can build it, which is why the
     * context comes from the MyApp singleton.
     */
    public UsageViewModel() {
        mUsageStatsManager = (UsageStatsManager) MyApp.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
    }

    public void observe(LifecycleOwner owner, Observer<List<CustomUsageStats>> observer) {
        usageStatsLiveData.observe(owner, observer);
    }


    public MutableLiveData<SparseArray<Long>> getFewDayDataLiveData() {
        return fewDayDataLiveData;
    }

    public MutableLiveData<VerseBean> getVerseLiveData() {
        return verseLiveData;
    }

    public void loadData(int span) {
        // setValue throws off the main thread, so loadData must be called from it; the busy state
        // is visible before the background query starts.
        states.setValue(1);
        Observable.create(new ObservableOnSubscribe<List<CustomUsageStats>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<CustomUsageStats>> emitter) throws Exception {
                // Runs on an io thread. If doStatistics throws, Observable.create sends the
                // exception to onError, and RxJava 2 turns a null result into a
                // NullPointerException on the same path.
                emitter.onNext(DataCacheManager.getInstance().doStatistics(span, false));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<CustomUsageStats>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding to an already disposed composite disposes d at once, so a load
                        // started after onCleared delivers nothing.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<CustomUsageStats> statsList) {
                        usageStatsLiveData.setValue(statsList);
                        states.setValue(0);
                        // Only a non-empty list marks the data as loaded, so an empty result
                        // leaves needsLoad returning true.
                        if (statsList != null && statsList.size() > 0)
                            loaded = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The busy flag clears, but the previous list and loaded stay as they
                        // were, and the error itself is dropped.
                        states.setValue(0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike loadData, this sets no busy state, and a failure is only logged while
     * fewDayDataLiveData keeps its old value.
     */
    public void loadFewDayData() {
        Observable.create(new ObservableOnSubscribe<SparseArray<Long>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SparseArray<Long>> emitter) throws Exception {
                emitter.onNext(DataCacheManager.getInstance().getFewDayUsageStats());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SparseArray<Long>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(SparseArray<Long> fewDayData) {
                        fewDayDataLiveData.setValue(fewDayData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "few-day usage", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each call builds a new client and returns at once; the result arrives later through
     * verseLiveData.
     */
    public void callHttp() {
        OkHttpClient okHttpClient = new OkHttpClient();
        page = MyApp.getInstance().getSharedPreferences().getInt("100_page", 0);
        Request.Builder requestBuilder = new Request.Builder();
        HttpUrl.Builder httpBuilder = HttpUrl.parse("http://api.tianapi.com/txapi/verse/index").newBuilder();
        httpBuilder.addQueryParameter("key", "YOUR_TIANAPI_KEY");
        httpBuilder.addQueryParameter("page", String.valueOf(page));
        requestBuilder.url(httpBuilder.build());
        Call call = okHttpClient.newCall(requestBuilder.build());
        // enqueue runs both callbacks on an OkHttp worker thread, so they use postValue and
        // apply() and never setValue.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing is stored on a network failure, so the next call asks for the same page
                // again.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error answer may have an empty body (null) or one that is not JSON.
                VerseBean verseBean = null;
                try {
                    // string() reads the whole body and closes it. If parsing throws
                    // JSONException, verseBean stays null and nothing is posted.
                    verseBean = JSON.parseObject(response.body().string(), VerseBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (verseBean != null && verseBean.getCode() == 200 && verseBean.getNewslist().size() > 0) {
                    // Each newslist entry is a JSON string that is parsed again; only the first
                    // entry is published.
                    VerseBean firstVerse = JSON.parseObject(verseBean.getNewslist().get(0), VerseBean.class);
                    verseLiveData.postValue(firstVerse);
                }
                // The page advances after every response, whether or not a verse was published: a
                // request for page 3 stores 4, and the next call asks for page 4.
                page++;
                MyApp.getInstance().getSharedPreferences().edit().putInt("100_page", page).apply();
            }
        });
    }

    /**
     * True until a non-empty usage list has arrived.
     */
    public boolean needsLoad() {
        return !loaded;
    }

    @Override
    protected void onCleared() {
        // Disposing the composite cancels both load pipelines, so a late result never reaches
        // LiveData after the owner is gone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onCleared();
    }
}
