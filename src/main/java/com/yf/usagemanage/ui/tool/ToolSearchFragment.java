/*
 * Runs one of several lookup tools, chosen by the integer type from the arguments together with
 * the request URL and title. The type decides which views onViewCreated hides or shows, which
 * query parameters and bean class loadData sends to ToolViewModel, and how the observer set up in
 * initData renders the answer. Types 12, 21 and 34 get a title and text block, while types 13 and
 * 71 get a RecyclerView list through ResultAdapter. Searches come from the keyboard's search
 * action or the search button with a non-blank key, and type 13 queries today's date as soon as
 * the view exists.
 */
package com.yf.usagemanage.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.CangtoushiBean;
import com.yf.usagemanage.bean.ChengyuBean;
import com.yf.usagemanage.bean.LajifenleiBean;
import com.yf.usagemanage.bean.LishiBean;
import com.yf.usagemanage.bean.TenwhyBean;
import com.yf.usagemanage.ui.UMFragment;
import com.yf.usagemanage.ui.tool.bean.BaseBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;

public class ToolSearchFragment extends UMFragment {
    private TextView search, titleTxt, resultTxt;
    private EditText search_key;
    String url, title;
    private int type;
    private ToolViewModel mViewModel;
    private RecyclerView recyclerview;
    Spinner spinnerType, spinnerPosition;
    ProgressBar progressBar;
    ResultAdapter resultAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(ToolViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            type = bundle.getInt("type");
        }
        return inflater.inflate(R.layout.tool_search_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTxt = view.findViewById(R.id.title);
        search_key = view.findViewById(R.id.search_key);
        search = view.findViewById(R.id.search);
        resultTxt = view.findViewById(R.id.result_txt);
        mExpressContainer = view.findViewById(R.id.express_container);
        // Handles only the IME search action. It returns true so the action counts as consumed
        // even when the key is blank and nothing is sent. Other actions return false and fall back
        // to default handling.
        search_key.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = search_key.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    loadData(key);
                }
                return true;
            }
            return false;
        });
        // Uses the same trim and blank check as the keyboard path, so a key of only spaces sends
        // no request.
        search.setOnClickListener(v -> {
            String key = search_key.getText().toString().trim();
            if (!TextUtils.isEmpty(key)) {
                loadData(key);
            }
        });
        progressBar = view.findViewById(R.id.progressbar);
        // The observer is registered before type 13 fires its first request below.
        initData();
        if (type == 13) {
            // 历史
            titleTxt.setVisibility(View.GONE);
            resultTxt.setVisibility(View.GONE);
            view.findViewById(R.id.linear_layout).setVisibility(View.GONE);
            // Today's month and day become the key, so 5 March gives 03-05.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            String today = format.format(new Date());
            loadData(today);
            recyclerview = view.findViewById(R.id.recyclerview);
        } else if (type == 34) {
            // 藏头诗
            view.findViewById(R.id.spinner_layout).setVisibility(View.VISIBLE);
            // The selected positions of these two spinners are read on each search and sent as len
            // and type.
            spinnerType = view.findViewById(R.id.spinner_type);
            spinnerPosition = view.findViewById(R.id.spinner_position);
        } else if (type == 71) {
            // 垃圾分类
            titleTxt.setVisibility(View.GONE);
            resultTxt.setVisibility(View.GONE);
            recyclerview = view.findViewById(R.id.recyclerview);
        }
    }

    private void initData() {
        // The progress bar hides on every emission, including empty ones, so a search with no hits
        // still ends the loading state.
        mViewModel.getResultBeanLiveData().observe(getViewLifecycleOwner(), beans -> {
            progressBar.setVisibility(View.GONE);
            if (beans != null && beans.size() > 0) {
                switch (type) {
                    case 12: // 十万个为什么
                        // Types 12, 21 and 34 show only the first bean, and any further beans are
                        // ignored.
                        TenwhyBean bean = (TenwhyBean) beans.get(0);
                        resultTxt.setText(bean.getContent());
                        titleTxt.setText(bean.getTitle());
                        break;

                    case 21: // 成语
                        ChengyuBean chengyuBean = (ChengyuBean) beans.get(0);
                        titleTxt.setText(chengyuBean.getChengyu());
                        resultTxt.setText("拼音：" + chengyuBean.getPinyin() + "\n" + "出处：" + chengyuBean.getChuchu()
                                + "\n" + "典故：" + chengyuBean.getDiangu() + "\n" + "范例：" + chengyuBean.getFanli() + "\n");
                        break;

                    case 13: // 历史，与垃圾分类共用列表
                    case 71: // 垃圾分类
                        // A new adapter holding the whole list is set for each result, so a new
                        // search replaces the list instead of adding to it.
                        resultAdapter = new ResultAdapter(type);
                        resultAdapter.setList(beans);
                        recyclerview.setAdapter(resultAdapter);
                        break;
                    case 34: // 藏头诗
                        CangtoushiBean cangtoushiBean = (CangtoushiBean) beans.get(0);
                        // Each comma gets a line break after it, so "a,b,c" shows as three lines,
                        // each but the last ending with a comma.
                        resultTxt.setText(cangtoushiBean.getList().replaceAll(",", ",\n"));
                        break;

                }
            } else {
                // Null or empty results put the no-result text into resultTxt, the same view that
                // holds answers for the text-based types.
                resultTxt.setText("无结果");
            }
        });
    }

    private void loadData(String key) {
        // Ad loading is requested only when getNextCount() returns exactly 2, and this check runs
        // before each request.
        if (mViewModel.getNextCount() == 2) {
            loadExpressAd();
        }
        // Shown here and hidden by the observer in initData when the result arrives.
        progressBar.setVisibility(View.VISIBLE);
        // The tools differ only in parameter name, extra parameters and the bean class that
        // callHttp parses into. The base URL from the arguments is kept, and the parameters are
        // added to it.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        switch (type) {
            case 12: // 十万个为什么
                builder.addQueryParameter("word", key);
                mViewModel.callHttp(url, TenwhyBean.class, builder);
                break;

            case 21: // 成语
                builder.addQueryParameter("word", key);
                mViewModel.callHttp(url, ChengyuBean.class, builder);
                break;

            case 13: // 历史
                // The date key goes in a parameter named data rather than word.
                builder.addQueryParameter("data", key);
                mViewModel.callHttp(url, LishiBean.class, builder);
                break;
            case 34: // 藏头诗
                builder.addQueryParameter("word", key);
                // Spinner positions are sent as they are, counting from zero, so the first entry
                // of each spinner sends 0.
                builder.addQueryParameter("len", String.valueOf(spinnerType.getSelectedItemPosition()));
                builder.addQueryParameter("type", String.valueOf(spinnerPosition.getSelectedItemPosition()));
                mViewModel.callHttp(url, CangtoushiBean.class, builder);
                break;
            case 71: // 垃圾分类
                builder.addQueryParameter("word", key);
                mViewModel.callHttp(url, LajifenleiBean.class, builder);
                break;

        }
    }

    @Override
    public String getPageName() {
        // The title from the arguments is appended, so each tool reports its own page name: a
        // title X gives ToolSearchFragment:X.
        return "ToolSearchFragment:" + title;
    }

    /**
     * Holds the single item_name TextView that both list types write into.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_name);
        }
    }

    /**
     * Renders types 13 and 71 only. With any other type, rows are bound without setting any text.
     */
    static class ResultAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<BaseBean> list = new ArrayList<>();
        int type;

        public ResultAdapter(int type) {
            this.type = type;
        }

        /**
         * Keeps the caller's list itself rather than a copy and does not notify. The fragment sets
         * the adapter after this call, so the first layout already sees the data.
         */
        public void setList(List<BaseBean> beans) {
            this.list = beans;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tool_item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (type == 13) {
                LishiBean lishiBean = (LishiBean) list.get(position);
                // A history row reads the date, a full-width colon, then the title.
                holder.textView.setText(lishiBean.getLsdate() + "：" + lishiBean.getTitle());
            } else if (type == 71) {
                // Type 71 rows hold several paragraphs. The text is left-aligned, the height wraps
                // its content and 18 px of padding goes on every side, since setPadding takes
                // pixels, not dp.
                holder.textView.setGravity(Gravity.START);
                LajifenleiBean bean = (LajifenleiBean) list.get(position);
                holder.textView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                holder.textView.setPadding(18, 18, 18, 18);
                holder.textView.setText(bean.getName() + "\n" + bean.getType() + "\n\n" + bean.getExplain()
                        + "\n\n" + bean.getContain() + "\n\n" + bean.getTip());
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the list given to setList. Before any such call it is the empty
            // initial list, which gives 0.
            return list.size();
        }
    }
}
