/*
 * Builds the AI wallpaper or avatar prompt screen and sends one image-generation request per
 * submit. initTitleBar reads the intent extras and picks text samples and resolutions, either from
 * DataManager or from a built-in year-end list. It then wires the ratio list, the prompt box, its
 * counter and the buttons. Each submit button sets useStyleType and calls generateImage, which
 * validates input, posts params through ApiClient2 and on success opens AIDrawInfoActivity. The
 * pending request handle lives in requestTask and is cancelled and cleared on dismissLoading, back
 * and destroy.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawInfoActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.AIDrawRatioRVAdapter;
import com.qj.aicze.aiui.adapter.rv.TextSamplesRVAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.binding.AIWallpaperBinding;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.AICopyWritingStyleScaleExample;
import com.qj.aicze.network.bean.AIDrawBean;
import com.qj.aicze.network.bean.AiDrawInfo2;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class AIWallpaperActivity extends BaseVBActivity<AIWallpaperBinding> implements View.OnClickListener {
    /**
     * Used both as the input cap and as the denominator of the counter label, e.g. "12/500".
     */
    private static final int MAX_PROMPT_LENGTH = 500; // 最大提示语字数

    /**
     * Handle of the in-flight request, null when nothing is pending, so every cancel path checks
     * it first.
     */
    private network.http.RequestCall requestTask;
    private String prompt;
    /**
     * Defaults to 1 from the "type" extra; 1 gives the AI壁纸 title and style params, any other
     * value the AI头像 ones, and it also selects the sample and resolution lists.
     */
    int type;
    TextSamplesRVAdapter textSamplesAdapter;
    List<AICopyWritingStyleScaleExample.TextSamplesBean> textSamples;
    List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions;
    AIDrawRatioRVAdapter ratioAdapter;
    private boolean fromYearEnd; // 是否来自年终入口
    /**
     * Written by onClick just before generateImage runs, so it always reflects which submit button
     * was pressed.
     */
    private boolean useStyleType; // 是否使用绘画风格类型

    /**
     * Called once from initTitleBar; generateImage later reads the selection from the adapter
     * created here.
     */
    private void initResolutions(List<AICopyWritingStyleScaleExample.ResolutionsBean> resolutions) {
        ratioAdapter = new AIDrawRatioRVAdapter();
        ratioAdapter.setList(resolutions);
        // 非壁纸或来自年终入口时默认选中第一个比例
        if (type != 1 || fromYearEnd) {
            // With type 1 and no year-end entry nothing is preselected, so generateImage stops
            // with the size toast until the user taps a ratio.
            ratioAdapter.selectPosition(0);
        }
        ratioAdapter.setOnItemClickListener((adapter, view, position) -> onResolutionSelected(adapter, view, position));
        getBinding().ratioRv.setAdapter(ratioAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        getBinding().ratioRv.setLayoutManager(layoutManager);
    }

    /**
     * The local prompt shadows the field, so the callbacks below use exactly the text that was
     * submitted.
     */
    private void generateImage() {
        String prompt = getBinding().promptEt.getText().toString();
        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (StringUtil.isEmpty(prompt.trim())) {
            showToast("描述不能为空白内容");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("prompt", prompt);
        if (type == 1) {
            params.put("styles", "1002");
            params.put("styleName", "日本动漫");
        } else {
            params.put("styles", "1000");
            params.put("styleName", "人像摄影");
        }
        // Only the submitGv button adds styleType 3; the other button leaves the key out of the
        // map.
        if (useStyleType){
            params.put("styleType", 3);
        }else {
            params.remove("styleType");
        }
        // Checked after params are built but before showLoading, so a missing ratio returns
        // without any loading UI or request.
        if (ratioAdapter.getSelectedResolution() != null) {
            params.put("resolution", ratioAdapter.getSelectedResolution().getPixel());
        } else {
            showToast("请选择画图尺寸");
            return;
        }
        showLoading("生成中");
        // The returned handle is kept so dismissLoading, back and destroy can cancel it.
        requestTask = ApiClient2.request(this, "13023", params, new ApiCallback() {
            @Override
            public void onFailed(String error) {
                dismissLoading();
                showToast(error);
            }

            @Override
            public void onSuccess(String response) {
                // dismissLoading here also cancels and nulls requestTask, so the handle is
                // released on every outcome.
                dismissLoading();
                AIDrawBean info = GsonUtils.jsonToBean(response, AIDrawBean.class);
                // Only code 0 navigates; a non-zero code shows the server message, and an
                // unparsable response (null) shows nothing.
                if (info != null && info.getCode() == 0) {
                    new ConsumeRequest(AIWallpaperActivity.this).deductCoins(4);
                    final AiDrawInfo2 info2 = new AiDrawInfo2();
                    if (info.getData() != null) {
                        info2.setPic_url(info.getData().getResults());
                        if (StringUtil.isNotEmpty(info.getData().getCtag())) {
                            info2.setCtag(info.getData().getCtag());
                        }
                    }
                    info2.setPrompt(prompt);
                    // Results opened from this screen always carry the id "-999".
                    info2.setId("-999");
                    Intent intent = new Intent(AIWallpaperActivity.this, AIDrawInfoActivity.class);
                    intent.putExtra("key", info2);
                    startActivity(intent);
                } else if (info != null) {
                    showToast(info.getMessage());
                }
            }

            @Override
            public void onFailed(String error, List<String> errorData) {
                dismissLoading();
                // With null or empty errorData only the loading is dismissed and no toast appears;
                // otherwise the first flagged word is shown and the list, edit box and submitted
                // text go to Utils.illegalMessageCode.
                if (errorData != null && !errorData.isEmpty()) {
                    showToast("敏感词：" + errorData.get(0));
                    Utils.illegalMessageCode(errorData, getBinding().promptEt, prompt);
                }
            }
        });
    }

    private void onResolutionSelected(BaseQuickAdapter adapter, View view, int position) {
        ratioAdapter.selectPosition(position);
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleRoot);
        // The prompt extra is only applied at the end of this method, after the text watcher
        // exists, so the counter counts it.
        prompt = getIntent().getStringExtra("prompt");
        type = getIntent().getIntExtra("type", 1);
        fromYearEnd = getIntent().getBooleanExtra("fromYearEnd", false);
        getBinding().titleBar.titleTv.setText(type == 1 ? "AI壁纸" : "AI头像");
        textSamples = DataManager.getInstance().getTextSamples(type);
        // The year-end entry replaces the DataManager samples with three inline JSON entries
        // (desc, name, resolutionId, styleId) parsed by Gson.
        if (fromYearEnd) {
            String yearEndGenerateTemplateData = "[\n" +
                    "    {\n" +
                    "        \"desc\": \"金色福字, 红色灯笼群, 飘扬的红绸, 绽放的梅花, 祥云缭绕, 喜庆烟花, 古典宫灯, 满月当空\",\n" +
                    "        \"name\": \"金福迎春\",\n" +
                    "        \"resolutionId\": \"7\",\n" +
                    "        \"styleId\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"desc\": \"艺术海报设计，剪纸画，剪贴画，一条Q版的小马，IP设计，特写高清；海报画面左侧写草书字体”马年大吉“，海报画面右下角竖着用很小的字体写”迎新春 启新篇“，最下方写”2026“；版式高级，精准构图，大气，高级，特别，红白配色，留白艺术，对比，文字清晰，极简主义，充满创意的版式，中式审美，极致构图。\",\n" +
                    "        \"name\": \"马年大吉\",\n" +
                    "        \"resolutionId\": \"8\",\n" +
                    "        \"styleId\": \"\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"desc\": \"水墨梅花枝头, 飞鸟掠过, 远山朦胧, 松针摇曳, 中国结装饰, 山水意境, 题字祝福\",\n" +
                    "        \"name\": \"水墨新春\",\n" +
                    "        \"resolutionId\": \"8\",\n" +
                    "        \"styleId\": \"\"\n" +
                    "    }\n" +
                    "]";
            textSamples = GsonUtils.jsonToList(yearEndGenerateTemplateData, AICopyWritingStyleScaleExample.TextSamplesBean.class);
        }
        // Resolutions always come from DataManager, even for the year-end entry.
        resolutions = DataManager.getInstance().getResolutionsByType(type);
        initResolutions(resolutions);
        getBinding().clearTv.setOnClickListener(this);
        getBinding().submitGv.setOnClickListener(this);
        getBinding().submitTv.setOnClickListener(this);
        getBinding().promptEt.setMaxLength(MAX_PROMPT_LENGTH);
        getBinding().promptEt.setCountTextView(getBinding().countTv);
        getBinding().promptEt.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 禁止ScrollView，否则滑动不了
        getBinding().promptEt.setOnTouchListener((v, event) -> {
            if (v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Parent interception is re-enabled once the gesture ends; returning false lets the
            // EditText still handle the touch itself.
            if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                    && v.getParent() != null) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // Initial label before any text, replaced by the watcher on each change.
        getBinding().countTv.setText("0/" + MAX_PROMPT_LENGTH);
        getBinding().promptEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (getBinding().promptEt.getText() != null) {
                    // Uses the full editable length after the change, so a paste of 20 characters
                    // into 5 shows "25/500".
                    getBinding().countTv.setText(getBinding().promptEt.getText().toString().length() + "/" + MAX_PROMPT_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Setting the text here triggers onTextChanged, so a prefilled prompt also updates the
        // counter.
        if (!TextUtils.isEmpty(prompt)) {
            getBinding().promptEt.setText(prompt);
        }
    }

    @Override
    public void dismissLoading() {
        // Every path that hides the loader also cancels and forgets the pending request.
        super.dismissLoading();
        if (requestTask != null) {
            ApiClient2.cancel(requestTask);
            requestTask = null;
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Leaving via back cancels the request so no callback navigates from a closed screen.
        if (requestTask != null) {
            ApiClient2.cancel(requestTask);
            requestTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_tv) {
            // Setting empty text fires the watcher, which resets the counter to "0/500".
            getBinding().promptEt.setText("");
        } else if (v.getId() == R.id.submit_gv_V3) {
            useStyleType = true;
            generateImage();
        } else if (v.getId() == R.id.m_submit_tv) {
            useStyleType = false;
            generateImage();
        }
        // Runs for every click, including ids not matched above.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cancel-and-clear as back, covering exits that skip onBackClick.
        if (requestTask != null) {
            ApiClient2.cancel(requestTask);
            requestTask = null;
        }
    }
}
