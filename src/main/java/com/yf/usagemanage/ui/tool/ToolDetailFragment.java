/*
 * Shows one tool's content, chosen by the numeric type passed in the fragment's arguments along
 * with a title and a URL. loadData decides, per type, whether to request data over HTTP through
 * ToolViewModel, read it from the local database, or republish the list it already holds. The
 * observers registered in initData render whatever the view model publishes. The held list is
 * shared between the two sides: the result observer stores each delivered list and removes the
 * item it shows, and loadData replays that list while it still has items, so the next button steps
 * through a fetched batch before making another request.
 */
package com.yf.usagemanage.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.MyApp;
import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CaihongpiBean;
import com.yf.usagemanage.bean.JokeBean;
import com.yf.usagemanage.bean.PoetryBean;
import com.yf.usagemanage.bean.RklBean;
import com.yf.usagemanage.bean.ScientificBean;
import com.yf.usagemanage.bean.SongciBean;
import com.yf.usagemanage.bean.StoryBean;
import com.yf.usagemanage.bean.YuanquBean;
import com.yf.usagemanage.ui.UMFragment;
import com.yf.usagemanage.ui.tool.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class ToolDetailFragment extends UMFragment {

    private static final String TAG = "ToolDetailFragment";
    private TextView content;
    TextView next;
    private TextView detail_title;
    String url;
    private int type;
    private Spinner spinner;
    ToolViewModel toolViewModel;
    private ProgressBar progressbar;
    RecyclerView recyclerview;
    /**
     * Page number sent with paged requests. Types 22 and 11 reload it from shared preferences
     * under the key type + "_page" (for example "22_page") before each request, and the result
     * observer advances and saves it, so paging carries on across visits.
     */
    private int page;
    private ScientificAdapter scientificAdapter;
    private LinearLayout linearLayout;
    private TextView search;
    private TextView search_key;
    /**
     * Items from the latest delivery that have not been shown yet. It starts empty, so the first
     * loadData for each type makes a real request.
     */
    private List<BaseBean> list = new ArrayList<>();
    /**
     * Trimmed text from the search box. loadPoetry sends it only when it is non-empty, so the
     * first load, before any search, has no word filter.
     */
    String word;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment through ViewModelProvider(this), so its LiveData lives as long
        // as this fragment.
        toolViewModel = new ViewModelProvider(this).get(ToolViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            // getInt gives 0 when the key is absent, and 0 matches no case in either switch, so
            // nothing is loaded or shown.
            type = bundle.getInt("type");
        }
        return inflater.inflate(R.layout.tool_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.content);
        mExpressContainer = view.findViewById(R.id.express_container);
        next = view.findViewById(R.id.next);
        detail_title = view.findViewById(R.id.detail_title);
        spinner = view.findViewById(R.id.spinner);
        progressbar = view.findViewById(R.id.progressbar);
        linearLayout = view.findViewById(R.id.linear_layout);
        Log.d(TAG, "title=" + title);
        // Runs the first load before the next button is wired, so the screen fills without a tap.
        initData();
        next.setOnClickListener(v -> {
            // An express ad is loaded only when the view model's count reads exactly 2. The data
            // load happens on every press.
            if (toolViewModel.getNextCount() == 2) loadExpressAd();
            loadData();
        });
        // Type 11 shows its results in the RecyclerView instead of the text view, and its observer
        // branch calls setList on this adapter.
        if (type == 11) {
            recyclerview = view.findViewById(R.id.recyclerview);
            recyclerview.setVisibility(View.VISIBLE);
            scientificAdapter = new ScientificAdapter();
            recyclerview.setAdapter(scientificAdapter);
        }
    }

    private void loadData() {
        progressbar.setVisibility(View.VISIBLE);
        // The builder starts from the tool URL so each case only adds its own query parameters.
        // The database cases do not use it.
        HttpUrl.Builder builder = null;
        if (url != null) {
            builder = HttpUrl.parse(this.url).newBuilder();
        }
        // The tool type from the arguments selects the data source
        switch (type) {
            case 74: {
                toolViewModel.callHttp(this.url, CaihongpiBean.class, builder);
                break;
            }
            case 22: {
                spinner.setVisibility(View.VISIBLE);
                // While items from the last batch remain, republishing the held list lets the
                // observer show the next one with no request. For example, type 22 fetches 50
                // items and shows the first, so the next 49 presses are replays and the press
                // after that fetches again.
                if (list.size() > 0) {
                    toolViewModel.setResultBeanLiveData(list);
                } else {
                    page = MyApp.getInstance().getSharedPreferences().getInt(type + "_page", 0);
                    int position = spinner.getSelectedItemPosition();
                    builder.addQueryParameter("num", "50");
                    builder.addQueryParameter("page", String.valueOf(page));
                    // The spinner position is zero-based and the request's type is one-based, so
                    // the first entry sends "1".
                    builder.addQueryParameter("type", String.valueOf(position + 1));
                    toolViewModel.callHttp(this.url, StoryBean.class, builder);
                }
                break;
            }
            case 86: {
                if (list.size() > 0) {
                    toolViewModel.setResultBeanLiveData(list);
                } else {
                    builder.addQueryParameter("num", "10");
                    toolViewModel.callHttp(this.url, RklBean.class, builder);
                }
                break;
            }
            // Type 11 has no replay. Each press requests the next page of 5 items at the stored
            // page number, and the button text is changed to a page label.
            case 11: {
                page = MyApp.getInstance().getSharedPreferences().getInt(type + "_page", 0);
                builder.addQueryParameter("num", "5");
                builder.addQueryParameter("page", String.valueOf(page));
                toolViewModel.callHttp(this.url, ScientificBean.class, builder);
                next.setText("下一页");
                break;
            }
            // Types 62 and 61 read from the local database through the view model instead of the
            // network, so the builder is ignored.
            case 62: {
                toolViewModel.loadDbDataList("formula", 4, " 4");
                break;
            }
            case 61: {
                toolViewModel.loadDbDataList("formula", 3, " 1");
                break;
            }
            // The list observer in initData ignores types 91 and 92. For them, content text is set
            // only by the base-bean observer.
            case 91: {
                toolViewModel.loadDbData("formula", 1);
                break;
            }
            case 92: {
                toolViewModel.loadDbData("formula", 2);
                break;
            }
            case 23: {
                if (list.size() > 0) {
                    toolViewModel.setResultBeanLiveData(list);
                } else {
                    builder.addQueryParameter("num", "50");
                    toolViewModel.callHttp(this.url, JokeBean.class, builder);
                }
                break;
            }
            case 31: {
                linearLayout.setVisibility(View.VISIBLE);
                // search_key is null only on the first call, so the hint and click listener are
                // attached once, not on every next press. A search fetches at once with the typed
                // word and skips the replay of the held list.
                if (search_key == null) {
                    search_key = linearLayout.findViewById(R.id.search_key);
                    search = linearLayout.findViewById(R.id.search);
                    search_key.setHint("诗名/作者");
                    search.setOnClickListener(v -> {
                        word = search_key.getText().toString().trim();
                        loadPoetry(word, PoetryBean.class);
                    });
                }
                if (list.size() > 0) {
                    toolViewModel.setResultBeanLiveData(list);
                } else {
                    loadPoetry(word, PoetryBean.class);
                }
                break;
            }
            case 32: {
                linearLayout.setVisibility(View.VISIBLE);
                // Same one-time wiring as type 31, with its own hint and SongciBean as the result
                // type.
                if (search_key == null) {
                    search_key = linearLayout.findViewById(R.id.search_key);
                    search = linearLayout.findViewById(R.id.search);
                    search.setOnClickListener(v -> {
                        word = search_key.getText().toString().trim();
                        loadPoetry(word, SongciBean.class);
                    });
                    search_key.setHint("词名/作者");
                }
                if (list.size() > 0) {
                    toolViewModel.setResultBeanLiveData(list);
                } else {
                    loadPoetry(word, SongciBean.class);
                }
                break;
            }
            case 33: {
                linearLayout.setVisibility(View.VISIBLE);
                // Same one-time wiring as type 31, with its own hint and YuanquBean as the result
                // type.
                if (search_key == null) {
                    search_key = linearLayout.findViewById(R.id.search_key);
                    search = linearLayout.findViewById(R.id.search);
                    search.setOnClickListener(v -> {
                        word = search_key.getText().toString().trim();
                        loadPoetry(word, YuanquBean.class);
                    });
                    search_key.setHint("曲名/作者");
                }
                if (list.size() > 0) {
                    toolViewModel.setResultBeanLiveData(list);
                } else {
                    loadPoetry(word, YuanquBean.class);
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Builds a fresh builder from url on each call, so parameters from earlier searches do not
     * build up. For types 31 to 33, nothing in this class changes page, so it is sent at its
     * initial value of 0.
     */
    private <T extends BaseBean> void loadPoetry(String word, Class<T> clazz) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        builder.addQueryParameter("num", "10");
        if (!TextUtils.isEmpty(word)) builder.addQueryParameter("word", word);
        builder.addQueryParameter("page", String.valueOf(page));
        toolViewModel.callHttp(this.url, clazz, builder);
    }

    @Override
    public String getPageName() {
        // Adding the title gives each tool's detail screen its own page name.
        return "ToolDetailFragment" + ":" + title;
    }

    private void initData() {
        loadData();
        // Registered after loadData has already started a request. LiveData delivers the latest
        // value to an observer when it starts observing, so a result that comes first is still
        // shown. Tying it to the view lifecycle stops delivery once the view is destroyed.
        toolViewModel.getResultBeanLiveData().observe(getViewLifecycleOwner(), resultBean -> {
            progressbar.setVisibility(View.GONE);
            // A replay from loadData delivers the held list itself; anything else was fetched.
            boolean fetched = resultBean != list;
            // From here on, list is the delivered list itself, so each remove(0) below shrinks
            // what loadData checks before deciding to replay or fetch.
            list = resultBean;
            switch (type) {
                // Type 74 keeps no cache in loadData, so every press fetches again and shows the
                // first item of the new result.
                case 74: {
                    if (resultBean.size() > 0) {
                        CaihongpiBean item = (CaihongpiBean) list.remove(0);
                        content.setText(item.getContent());
                    }
                    break;
                }
                case 22: {
                    if (resultBean.size() > 0) {
                        StoryBean item = (StoryBean) list.remove(0);
                        detail_title.setText(item.getTitle());
                        content.setText(item.getContent());
                    }
                    // The stored page goes up once per fetched page, including an empty result, and
                    // not on a replay from the cache.
                    if (fetched) {
                        page++;
                        MyApp.getInstance().getSharedPreferences().edit().putInt(type + "_page", page).apply();
                    }
                    break;
                }
                case 86: {
                    if (resultBean.size() > 0) {
                        detail_title.setVisibility(View.GONE);
                        RklBean item = (RklBean) list.remove(0);
                        // Line-break tags become real newlines for this type, while type 23 strips
                        // them out completely.
                        content.setText(item.getContent().replaceAll("<br/>", "\n"));
                    }
                    break;
                }
                // Unlike type 22, the page advances only when the result is non-empty. For
                // example, with 3 stored, a request for page 3 that returns 5 items stores 4,
                // while an empty page 3 stays at 3.
                case 11: {
                    if (resultBean.size() > 0) {
                        detail_title.setVisibility(View.GONE);
                        content.setVisibility(View.GONE);
                        scientificAdapter.setList(list);
                        scientificAdapter.notifyDataSetChanged();
                        page++;
                        MyApp.getInstance().getSharedPreferences().edit().putInt(type + "_page", page).apply();
                    }
                    break;
                }
                // Lists every title, one per line, without removing any, so nothing is consumed.
                // loadData for this type goes back to the database on every press anyway.
                case 62: {
                    if (resultBean.size() > 0) {
                        detail_title.setVisibility(View.GONE);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (BaseBean bean : list) {
                            stringBuilder.append(bean.getTitle());
                            stringBuilder.append("\n");
                        }
                        content.setText(stringBuilder);
                    }
                    break;
                }
                case 61: {
                    if (resultBean.size() > 0) {
                        detail_title.setVisibility(View.GONE);
                        StringBuilder stringBuilder = new StringBuilder();
                        for (BaseBean bean : list) {
                            stringBuilder.append(bean.getTitle());
                            stringBuilder.append("\n");
                        }
                        content.setText(stringBuilder);
                    }
                    break;
                }
                case 91:
                case 92: {
                    break;
                }
                case 23: {
                    if (resultBean.size() > 0) {
                        JokeBean item = (JokeBean) list.remove(0);
                        detail_title.setText(item.getTitle());
                        content.setText(item.getContent().replaceAll("<br/>", ""));
                    }
                    break;
                }
                case 31: {
                    if (resultBean.size() > 0) {
                        PoetryBean item = (PoetryBean) list.remove(0);
                        detail_title.setText(item.getTitle());
                        // Content, then intro, then an author line, separated by blank lines.
                        StringBuilder stringBuilder = new StringBuilder(item.getContent());
                        stringBuilder.append("\n\n");
                        stringBuilder.append(item.getIntro()).append("\n\n");
                        stringBuilder.append("作者：").append(item.getAuthor());
                        content.setText(stringBuilder);
                    }
                    break;
                }
                case 32: {
                    if (resultBean.size() > 0) {
                        SongciBean item = (SongciBean) list.remove(0);
                        detail_title.setText(item.getTitle());
                        // Paragraph tags are stripped from the content, and then tags, translation
                        // and author follow as separate blank-line-separated sections.
                        StringBuilder stringBuilder = new StringBuilder(item.getContent().replaceAll("<p>", "").replaceAll("</p>", ""));
                        stringBuilder.append("\n\n").append("分类：").append(item.getTags());
                        stringBuilder.append("\n\n").append("译文：").append(item.getYiwen());
                        stringBuilder.append("\n\n").append("作者：").append(item.getAuthor());
                        content.setText(stringBuilder);
                    }
                    break;
                }
                case 33: {
                    if (resultBean.size() > 0) {
                        YuanquBean item = (YuanquBean) list.remove(0);
                        detail_title.setText(item.getTitle());
                        // Same layout as type 32, but with the chapter, the note and the
                        // translation. The note follows without a label, and the translation comes
                        // after a single newline.
                        StringBuilder stringBuilder = new StringBuilder(item.getContent().replaceAll("<p>", "").replaceAll("</p>", ""));
                        stringBuilder.append("\n\n").append("分类：").append(item.getChapter());
                        stringBuilder.append("\n\n").append(item.getNote());
                        stringBuilder.append("\n").append("译文：").append(item.getTranslation());
                        stringBuilder.append("\n\n").append("作者：").append(item.getAuthor());
                        content.setText(stringBuilder);
                    }
                    break;
                }
            }


        });
        // Handles single-item results. It hides the title and progress bar and shows the bean's
        // title as the content.
        toolViewModel.getBaseBeanLiveData().observe(getViewLifecycleOwner(), baseData -> {
            detail_title.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            content.setText(baseData.getTitle());
        });
    }

}
