/*
 * Shows one quiz or riddle question at a time, fetched through ToolViewModel; the integer type
 * from the arguments chooses both the request and how the result is drawn. onCreateView reads
 * title, url and type, and onViewCreated wires the four answer views and the next button. initData
 * then sends the first request and observes the view model's result list, so the same observer
 * draws every later result. The correct answer and the analysis stay hidden until an answer is
 * tapped, and the next button resets the answer views before asking for another question.
 */
package com.yf.usagemanage.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.yf.usagemanage.R;
import com.yf.usagemanage.bean.BaiketikuBean;
import com.yf.usagemanage.bean.CaichengyuBean;
import com.yf.usagemanage.bean.CaizimiBean;
import com.yf.usagemanage.bean.DecideBean;
import com.yf.usagemanage.bean.NaowanBean;
import com.yf.usagemanage.bean.RiddleBean;
import com.yf.usagemanage.bean.ZimiBean;
import com.yf.usagemanage.ui.UMFragment;
import com.yf.usagemanage.ui.tool.bean.BaseBean;

import java.util.List;

import okhttp3.HttpUrl;

public class ToolAnswerFragment extends UMFragment implements View.OnClickListener {

    private final static String TAG = ToolAnswerFragment.class.getSimpleName();

    TextView question;
    TextView answerA, answerB, answerC, answerD;
    /**
     * These two start hidden: onClick reveals them and the next button hides them again.
     */
    TextView answerTrue, analytic;
    /**
     * Created with this fragment as its owner, so every request and the observer registered in
     * initData share the same instance.
     */
    ToolViewModel toolViewModel;
    /**
     * Selects the bean class in loadData and the drawing branch in initData, so both switches must
     * list the same cases. It stays 0 when no arguments are given, and 0 matches neither switch.
     */
    private int type;

    /**
     * Read from the "url" argument and used unchanged as the base of every request.
     */
    String url;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Obtained before the arguments are read so that loadData and initData, both called later
        // from onViewCreated, can use it.
        toolViewModel = new ViewModelProvider(this).get(ToolViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            type = bundle.getInt("type");
        }
        return inflater.inflate(R.layout.tool_answer_baidu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        question = view.findViewById(R.id.question);
        mExpressContainer = view.findViewById(R.id.express_container);
        answerA = view.findViewById(R.id.answerA);
        answerB = view.findViewById(R.id.answerB);
        answerC = view.findViewById(R.id.answerC);
        answerD = view.findViewById(R.id.answerD);
        answerA.setOnClickListener(this);
        answerB.setOnClickListener(this);
        answerC.setOnClickListener(this);
        answerD.setOnClickListener(this);
        answerTrue = view.findViewById(R.id.answer_true);
        analytic = view.findViewById(R.id.analytic);
        // INVISIBLE keeps the space these views take, while the next button later uses GONE, which
        // collapses them.
        answerTrue.setVisibility(View.INVISIBLE);
        analytic.setVisibility(View.INVISIBLE);
        TextView nextButton = view.findViewById(R.id.next);
        Log.d(TAG, "title=" + title);
        // Runs before the next button is wired, so the first question is requested as soon as the
        // view is built.
        initData();
        // Restores the unselected background on all four answers and re-enables them, because
        // onClick disabled the three that were not tapped. It also hides the revealed answer and
        // analysis before the new question arrives.
        nextButton.setOnClickListener((v) -> {
            answerA.setBackgroundResource(R.drawable.bg_common);
            answerB.setBackgroundResource(R.drawable.bg_common);
            answerC.setBackgroundResource(R.drawable.bg_common);
            answerD.setBackgroundResource(R.drawable.bg_common);
            answerA.setEnabled(true);
            answerB.setEnabled(true);
            answerC.setEnabled(true);
            answerD.setEnabled(true);
            answerTrue.setVisibility(View.GONE);
            analytic.setVisibility(View.GONE);
            // An express ad is loaded only when getNextCount() returns exactly 2.
            if (toolViewModel.getNextCount() == 2) {
                loadExpressAd();
            }
            loadData();
        });
    }

    private void loadData() {
        // Builds a fresh builder from url on each call and passes it along with the bean class the
        // result is read into.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        // A type without a case here sends no request, so the observer never receives a result for
        // it.
        switch (type) {
            case 51:
                toolViewModel.callHttp(url, BaiketikuBean.class, builder);
                break;
            case 52:
                toolViewModel.callHttp(url, DecideBean.class, builder);
                // Type 52 offers only two choices, so the third and fourth answer views are hidden
                // as soon as the request is sent.
                answerC.setVisibility(View.GONE);
                answerD.setVisibility(View.GONE);
                break;
            case 81:
                toolViewModel.callHttp(url, RiddleBean.class, builder);
                break;
            case 82:
                toolViewModel.callHttp(url, NaowanBean.class, builder);
                break;
            case 83:
                toolViewModel.callHttp(url, ZimiBean.class, builder);
                break;
            case 84:
                toolViewModel.callHttp(url, CaichengyuBean.class, builder);
                break;
            case 85:
                toolViewModel.callHttp(url, CaizimiBean.class, builder);
                break;
        }

    }

    private void initData() {
        loadData();
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each branch casts to the bean class that loadData requested for the same type.
        toolViewModel.getResultBeanLiveData().observe(getViewLifecycleOwner(), baseBeans -> {
            switch (type) {
                case 51:
                    // Every bean in the list writes to the same views, so the last one is what
                    // stays on screen; an empty list leaves the views unchanged.
                    for (BaseBean baseBean : baseBeans) {
                        BaiketikuBean bean = (BaiketikuBean) baseBean;
                        question.setText(bean.getTitle());
                        answerA.setText(getString(R.string.answer_a_s, bean.getAnswerA()));
                        answerB.setText(getString(R.string.answer_b_s, bean.getAnswerB()));
                        answerC.setText(getString(R.string.answer_c_s, bean.getAnswerC()));
                        answerD.setText(getString(R.string.answer_d_s, bean.getAnswerD()));

                        answerTrue.setText(getString(R.string.answer_true_s, bean.getAnswer()));
                        analytic.setText(bean.getAnalytic());
                    }
                    break;
                case 52: {
                    // This branch and the ones below read only the first element, so they need the
                    // list to hold at least one bean.
                    DecideBean bean = (DecideBean) baseBeans.get(0);
                    question.setText(bean.getTitle());
                    answerA.setText("是");
                    answerB.setText("否");
                    answerC.setVisibility(View.GONE);
                    answerD.setVisibility(View.GONE);
                    // An answer value of 1 is shown as A and any other value as B, matching the
                    // two choices placed in answerA and answerB.
                    answerTrue.setText("正确答案：" + (bean.getAnswer() == 1 ? "A" : "B"));
                    analytic.setText(bean.getAnalyse());
                    break;
                }
                case 81: {
                    RiddleBean bean = (RiddleBean) baseBeans.get(0);
                    question.setText(bean.getQuest());
                    // For this type and types 82 to 85, answerA is the only visible answer and
                    // tapping it runs onClick, which reveals answerTrue.
                    answerA.setText("揭晓答案");
                    answerB.setVisibility(View.GONE);
                    answerC.setVisibility(View.GONE);
                    answerD.setVisibility(View.GONE);

                    answerTrue.setText("正确答案：" + bean.getAnswer());
                    break;
                }
                case 82: {
                    NaowanBean bean = (NaowanBean) baseBeans.get(0);
                    question.setText(bean.getQuest());
                    answerA.setText("揭晓答案");
                    answerB.setVisibility(View.GONE);
                    answerC.setVisibility(View.GONE);
                    answerD.setVisibility(View.GONE);
                    answerTrue.setText("正确答案：" + bean.getResult());
                    break;
                }
                case 83: {
                    ZimiBean bean = (ZimiBean) baseBeans.get(0);
                    question.setText(bean.getContent());
                    answerA.setText("揭晓答案");
                    answerB.setVisibility(View.GONE);
                    answerC.setVisibility(View.GONE);
                    answerD.setVisibility(View.GONE);

                    answerTrue.setText("正确答案：" + bean.getAnswer());
                    analytic.setText(bean.getReason());
                    break;
                }
                case 84: {
                    CaichengyuBean bean = (CaichengyuBean) baseBeans.get(0);
                    question.setText(bean.getQuestion());
                    answerA.setText("揭晓答案");
                    answerB.setVisibility(View.GONE);
                    answerC.setVisibility(View.GONE);
                    answerD.setVisibility(View.GONE);

                    answerTrue.setText("正确答案：" + bean.getAnswer());
                    // The source text comes first, and the study text is added after the example
                    // label only when it is non-empty. For example, source "S" with study "T"
                    // gives "S", then the label, then "T"; with an empty study the result is just
                    // "S".
                    StringBuilder analyticString = new StringBuilder(bean.getSource());
                    if (!TextUtils.isEmpty(bean.getStudy())) {
                        analyticString.append("例句：");
                        analyticString.append(bean.getStudy());
                    }
                    analytic.setText(analyticString.toString());
                    break;
                }
                case 85: {
                    CaizimiBean bean = (CaizimiBean) baseBeans.get(0);
                    // The riddle and its type are shown on separate lines.
                    question.setText(bean.getRiddle() + "\n" + bean.getType());
                    answerA.setText("揭晓答案");
                    answerB.setVisibility(View.GONE);
                    answerC.setVisibility(View.GONE);
                    answerD.setVisibility(View.GONE);

                    answerTrue.setText("正确答案：" + bean.getAnswer());
                    analytic.setText(bean.getDescription());
                    break;
                }
            }
        });
    }

    @Override
    public String getPageName() {
        // Joins a fixed prefix with the title read from the arguments.
        return "ToolDetailFragment:" + title;
    }

    @Override
    public void onClick(View v) {
        // The tapped answer gets the selected background and the other three are disabled, so only
        // one choice can be marked until the next button enables them again.
        switch (v.getId()) {
            case R.id.answerA:
                answerA.setBackgroundResource(R.drawable.bg_common_select);
                answerB.setEnabled(false);
                answerC.setEnabled(false);
                answerD.setEnabled(false);
                break;
            case R.id.answerB:
                answerB.setBackgroundResource(R.drawable.bg_common_select);
                answerA.setEnabled(false);
                answerC.setEnabled(false);
                answerD.setEnabled(false);
                break;
            case R.id.answerC:
                answerC.setBackgroundResource(R.drawable.bg_common_select);
                answerA.setEnabled(false);
                answerB.setEnabled(false);
                answerD.setEnabled(false);
                break;
            case R.id.answerD:
                answerD.setBackgroundResource(R.drawable.bg_common_select);
                answerA.setEnabled(false);
                answerB.setEnabled(false);
                answerC.setEnabled(false);
                break;
        }
        // The correct answer is revealed on any tap, but the analysis only when it holds non-blank
        // text, so a type that sets no analysis keeps it hidden.
        answerTrue.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(analytic.getText().toString().trim())) {
            analytic.setVisibility(View.VISIBLE);
        }

    }
}
