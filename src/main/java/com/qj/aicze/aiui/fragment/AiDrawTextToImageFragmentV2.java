/*
 * Builds a text-to-image screen from several parts: a prompt box capped at 500 characters, a grid
 * of painting styles with an optional full-style bottom dialog, a horizontal list of image ratios
 * and a horizontal list of sample prompts. All of these are filled from one DataManager response,
 * chosen by the "key" argument. onCreateView binds the views, registers with RxBus and runs
 * initViews, which ends by calling loadExamples; that callback builds the style, ratio and sample
 * lists in that order. The main grid, the dialog and submitGenerate share the chosen style through
 * selectedStylePosition, styleId and styleName. Submitting sends the prompt, style and resolution
 * through ApiClient2 and opens AIDrawInfoActivity with the result; requestHandle lets the pending
 * call be cancelled.
 */
package com.qj.aicze.aiui.fragment;

import network.http.RequestCall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawCursesActivity;
import com.qj.aicze.aiui.activity.AIDrawInfoActivity;
import com.qj.aicze.aiui.adapter.rv.AIDrawRatioRVAdapter;
import com.qj.aicze.aiui.adapter.rv.CartoonTweetStyleAdapter;
import com.qj.aicze.aiui.adapter.rv.TextSamplesRVAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;
import com.qj.aicze.network.bean.AIDrawBean;
import com.qj.aicze.network.bean.AiDrawInfo2;
import com.qj.aicze.network.bean.PaintingStyleBean;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiDrawTextToImageFragmentV2 extends BaseFragment {

    @BindView(R.id.input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.style_rv)
    RecyclerView mStyleRv;
    @BindView(R.id.example_rv)
    RecyclerView mExampleRv;
    @BindView(R.id.style_tv2)
    TextView mStyleTv2;
    @BindView(R.id.picture_scale_rv)
    RecyclerView mPictureScaleRv;
    @BindView(R.id.picture_scale_tv)
    View mPicture_scale_tv;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    /**
     * When set, supplies a prompt, a resolution and a style id that initViews, setupRatioList and
     * setupStyleList preselect; every use checks it for null first.
     */
    private AiDrawInfo2 drawInfo;
    /**
     * Holds the "key" argument. 2 picks the logo hint, the logo item layout, the "logoDesigned"
     * scene and a 4-style grid; 3 picks the poster hint; any value other than 2 uses the
     * "aiPoster" scene and up to 8 styles.
     */
    private int drawType;
    /**
     * When true, submitGenerate sends styleType 3; both submit buttons set it before calling
     * submitGenerate.
     */
    private boolean styleTypeEnabled;
    /**
     * Kept so ratio centering can call scrollToPositionWithOffset later. It is created in
     * setupRatioList, so it stays null until a non-empty ratio list arrives.
     */
    private LinearLayoutManager scaleLayoutManager;

    public static AiDrawTextToImageFragmentV2 newInstance(int type, Boolean fromYearEnd, String prompt) {
        Bundle args = new Bundle();
        args.putInt("key", type);
        args.putBoolean("fromYearEnd", fromYearEnd);
        args.putString("prompt", prompt);
        AiDrawTextToImageFragmentV2 fragment = new AiDrawTextToImageFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prompt passed in through newInstance. It is put into the input only after the text watcher
     * is attached, so the counter updates.
     */
    private String initialPrompt;
    /**
     * When true, loadExamples replaces the server's sample prompts with a fixed built-in list.
     */
    private boolean fromYearEnd;

    /**
     * 初始化视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // A missing argument bundle leaves drawType at 0. That value gets neither hint and falls
        // into the poster scene in loadExamples.
        if (getArguments() != null) {
            this.initialPrompt = getArguments().getString("prompt", "");
            this.drawType = getArguments().getInt("key");
            this.fromYearEnd = getArguments().getBoolean("fromYearEnd", false);
            if (drawType == 2) {
                mInputEt.setHint("请输入您对LOGO的需求，格式：品牌名+ 行业（如“云端科技”）、核心元素（如云朵）、主色调（如蓝色）、使用场景（如APP图标）。\n请不要输入色情涉恐政内容，否则平台不予展示，严重会被封号哦。");
            } else if (drawType == 3) {
                mInputEt.setHint("请输入您对海报的需求，格式：主题 / 用途（如新品发布会）+ 配色（如莫兰迪色系）+ 元素（如山水、人物）。\n请不要输入色情涉恐涉政内容，否则平台不予展示，严重会被封号哦。");
            }

            // This text is set before the watcher below is attached, so the counter has to be
            // refreshed by hand here.
            if (drawInfo != null) {
                mInputEt.setText(drawInfo.getPrompt());
                updateTextCount();
            }
        }
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTextCount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Lets the multi-line input scroll inside the NestedScrollView; see onInputTouch.
        mInputEt.setOnTouchListener(this::onInputTouch);

        // Set after the watcher is registered, so updateTextCount runs and truncates anything over
        // 500 characters.
        if (!TextUtils.isEmpty(initialPrompt)) {
            mInputEt.setText(initialPrompt);
        }
        // Runs last because the list setup it triggers reads drawType and fromYearEnd, which are
        // set above.
        loadExamples();
    }

    /**
     * Main grid adapter over displayStyles; selectStyle keeps its highlighted cell in step with
     * selectedStylePosition where a matching cell exists.
     */
    private CartoonTweetStyleAdapter styleAdapter;
    private AIDrawRatioRVAdapter ratioAdapter;
    /**
     * selectStyle keeps this id and the name below in step with the chosen style. getCurrentStyle
     * looks the style up by styleId when selectedStylePosition is not a valid allStyles index.
     */
    private String styleId;
    private String styleName;

    /**
     * 提交生成请求
     */
    private void submitGenerate() {
        // Checks run in order: blank prompt (whitespace alone counts as blank), then missing
        // style, then missing ratio. The first failure shows a toast, and nothing is sent.
        String prompt = mInputEt.getText().toString();
        if (StringUtil.isEmpty(prompt.trim())) {
            showToast("描述不能为空白内容");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt", prompt);

        PaintingStyleBean style = getCurrentStyle();
        if (style == null) {
            showToast("请选择绘画风格");
            return;
        }

        params.put("styles", style.getStyleId());
        params.put("styleName", style.getStyleName());
        if (styleTypeEnabled) {
            params.put("styleType", 3);
        } else {
            params.remove("styleType");
        }

        // The request is sent only when a ratio is selected; that ratio's pixel value goes out as
        // resolution.
        if (ratioAdapter != null && ratioAdapter.getSelectedResolution() != null) {
            params.put("resolution", ratioAdapter.getSelectedResolution().getPixel());
            showLoading("生成中");
            // The returned handle is stored so that hideLoading, onLoadingCanceled and onDestroy
            // can cancel this call.
            requestHandle = ApiClient2.request(requireContext(), "13023", params, new ApiCallback() {
                @Override
                public void onFailed(String message) {
                    hideLoading();
                    showToast(message);
                }

                @Override
                public void onSuccess(String data) {
                    hideLoading();
                    AIDrawBean bean = GsonUtils.jsonToBean(data, AIDrawBean.class);
                    // The code is compared as a string, so a numeric 0 and a string "0" both count
                    // as success.
                    if (TextUtils.equals("0", String.valueOf(bean.getCode()))) {
                        new ConsumeRequest(requireActivity()).deductCoins(4);
                        AiDrawInfo2 resultInfo = new AiDrawInfo2();
                        // The result screen receives a new AiDrawInfo2 holding the returned
                        // results, the submitted prompt and a fixed id; ctag is copied only when
                        // non-empty.
                        resultInfo.setPic_url(bean.getData() != null ? bean.getData().getResults() : null);
                        resultInfo.setPrompt(prompt);
                        resultInfo.setId("-999");

                        if (bean.getData() != null && StringUtil.isNotEmpty(bean.getData().getCtag())) {
                            resultInfo.setCtag(bean.getData().getCtag());
                        }
                        Intent intent = new Intent(requireActivity(), AIDrawInfoActivity.class);
                        intent.putExtra("key", resultInfo);
                        startActivity(intent);
                    } else {
                        showToast(bean.getMessage());
                    }
                }

                @Override
                public void onFailed(String msg, List<String> sensitiveWords) {
                    hideLoading();
                    if (sensitiveWords != null && !sensitiveWords.isEmpty()) {
                        showToast("敏感词：" + sensitiveWords.get(0));
                        Utils.illegalMessageCode(sensitiveWords, mInputEt, prompt);
                    }
                }
            });
        } else {
            showToast("请选择画图尺寸");
        }
    }

    /**
     * showStyleDialog creates this adapter lazily over allStyles, so it stays null until the
     * dialog has been built once; several lookups check for that.
     */
    CartoonTweetStyleAdapter dialogStyleAdapter;
    /**
     * Built once and reused; later showStyleDialog calls only refresh the selection.
     */
    BottomDialog.Builder<BottomDialog.Builder<?>> builder;
    private final int maxPromptLength = 500;

    /**
     * Copies selectedStylePosition into the dialog adapter when it is a valid index, so a reopened
     * dialog shows the current style. A value of -1 leaves the dialog's own selection unchanged.
     */
    private void refreshDialogSelection() {
        if (dialogStyleAdapter == null) {
            return;
        }
        if (selectedStylePosition >= 0 && selectedStylePosition < dialogStyleAdapter.getItemCount()) {
            dialogStyleAdapter.setSelectedPosition(selectedStylePosition);
        }
    }

    /**
     * Runs on every text change. Example: pasting 520 characters cuts the text to 500, and setText
     * fires the watcher again. That second pass finds 500 characters and only writes "500/500",
     * after which the tip dialog appears. The null check covers calls made before views are bound.
     */
    private void updateTextCount() {
        if (mInputEt == null) {
            return;
        }
        String textString = mInputEt.getText().toString();
        if (textString.length() > maxPromptLength) {
            textString = textString.substring(0, maxPromptLength);
            mInputEt.setText(textString);
            DialogHelper.showMessageDialog(requireActivity(), null, "您输入的字数超过最大支持字数" + maxPromptLength + "字，已经为您截短！");
        }
        mNumberTv.setText(textString.length() + "/" + maxPromptLength);
    }

    /**
     * displayStyles is the main grid's list: the first 4 (logo) or 8 entries of allStyles, with
     * the last possibly swapped for the "more" entry. allStyles is the full server list, used by
     * the dialog and by every index lookup.
     */
    ArrayList<PaintingStyleBean> displayStyles = new ArrayList<>();
    ArrayList<PaintingStyleBean> allStyles = new ArrayList<>();
    TextSamplesRVAdapter textSamplesAdapter;
    /**
     * Index into allStyles, not into the grid; -1 means no style has been chosen yet.
     */
    private int selectedStylePosition = -1;

    /**
     * 加载示例
     */
    private void loadExamples() {
        // Every drawType except 2 requests the poster scene. On success the style list is built
        // before the sample list, because sample taps look up styles. An error only reaches a log
        // call and leaves all lists unbuilt.
        String sceneEnName = drawType == 2 ? "logoDesigned" : "aiPoster";
        DataManager.getInstance().requestCopyWritingByContent(sceneEnName,
                new ResultCallback<AICopyWritingStyleScaleExample>() {
                    @Override
                    public void onSuccess(AICopyWritingStyleScaleExample result) {
                        List<PaintingStyleBean> styles = result.getStyles();
                        List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions = result.getResolutions();
                        List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples = result.getTextSamples();

                        Logger.log(GsonUtils.beanToJson(resolutions));
                        Logger.log(GsonUtils.beanToJson(textSamples));

                        setupStyleList(styles);
                        setupRatioList(resolutions);

                        List<AICopyWritingStyleScaleExample.TextSamplesBean> beanTemps = textSamples;
                        if (fromYearEnd) {
                            // Fixed holiday samples shown when opened from the year-end entry
                            beanTemps = GsonUtils.jsonToList("[\n    {\n        \"desc\": \"\u7acb\u4f533D\u98ce\u683c\uff0c\u8d85\u53ef\u7231\u7684\u98ce\u683c\uff0c\u76f2\u76d2\uff0c\u6625\u8282\u6c14\u6c1b\uff0c\u5c0f\u5973\u5b69\u4e3e\u7740\u997c\u5e72\u8d28\u611f\u7684\u7684\u6587\u5b57\u201c\u65b0\u6625\u5feb\u4e50\u201d\",\n        \"name\": \"\u65b0\u6625\u5feb\u4e50\",\n        \"resolutionId\": \"7\",\n        \"styleId\": \"\"\n    },\n    {\n        \"desc\": \"\u4e00\u5e45\u4ee5\u5317\u4eac\u6545\u5bab\u4e3a\u80cc\u666f\u7684\u5927\u96ea\u8282\u6c14\u6d77\u62a5\u3002\u753b\u9762\u5c55\u73b0\u4e86\u6545\u5bab\u5728\u51ac\u5b63\u7684\u58ee\u4e3d\u666f\u8c61\uff0c\u91d1\u8272\u7684\u5c4b\u6a90\u4e0a\u8986\u76d6\u7740\u539a\u539a\u7684\u767d\u96ea\uff0c\u5929\u7a7a\u98d8\u7740\u7247\u7247\u96ea\u82b1\uff0c\u4f53\u73b0\u51fa\u51ac\u5b63\u7684\u5b81\u9759\u4e0e\u6062\u5b8f\u3002\u80cc\u666f\u4ee5\u51b7\u84dd\u8272\u548c\u767d\u8272\u4e3a\u4e3b\uff0c\u7a81\u51fa\u51ac\u5929\u7684\u6e05\u51b7\u6c1b\u56f4\u3002\u753b\u9762\u9876\u90e8\u7528\u4e2d\u56fd\u4f20\u7edf\u4e66\u6cd5\u98ce\u683c\u5199\u7740\u201c\u5143\u65e6\u5feb\u4e50\u201d\u4e24\u4e2a\u5b57\uff0c\u5b57\u7684\u6b63\u4e0b\u65b9\u6807\u6ce8\u65e5\u671f\u201c2026/1/1\u201d\uff0c\u5b57\u4f53\u53e4\u6734\u800c\u5178\u96c5\uff0c\u91c7\u7528\u7b80\u6d01\u6e05\u6670\u7684\u5b57\u4f53\u3002\u4e0e\u6574\u4f53\u8bbe\u8ba1\u548c\u8c10\u7edf\u4e00\u3002\u9664\u6b64\u4e4b\u5916\u4e0d\u8981\u518d\u51fa\u73b0\u5176\u4ed6\u4efb\u4f55\u5b57\u7b26\u3002\",\n        \"name\": \"\u5143\u65e6\u5feb\u4e50\",\n        \"resolutionId\": \"8\",\n        \"styleId\": \"\"\n    },\n    {\n        \"desc\": \"\u521b\u5efa\u4e00\u4e2a3D\u5361\u901a\u98ce\u683c\u7684\u4f20\u7edf\u8d22\u795e\u7237\u5f62\u8c61\uff0c\u9762\u5e26\u5fae\u7b11\uff0c\u7a7f\u7740\u4f20\u7edf\u7ea2\u8272\u7ee3\u91d1\u7eb9\u6837\u7684\u957f\u888d\u3002\u8d22\u795e\u7237\u624b\u6301\u91d1\u5143\u5b9d\u7897\uff0c\u7897\u5185\u88c5\u6ee1\u95ea\u4eae\u7684\u91d1\u5143\u5b9d\u3002\u5934\u6234\u534e\u4e3d\u7684\u5b98\u5e3d\uff0c\u5e3d\u5b50\u4e0a\u6709'\u8d22'\u5b57\u88c5\u9970\u548c\u7ea2\u8272\u88c5\u9970\u7403\u3002\u80cc\u666f\u4e3a\u559c\u5e86\u7684\u5927\u7ea2\u8272\uff0c\u70b9\u7f00\u91d1\u8272\u5149\u6591\u548c\u5149\u6655\u6548\u679c\uff0c\u5199\u7740\u201c\u606d\u559c\u53d1\u8d22\u201d\u3002\u6574\u4f53\u753b\u9762\u8981\u7a81\u51fa\u559c\u5e86\u3001\u5bcc\u8d35\u3001\u5409\u7965\u7684\u8282\u65e5\u6c1b\u56f4\u3002\u753b\u9762\u4e0a\u65b9\u53ef\u4ee5\u6dfb\u52a0\u91d1\u8272\u6bdb\u7b14\u5b57'\u8d22\u795e\u62a4\u4f53'\u3002\u8981\u6c42\u753b\u9762\u7ec6\u8282\u7cbe\u81f4\uff0c\u8272\u5f69\u9c9c\u8273\u660e\u4eae\uff0c\u7279\u522b\u662f\u7ea2\u8272\u548c\u91d1\u8272\u7684\u5bf9\u6bd4\u8981\u7a81\u51fa\u3002\",\n        \"name\": \"\u606d\u559c\u53d1\u8d22\",\n        \"resolutionId\": \"8\",\n        \"styleId\": \"\"\n    }\n]",
                                        AICopyWritingStyleScaleExample.TextSamplesBean.class);
                        }
                        // A new samples adapter is built each time this callback runs.
                        setupExampleList(beanTemps);
                    }

                    @Override
                    public void onError(String msg) {
                        Logger.e("获取绘画风格失败：" + msg);
                    }
                });
    }

    private void setupRatioList(List<AICopyWritingStyleScaleExample.ResolutionsBean> beans) {
        // A null or empty list hides both the label and the list, then returns before ratioAdapter
        // is created, so that field keeps its previous value.
        if (beans == null || beans.isEmpty()) {
            mPicture_scale_tv.setVisibility(View.GONE);
            mPictureScaleRv.setVisibility(View.GONE);
            return;
        }
        mPicture_scale_tv.setVisibility(View.VISIBLE);
        mPictureScaleRv.setVisibility(View.VISIBLE);

        ratioAdapter = new AIDrawRatioRVAdapter();
        ratioAdapter.setList(beans);
        if (!beans.isEmpty()) {
            // The first ratio is selected by default, so a submit works without a tap.
            ratioAdapter.selectPosition(0);
        }
        ratioAdapter.setOnItemClickListener(this::onRatioItemClick);
        mPictureScaleRv.setAdapter(ratioAdapter);
        scaleLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPictureScaleRv.setLayoutManager(scaleLayoutManager);

        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getResolution())) {
            int selectedPosition = ratioAdapter.selectByResolution(drawInfo.getResolution());
            Logger.log("selectedPosition = " + selectedPosition);

            // Posted so it runs after the list has laid out and widths can be measured. With no
            // children yet, itemWidth stays 0.
            mPictureScaleRv.post(new Runnable() {
                public void run() {
                    int recyclerViewWidth = mPictureScaleRv.getMeasuredWidth();
                    int itemWidth = 0;
                    if (mPictureScaleRv.getChildCount() > 0) {
                        itemWidth = mPictureScaleRv.getChildAt(0).getWidth();
                    }
                    // Example: a list width of 1080 and an item width of 200 give 540 - 200 / 2
                    // = 440 pixels from the left edge, which centres the selected item.
                    int offset = recyclerViewWidth / 2 - itemWidth / 2;
                    Logger.log("selectedPosition offset = " + offset);

                    scaleLayoutManager.scrollToPositionWithOffset(selectedPosition, offset);
                }
            });
        }
    }

    /**
     * Only moves the highlight; submitGenerate reads the choice back through getSelectedResolution.
     */
    private void onRatioItemClick(BaseQuickAdapter adapter, View view, int position) {
        ratioAdapter.selectPosition(position);
    }


    /**
     * Maps a tapped grid item to its index in allStyles; returns -1 for a null style or an empty
     * list.
     */
    private int findStyleIndex(PaintingStyleBean style, int position) {
        if (style == null || allStyles == null || allStyles.isEmpty()) {
            return -1;
        }

        // Same instance first, then the item at the clicked position, then any equal item
        for (int i = 0; i < allStyles.size(); i++) {
            if (allStyles.get(i) == style) {
                return i;
            }
        }

        // Grid positions equal allStyles indices for every cell except the "more" entry, so the
        // clicked position is the next likely match.
        if (position >= 0 && position < allStyles.size()) {
            PaintingStyleBean styleAtPosition = allStyles.get(position);
            if (styleAtPosition == style || isSameStyle(styleAtPosition, style)) {
                return position;
            }
        }

        for (int i = 0; i < allStyles.size(); i++) {
            if (isSameStyle(allStyles.get(i), style)) {
                return i;
            }
        }
        return -1;
    }

    private void setupExampleList(List<AICopyWritingStyleScaleExample.TextSamplesBean> samples) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mExampleRv.setLayoutManager(layoutManager);

        textSamplesAdapter = new TextSamplesRVAdapter();
        textSamplesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //点击文本
                textSamplesAdapter.setSelectedPosition(position);
                // Tapping a sample copies its description into the input, where the counter and
                // truncation apply, and then picks the sample's style and ratio.
                AICopyWritingStyleScaleExample.TextSamplesBean bean = textSamplesAdapter.getItem(position);
                String desc = bean.getDesc();

                mInputEt.setText(desc);

                PaintingStyleBean style = null;
                // When the grid adapter has no item with this id but allStyles does, the last grid
                // cell is highlighted instead.
                int styleIndex = findStylePositionById(bean.getStyleId());
                if (styleAdapter != null) {
                    style = styleAdapter.selectByStyleId(bean.getStyleId());
                    if (style == null) {
                        if (styleIndex >= 0 && styleAdapter.getItemCount() > 0) {
                            styleAdapter.setSelectedPosition(styleAdapter.getItemCount() - 1);
                        }
                    }
                }
                // Builds the dialog without showing it (auto2Open false), so its adapter exists
                // for the id lookup below.
                if (dialogStyleAdapter == null) {
                    showStyleDialog(requireActivity(), false);
                }
                if (dialogStyleAdapter != null) {
                    PaintingStyleBean dialogStyle = dialogStyleAdapter.selectByStyleId(bean.getStyleId());
                    if (dialogStyle != null) {
                        style = dialogStyle;
                        styleIndex = dialogStyleAdapter.getSelectedPosition();
                    }
                }
                // If neither adapter matches the id, the current style is kept.
                if (style != null) {
                    selectStyle(style, styleIndex);
                }
                // The sample's resolution id picks the ratio; centering is posted so it runs after
                // the list lays out.
                if (ratioAdapter != null) {
                    ratioAdapter.selectById(bean.getResolutionId());
                    int selectedPosition = ratioAdapter.getSelectedIndex();
                    mPictureScaleRv.post(() -> centerPictureScale(selectedPosition));
                }
            }

            // Uses the same centering formula as setupRatioList, measuring the first visible
            // child's width.
            private void centerPictureScale(int position) {
                int recyclerViewWidth = mPictureScaleRv.getMeasuredWidth();
                int itemWidth = mPictureScaleRv.getChildAt(0).getWidth();
                int offset = recyclerViewWidth / 2 - itemWidth / 2;
                scaleLayoutManager.scrollToPositionWithOffset(position, offset);
            }
        });
        textSamplesAdapter.setList(samples);
        mExampleRv.setAdapter(textSamplesAdapter);
    }

    /**
     * Dialog positions are allStyles indices because the dialog adapter is filled with allStyles,
     * so the position goes straight to selectStyle before the dialog closes.
     */
    private void onDialogStyleClick(BaseQuickAdapter adapter, View view, int position) {
        //点击风格
        PaintingStyleBean style = dialogStyleAdapter.getItem(position);

        Logger.log("position = " + position);

        selectStyle(style, position);
        builder.dismiss();
    }

    private void setupStyleList(List<PaintingStyleBean> styles) {
        styleAdapter = new CartoonTweetStyleAdapter(drawType == 2 ? R.layout.item_logo_style : R.layout.item_cartoom_tweet_style);

        int maxVisibleCount = drawType == 2 ? 4 : 8;
        displayStyles.clear();
        allStyles.clear();
        allStyles.addAll(styles);

        // Example: drawType 3 with 12 styles shows indices 0 to 6 and puts the "more" entry in
        // cell 7. With 8 or fewer styles every style is shown and no "more" entry is added; logo
        // grids never get one.
        int visibleCount = drawType == 2 ? Math.min(4, allStyles.size()) : Math.min(8, allStyles.size());
        for (int i = 0; i < visibleCount; i++) {
            displayStyles.add(allStyles.get(i));
        }
        // Replace the last visible item with a "more styles" entry (id -999) that opens the dialog
        if (drawType != 2 && allStyles.size() > maxVisibleCount && !displayStyles.isEmpty()) {
            int insertIndex = displayStyles.size() - 1;
            PaintingStyleBean moreStyle = new PaintingStyleBean(-999, "更多风格");
            int lastIndex = displayStyles.size() - 1;
            moreStyle.setIcon(displayStyles.get(lastIndex).getIcon());
            displayStyles.set(insertIndex, moreStyle);
        }

        styleAdapter.setList(displayStyles);
        styleAdapter.setOnItemClickListener(this::onStyleItemClick);
        mStyleRv.setAdapter(styleAdapter);

        // Four columns, so the logo grid is a single row and other grids have up to two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        mStyleRv.setLayoutManager(gridLayoutManager);
        // Preselects drawInfo's style when one is given, otherwise the first server style, so a
        // style is set before any tap.
        if (drawInfo != null && StringUtil.isNotEmpty(drawInfo.getStyle_id())) {
            selectStyleById(drawInfo.getStyle_id());
        } else if (!allStyles.isEmpty()) {
            selectStyle(allStyles.get(0), 0);
        }
    }

    /**
     * Unknown or empty ids leave the current selection untouched.
     */
    private void selectStyleById(String styleId) {
        int styleIndex = findStylePositionById(styleId);
        if (styleIndex >= 0 && styleIndex < allStyles.size()) {
            selectStyle(allStyles.get(styleIndex), styleIndex);
        }
    }

    /**
     * The "more" entry (id -999) opens the full dialog instead of selecting a style.
     */
    private void onStyleItemClick(BaseQuickAdapter adapter, View view, int position) {
        PaintingStyleBean bean = styleAdapter.getItem(position);
        if (bean.getId() != -999) {
            selectStyle(bean, findStyleIndex(bean, position));
        } else {
            showStyleDialog(requireActivity(), true);
        }
    }

    /**
     * Central setter used by the grid, the dialog, sample taps and preselection; dialogPosition is
     * an allStyles index. It highlights the same index in the dialog once that exists, and in the
     * grid when that cell holds a real style; otherwise the last grid cell is highlighted.
     * Example: with 12 styles, choosing index 10 highlights the "more" entry in cell 7.
     */
    private void selectStyle(PaintingStyleBean bean, int dialogPosition) {
        if (bean == null) {
            return;
        }
        selectedStylePosition = dialogPosition;
        styleId = bean.getStyleId();
        styleName = bean.getStyleName();
        mStyleTv2.setText(styleName);

        if (dialogStyleAdapter != null && dialogPosition >= 0 && dialogPosition < dialogStyleAdapter.getItemCount()) {
            dialogStyleAdapter.setSelectedPosition(dialogPosition);
        }

        int mainListPosition = findSelectablePosition(dialogPosition);
        if (mainListPosition >= 0) {
            styleAdapter.setSelectedPosition(mainListPosition);
        } else if (styleAdapter != null && styleAdapter.getItemCount() > 0) {
            styleAdapter.setSelectedPosition(styleAdapter.getItemCount() - 1);
        }
    }

    /**
     * Returns the grid cell for an allStyles index, or -1 when the index lies past the grid or
     * lands on the "more" entry.
     */
    private int findSelectablePosition(int position) {
        if (displayStyles == null || position < 0 || position >= displayStyles.size()) {
            return -1;
        }
        PaintingStyleBean styleAtPosition = displayStyles.get(position);
        if (styleAtPosition == null || styleAtPosition.getId() == -999) {
            return -1;
        }
        return position;
    }

    private PaintingStyleBean getStyleAt(int position) {
        if (position >= 0 && position < allStyles.size()) {
            return allStyles.get(position);
        }
        return null;
    }

    /**
     * Matches on id, name, icon and prompt; TextUtils.equals treats two nulls as equal, and
     * styleId is not compared.
     */
    private boolean isSameStyle(PaintingStyleBean left, PaintingStyleBean right) {
        if (left == null || right == null) {
            return false;
        }
        return left == right
                || (left.getId() == right.getId()
                && TextUtils.equals(left.getStyleName(), right.getStyleName())
                && TextUtils.equals(left.getIcon(), right.getIcon())
                && TextUtils.equals(left.getPrompt(), right.getPrompt()));
    }

    /**
     * First match wins, so duplicate styleIds resolve to the earliest entry.
     */
    private PaintingStyleBean findStyleById(String styleId) {
        if (StringUtil.isEmpty(styleId) || allStyles == null || allStyles.isEmpty()) {
            return null;
        }
        for (PaintingStyleBean style : allStyles) {
            if (style != null && TextUtils.equals(style.getStyleId(), styleId)) {
                return style;
            }
        }
        return null;
    }

    /**
     * Same first-match rule as findStyleById, but returns the allStyles index, or -1 for an empty
     * id or no match.
     */
    private int findStylePositionById(String styleId) {
        if (StringUtil.isEmpty(styleId) || allStyles == null || allStyles.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < allStyles.size(); i++) {
            PaintingStyleBean style = allStyles.get(i);
            if (style != null && TextUtils.equals(style.getStyleId(), styleId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Tries, in order: the allStyles entry at selectedStylePosition, a lookup by styleId, the
     * dialog's selection unless it is the "more" entry, and finally the grid's selection, which
     * may be null.
     */
    private PaintingStyleBean getCurrentStyle() {
        PaintingStyleBean style = getStyleAt(selectedStylePosition);
        if (style != null) {
            return style;
        }
        style = findStyleById(this.styleId);
        if (style != null) {
            return style;
        }
        if (dialogStyleAdapter != null) {
            PaintingStyleBean dialogStyle = dialogStyleAdapter.getSelectedItem();
            if (dialogStyle != null && dialogStyle.getId() != -999) {
                return dialogStyle;
            }
        }
        if (styleAdapter != null) {
            return styleAdapter.getSelectedItem();
        }
        return null;
    }

    /**
     * While the input can still scroll, the parent is told not to intercept, so drags move the
     * text; ACTION_UP hands control back. Returning false lets the field still handle the touch
     * for focus and the cursor.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        // 添加触摸监听解决滚动问题
        if (Utils.canVerticalScroll(mInputEt)) {
            //子view处理
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //解决父ScrollView的滑动问题
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showStyleDialog(Activity context, boolean auto2Open) {
        // This build path runs once per fragment, and the dialog list takes allStyles as it is at
        // that moment. A null item animator stops change animations when the selection moves.
        if (builder == null) {
            // 创建底部弹窗
            builder = new BottomDialog.Builder<>(context);
            builder.setContentView(R.layout.dialog_select_ai_style)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            // 获取RecyclerView
            RecyclerView recyclerView = builder.findViewById(R.id.recycler_view);

            // 设置适配器
            dialogStyleAdapter = new CartoonTweetStyleAdapter();
            dialogStyleAdapter.setList(allStyles);
            dialogStyleAdapter.setOnItemClickListener(this::onDialogStyleClick);
            recyclerView.setAdapter(dialogStyleAdapter);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setItemAnimator(null);
            builder.setOnClickListener(R.id.iv_close, (dialog, v) -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
            });
        } else {
            if (dialogStyleAdapter != null) {
                refreshDialogSelection();
                dialogStyleAdapter.notifyDataSetChanged();
            }
        }
        // With auto2Open false the call only prepares the dialog and its adapter; with true it
        // syncs the selection and shows the dialog.
        if (auto2Open) {
            refreshDialogSelection();
            builder.show();
        }
    }

    @Override
    public void hideLoading() {
        // Every loading dismissal, including after success or failure, also cancels and clears the
        // stored request handle.
        super.hideLoading();
        if (requestHandle != null) {
            ApiClient2.cancel(requestHandle);
            requestHandle = null;
        }
    }

    @Override
    public void onLoadingCanceled() {
        super.onLoadingCanceled();
        if (requestHandle != null) {
            ApiClient2.cancel(requestHandle);
            requestHandle = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.log("requestCode = " + requestCode + ";resultCode = " + resultCode);

        // Both codes must be 6001, the request code used in onRefresh; the returned "TEXT" extra
        // replaces the prompt.
        if (requestCode == AIDrawCursesActivity.REQUEST_CODE && resultCode == 6001) {
            if (data != null) {
                String text = data.getStringExtra("TEXT");
                mInputEt.setText(text);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is chosen from the same "key" argument: 2 uses the v2 layout, and every other
        // value uses the original one. Binding must come before initViews, which uses the bound
        // views.
        int type = getArguments() == null ? 0 : getArguments().getInt("key", 0);
        View view = inflater.inflate(type == 2 ? R.layout.fragment_ai_draw_text_to_image_v2
                : R.layout.fragment_ai_draw_text_to_image, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroy.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    /**
     * Handle returned by ApiClient2.request; it is null when no call is pending and is cleared
     * wherever it is cancelled.
     */
    private RequestCall requestHandle;

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        release();
        if (requestHandle != null) {
            ApiClient2.cancel(requestHandle);
            requestHandle = null;
        }
    }

    @OnClick({R.id.clear_tv, R.id.submit_gv, R.id.submit_gv_V3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_tv:
                Utils.showTip(this.requireActivity(), "是否要清空文本？", "取消", "清空",
                        new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int index) {
                                // Index 1 is the second button, "清空"; clearing the text also
                                // resets the counter through the watcher.
                                if (index == 1) {
                                    mInputEt.setText("");
                                }
                            }
                        });
                break;
            case R.id.submit_gv:
                styleTypeEnabled = true;
                submitGenerate();
                break;
            case R.id.submit_gv_V3:
                styleTypeEnabled = true;
                submitGenerate();
                break;
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // Only the "draw_desc_generator" event type is handled; it opens AIDrawCursesActivity, and
        // onActivityResult handles the returned text.
        if (event.type.equals("draw_desc_generator")) {
            //去咒语生成器
            Intent intent = new Intent(requireActivity(), AIDrawCursesActivity.class);
            startActivityForResult(intent, AIDrawCursesActivity.REQUEST_CODE);
        }
    }
}
