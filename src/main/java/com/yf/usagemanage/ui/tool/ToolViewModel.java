package com.yf.usagemanage.ui.tool;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.ToolBean;
import com.yf.usagemanage.ui.tool.bean.BaseBean;
import com.yf.usagemanage.ui.video.VideoBean;
import com.yf.usagemanage.util.DbHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * View model of the tool screens and the video feeds: the tool list, the content API requests,
 * the local formula table, the video pages and the "next" counter that paces the banner ads.
 */
public class ToolViewModel extends ToolBase {
    private static final String API = "http://api.tianapi.com/txapi/";
    private static final String KEY = "YOUR_TIANAPI_KEY";
    private static final String VIDEO_PAGE = "91_page";

    MutableLiveData<List<BaseBean>> resultBeanLiveData = new MutableLiveData<>();
    MutableLiveData<BaseBean> baseBeanLiveData = new MutableLiveData<>();
    MutableLiveData<List<VideoBean>> videoBeanLiveData = new MutableLiveData<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private int nextCount;

    public MutableLiveData<List<BaseBean>> getResultBeanLiveData() {
        return resultBeanLiveData;
    }

    /**
     * Re-delivers a list the screen still holds (the items left of an earlier answer).
     */
    public void setResultBeanLiveData(List<BaseBean> list) {
        resultBeanLiveData.postValue(list);
    }

    public MutableLiveData<BaseBean> getBaseBeanLiveData() {
        return baseBeanLiveData;
    }

    public MutableLiveData<List<VideoBean>> getVideoBeanLiveData() {
        return videoBeanLiveData;
    }

    /**
     * The tool groups of the tools home. The type of each tool picks its screen; tools that read
     * the local formula table have no url.
     */
    public List<ToolBean> getToolList() {
        List<ToolBean> list = new ArrayList<>();
        int icon = R.drawable.ic_tool_knowledge;
        list.add(new ToolBean("百科知识", icon, Arrays.asList(
                new ToolBean("科普知识", icon, api("scientific"), 11),
                new ToolBean("十万个为什么", icon, api("tenwhy"), 12),
                new ToolBean("历史上的今天", icon, api("lishi"), 13),
                new ToolBean("百科题库", icon, api("baiketiku"), 51),
                new ToolBean("判断对错", icon, api("decide"), 52))));
        icon = R.drawable.ic_tool_literature;
        list.add(new ToolBean("诗词文学", icon, Arrays.asList(
                new ToolBean("成语词典", icon, api("chengyu"), 21),
                new ToolBean("故事大全", icon, api("story"), 22),
                new ToolBean("唐诗", icon, api("poetry"), 31),
                new ToolBean("宋词", icon, api("songci"), 32),
                new ToolBean("元曲", icon, api("yuanqu"), 33),
                new ToolBean("藏头诗", icon, api("cangtoushi"), 34))));
        icon = R.drawable.ic_tool_study;
        list.add(new ToolBean("学习园地", icon, Arrays.asList(
                new ToolBean("一年级数学公式", icon, null, 61),
                new ToolBean("四年级几何公式", icon, null, 62),
                new ToolBean("每日英语", icon, api("everyday"), 63),
                new ToolBean("乘法口诀表", icon, null, 92))));
        icon = R.drawable.ic_tool_riddle;
        list.add(new ToolBean("趣味谜语", icon, Arrays.asList(
                new ToolBean("谜语", icon, api("riddle"), 81),
                new ToolBean("脑筋急转弯", icon, api("naowan"), 82),
                new ToolBean("字谜", icon, api("zimi"), 83),
                new ToolBean("猜成语", icon, api("caichengyu"), 84),
                new ToolBean("猜字谜", icon, api("caizimi"), 85),
                new ToolBean("绕口令", icon, api("rkl"), 86))));
        icon = R.drawable.ic_tool_leisure;
        list.add(new ToolBean("休闲生活", icon, Arrays.asList(
                new ToolBean("笑话大全", icon, api("joke"), 23),
                new ToolBean("垃圾分类", icon, api("lajifenlei"), 71),
                new ToolBean("彩虹屁", icon, api("caihongpi"), 74),
                new ToolBean("精选视频", icon, api("video"), 91))));
        return list;
    }

    private static String api(String name) {
        return API + name + "/index";
    }

    /**
     * Counts the presses of "next": 1, 2, 1, 2, ... The screens load a banner on every 2.
     */
    public int getNextCount() {
        nextCount = nextCount % 2 + 1;
        return nextCount;
    }

    @Override
    public void callHttp(String url, Class<?> tClass) {
        callHttp(url, tClass, null);
    }

    /**
     * GETs the builder's URL (or url when builder is null) with the API key added, and posts the
     * answer's newslist, parsed as tClass, to resultBeanLiveData. An answer whose code is not 200
     * posts an empty list.
     */
    public void callHttp(String url, Class<?> tClass, HttpUrl.Builder builder) {
        enqueue(builder != null ? builder : HttpUrl.parse(url).newBuilder(), tClass,
                items -> resultBeanLiveData.postValue((List) items));
    }

    /**
     * The media screen's request; the same request and parse as callHttp.
     */
    public void callHttp2(String url, Class<?> tClass, HttpUrl.Builder builder) {
        callHttp(url, tClass, builder);
    }

    /**
     * Loads the next page of the video feed. The page number is kept under "91_page" and goes up
     * after each answer with code 200 that brings videos. Every delivery is a new list, which the
     * screens change (they insert ads into it).
     */
    public void loadData() {
        int page = MyApp.getInstance().getSharedPreferences().getInt(VIDEO_PAGE, 0);
        HttpUrl.Builder builder = HttpUrl.parse(api("video")).newBuilder()
                .addQueryParameter("num", "10")
                .addQueryParameter("page", String.valueOf(page));
        enqueue(builder, VideoBean.class, items -> {
            if (!items.isEmpty()) {
                MyApp.getInstance().getSharedPreferences().edit().putInt(VIDEO_PAGE, page + 1).apply();
            }
            videoBeanLiveData.postValue((List) items);
        });
    }

    private interface OnItems {
        void onItems(ArrayList<Object> items);
    }

    /**
     * GETs the URL with the API key and hands on the items of {"code":200,"newslist":[...]} parsed
     * as tClass, or an empty list for another code. A network failure is printed.
     */
    private static void enqueue(HttpUrl.Builder builder, Class<?> tClass, OnItems onItems) {
        builder.addQueryParameter("key", KEY);
        Request request = new Request.Builder().url(builder.build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = JSON.parseObject(response.body().string());
                ArrayList<Object> items = new ArrayList<>();
                if (json.getIntValue("code") == 200) {
                    items.addAll(json.getJSONArray("newslist").toJavaList(tClass));
                }
                onItems.onItems(items);
            }
        });
    }

    /**
     * Reads the row with this id and posts its text as the title of a BaseBean to
     * baseBeanLiveData; nothing is posted when there is no such row.
     */
    public void loadDbData(String table, int id) {
        String sql = "SELECT content FROM " + table + " WHERE id = ?";
        mDisposables.add(Observable.fromCallable(() -> query(sql, String.valueOf(id)))
                .subscribeOn(Schedulers.io())
                .subscribe(beans -> {
                    if (!beans.isEmpty()) {
                        baseBeanLiveData.postValue(beans.get(0));
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Reads the rows of one category (e.g. 3, number relations) and one grade (the school year,
     * e.g. " 1"; trimmed) in id order, and posts them as BaseBeans, each row's text as title, to
     * resultBeanLiveData.
     */
    public void loadDbDataList(String table, int category, String grade) {
        String sql = "SELECT content FROM " + table
                + " WHERE category = ? AND grade = ? ORDER BY id";
        String gradeArg = grade.trim();
        String categoryArg = String.valueOf(category);
        mDisposables.add(Observable.fromCallable(() -> query(sql, categoryArg, gradeArg))
                .subscribeOn(Schedulers.io())
                .subscribe(resultBeanLiveData::postValue, Throwable::printStackTrace));
    }

    private static List<BaseBean> query(String sql, String... args) {
        List<BaseBean> beans = new ArrayList<>();
        SQLiteDatabase db = DbHelper.getInstance().getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                BaseBean bean = new BaseBean();
                bean.setTitle(cursor.getString(0));
                beans.add(bean);
            }
        }
        return beans;
    }

    @Override
    protected void onCleared() {
        mDisposables.dispose();
        super.onCleared();
    }
}
