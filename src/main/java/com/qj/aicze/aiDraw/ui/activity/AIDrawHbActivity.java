/*
 * Drives a poster-creation screen where the user edits a prompt of up to 500 characters, picks an
 * output ratio and a style, and then either streams an AI rewrite of the prompt back into the same
 * field or submits an image-generation request. isAiRunning, combined with the prompt field's own
 * sending and typing flags, forms isGenerating(); almost every click handler checks it first, and
 * updateGenerateState() mirrors it on the AI button. A stream runs from the AI-button click
 * through sendMagicChatStream with the shared callback, then onResult types text into the field,
 * and onComplete, onSensitive or onError end it through resetStreamCallback(). Styles come from the
 * server with a custom entry inserted at index 0, while the ratios are a fixed local list shared
 * by an inline list and a popup. RxBus "refresh" events either refill the prompt from a chosen
 * item or scroll the field to its last line.
 */
package com.qj.aicze.aiDraw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.StyleAdapter;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.databinding.ActivityAiDrawHbBinding;
import com.qj.aicze.draw.adapter.CreativeAdapter;
import com.qj.aicze.draw.adapter.DrawItemAdapter;
import com.qj.aicze.draw.adapter.PopupRatioAdapter;
import com.qj.aicze.draw.adapter.RatioAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.HbStyleResultBean;
import com.qj.aicze.network.bean.ImageUploadWanBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamChatStrInfoNew;
import com.qj.aicze.network.bean.Style;
import com.qj.aicze.network.bean.WanCyBean;
import com.qj.aicze.network.bean.WanRatioBean;
import com.qj.aicze.network.bean.WanResultBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.StreamEditText;

import logging.core.util.Logger;

import network.http.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen setup lives in initTitleBar, so every view binding it touches is assumed to exist by the
 * time the base class calls it.
 */
public class AIDrawHbActivity extends BaseVBActivity<ActivityAiDrawHbBinding> {

    /**
     * Enforced twice, by an InputFilter and by truncation in the text watcher; the "/500" counter
     * label and the toast text hardcode the same number and must change with it.
     */
    private static final int MAX_PROMPT_LENGTH = 500;

    private DrawItemAdapter itemAdapter;
    private ActivityResultLauncher<Intent> resultLauncher;
    private CreativeAdapter workAdapter;
    /**
     * Set only by a "cywf" refresh event, right before its prompt is copied into the input field.
     */
    private WanCyBean.ItemChuangyiList selectedItem;
    private RatioAdapter ratioAdapter;
    private PopupRatioAdapter popupRatioAdapter;
    private PopupWindow ratioPopup;
    private List<ImageUploadWanBean> uploadImages = new ArrayList<>();
    private List<WanRatioBean> ratioList = new ArrayList<>();
    /**
     * Starts as the first ratio from initRatios and changes only through selectRatio;
     * generateImage reads its pixel width and height, so initRatios must run before any
     * generation.
     */
    private WanRatioBean selectedRatio;
    private int tabIndex = 0;
    private List<WanCyBean.ItemChuangyiList> workList = new ArrayList<>();
    /**
     * Set true when an AI stream is started from the expand button and cleared only by
     * resetStreamCallback, so it covers the whole request, not just the network call.
     */
    private boolean isAiRunning = false;
    /**
     * After loading, index 0 is a blank placeholder for the user-typed custom style and the server
     * styles follow from index 1.
     */
    private List<Style> styleList = new ArrayList<>();
    //默认为1
    private int selectedStyleIndex = 1;

    //标记是否启动流式回调
    private boolean firstChunkReceived = false;
    /**
     * Built lazily once and reused for every later stream; its methods read the activity fields at
     * call time, so it holds no per-request state of its own.
     */
    private ApiCallbacks.AiResponseListener streamCallback;

    /**
     * Reentrancy guard for the prompt watcher, whose replace call would otherwise fire
     * afterTextChanged again from inside itself.
     */
    private boolean isTruncating = false;
    /**
     * Untrimmed prompt text saved just before a stream starts, so restorePrompt can put back the
     * user's own words when the stream fails.
     */
    private String lastPrompt = "";

    /**
     * Order matters here: initPromptInput installs the length filter and counter watcher before
     * handleIntent fills the field, and initRatios sets selectedRatio before any button can call
     * generateImage.
     */
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersionBase(getBinding().titleBar.layoutTitle, true, true);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is what produces
        // the IME insets read in applyInsets; ALWAYS_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitleText("创意海报");
        getBinding().titleBar.ivRight.setVisibility(View.VISIBLE);

        getBinding().titleBar.ivRight.setOnClickListener(v2 -> openWorkList(v2));

        // Registration lets onRefresh receive "refresh" events; it is matched by unregister in
        // onDestroy.
        RxBus.get().register(this);

        initPromptInput();

        setupInsetsListener();

        initRatios();

        handleIntent();
        // workList is the same list instance later indexed by position in the click handler and
        // refilled by loadWorkList.
        workAdapter = new CreativeAdapter();
        workAdapter.setList(workList);
        getBinding().rvCreative.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().rvCreative.setNestedScrollingEnabled(false);
        getBinding().rvCreative.setAdapter(workAdapter);
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Opening a work mid-generation is refused, so the screen is never left while the
                // stream or typing effect is still writing into the prompt.
                if (isGenerating()) {
                    showToast("请等待生成完成");
                    return;
                }
                WanCyBean.ItemChuangyiList item = workList.get(position);
                if (item != null) {
                    AIDrawWanDetailActivity.start(AIDrawHbActivity.this, item, false);
                }
            }
        });

        loadStyles();
        loadWorkList();

        // Sets the AI button's enabled look before any request; at this point isAiRunning is still
        // false.
        updateGenerateState();

        getBinding().btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generate button stays clickable during a stream, so the busy check has to be
                // repeated here rather than relying on a disabled state.
                if (isGenerating()) {
                    showToast("请等待生成完成");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                generateImage();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

            }
        });

        getBinding().layoutRatio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking the ratio popup while busy keeps the picker from opening over a field
                // that is still being rewritten.
                if (isGenerating()) {
                    showToast("请等待生成完成");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                toggleRatioPopup();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

            }
        });

        // Checks run in a fixed order: login, then VIP, then usage limit, then a non-empty prompt,
        // then the busy state; the first failing check redirects or shows a toast and stops.
        getBinding().btnAiExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(AIDrawHbActivity.this);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                if (!VipManager.getInstance().isVip()) {
                    Utils.goVipCenter(AIDrawHbActivity.this, 0);
                    showToast("请开通会员");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                // When the limit is reached the handler stops with no message of its own here.
                boolean limitReached = UsageLimitManager.getInstance().isLimitReached(AIDrawHbActivity.this);
                if (limitReached) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }

                String prompt = getBinding().etPrompt.getText().toString();
                String s = prompt.trim();
                // An all-whitespace prompt counts as empty, because the text is trimmed before the
                // check.
                if (StringUtil.isEmpty(s)) {
                    showToast("请输入内容");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                Logger.log("isAIRuning =  点击" + isAiRunning);
                if (isGenerating()) {
                    showToast("请等待生成完成");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                hideKeyboard();

                // Request parameters carry the trimmed prompt under the "content" key of
                // conditionsMap, next to fixed platform and promptId values.
                ParamsInfos params = new ParamsInfos();
                params.platform = "huoshan";
                params.promptId = "20017";
                HashMap<String, String> conditionsMap = new HashMap<>();
                conditionsMap.put("content", s);
                params.conditionsMap = conditionsMap;

                // isAiRunning is set before updateGenerateState so the AI button is disabled
                // immediately, before any response arrives.
                isAiRunning = true;
                lastPrompt = prompt;
                // Drops any stream listener left from an earlier run, so its onStreamFinished
                // cannot reset the state of this new request.
                getBinding().etPrompt.setOnStreamListener(null);
                updateGenerateState();
                Logger.log("isAIRuning =  开始请求" + isAiRunning);
                // Reset for each request so the first chunk of this stream clears the old prompt
                // before the AI text is typed in.
                firstChunkReceived = false;
                // buildStreamCallback also marks the prompt field as sending, so isGenerating
                // stays true even after isAiRunning is cleared elsewhere.
                ChatApiClient.getInstance().sendMagicChatStream(AIDrawHbActivity.this, params, buildStreamCallback());
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

            }
        });

        getBinding().etStyle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the trimmed length, so surrounding spaces are not counted
                // against the "/20" shown.
                getBinding().tvStyleCount.setText(editable.toString().trim().length() + "/20");
            }
        });

        // Only gaining focus has an effect; losing focus is ignored inside onInputFocusChanged.
        getBinding().etStyle.setOnFocusChangeListener((v2, hasFocus) -> onInputFocusChanged(v2, hasFocus));

        getBinding().etStyle.setOnClickListener(v2 -> onInputClick(v2));

        getBinding().btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGenerating()) {
                    showToast("请等待生成完成");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                // The copy uses the trimmed text, so leading and trailing whitespace never reaches
                // the clipboard.
                if (StringUtil.isEmpty(getBinding().etPrompt.getText().toString().trim())) {
                    showToast("内容为空，无法复制");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                ClipboardHelper.getInstance().copy(AIDrawHbActivity.this, getBinding().etPrompt.getText().toString().trim());
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops bus events reaching a destroyed screen, and cancelRequest stops the
        // stream so its callbacks do not keep writing into dead views.
        super.onDestroy();
        RxBus.get().unregister(this);
        ChatApiClient.getInstance().cancelRequest();

    }

    /**
     * Blocked while busy, otherwise opens the list screen with the fixed argument "2".
     */
    public void onMoreChuangyiClick(View view) {
        if (isGenerating()) {
            showToast("请等待生成完成");
            return;
        }
        AIDrawHbListActivity.start(this, "2");

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AIDrawHbActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the item under the "item" key, the same key handleIntent reads back with
     * getSerializableExtra.
     */
    public static void launchWithItem(Context context, WanCyBean.ItemChuangyiList item) {
        Intent intent = new Intent(context, AIDrawHbActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        applyInsets(v, insets);
        return insets;
    }

    /**
     * Scrolls at once and again after 250 ms and 500 ms, so the position is corrected again after
     * the keyboard has resized the window.
     */
    private void onInputFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) return;
        scrollToInput();

        v.postDelayed(() -> scrollToInput(), 250);

        v.postDelayed(() -> scrollToInput(), 500);
    }

    private void onInputClick(View v) {
        scrollToInput();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * While generating, every touch is consumed so the streamed text can be neither edited nor
     * scrolled, and the toast fires only on ACTION_DOWN, so there is one toast per gesture and not
     * one per move event.
     */
    private boolean onPromptTouch(View v, MotionEvent event) {
        if (isGenerating()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showToast("请等待生成完成");
            }
            // 生成中消费触摸事件
            return true;
        }

        // Stops the outer scroll view from stealing the gesture, so the multi-line prompt can
        // scroll its own text; returning false lets the field handle the touch itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * Bottom padding equals how far the keyboard reaches past the second inset type, plus 24dp;
     * for example an IME bottom of 900 px, a bar bottom of 120 px and a density of 3 give 780 + 72
     * = 852 px, while a hidden keyboard gives max(-120, 0) = 0 and no extra padding.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        int imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        int barInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        int additionalPadding = Math.max(imeInset - barInset, 0);
        if (additionalPadding > 0) {
            additionalPadding += dpToPx(24);
        }

        // Padding is set only when it changes, because every setPadding forces another layout
        // pass.
        if (v.getPaddingBottom() != additionalPadding) {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), additionalPadding);
        }

        // 键盘弹出且风格输入框有焦点时校正滚动位置
        if (imeInset > 0 && getBinding().etStyle.hasFocus()) {
            scrollToInput();
        }

        return insets;
    }

    private void openWorkList(View view) {
        AllWorkActivity.startWithTab(this, 1);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * requestApplyInsets forces a first dispatch, so the padding is correct even before any
     * keyboard change.
     */
    private void setupInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().scrollView, (v, insets) -> applyInsets(v, insets));
        ViewCompat.requestApplyInsets(getBinding().scrollView);
    }

    /**
     * Acts only when the custom-style field has focus and its layout is visible; posting onto the
     * scroll view runs the measurement after the pending layout pass, when screen positions are up
     * to date.
     */
    private void scrollToInput() {
        if (getBinding() == null || getBinding().etStyle == null || !getBinding().etStyle.hasFocus() || getBinding().layoutCustomStyle.getVisibility() != View.VISIBLE) {
            return;
        }
        getBinding().scrollView.post(this::adjustScrollForKeyboard);
    }

    /**
     * Finds the lowest usable line as the topmost of the scroll view's bottom, the visible window
     * bottom and layoutBottom's top, minus 16dp. For example, with a density of 3, bottoms of 2000
     * and 1400 and a layoutBottom top of 1300, the line is 1300 - 48 = 1252; an input bottom of
     * 1400 then scrolls by 148 + 48 = 196 px.
     */
    private void adjustScrollForKeyboard() {
        if (getBinding() == null || !getBinding().etStyle.hasFocus()) return;

        // 1. 获取目标输入框在屏幕中的当前位置
        Rect targetRect = new Rect();
        int[] location_mR = new int[2];
        getBinding().etStyle.getLocationOnScreen(location_mR);
        targetRect.set(location_mR[0], location_mR[1], location_mR[0] + getBinding().etStyle.getWidth(), location_mR[1] + getBinding().etStyle.getHeight());

        // 获取滚动容器在屏幕中的位置
        Rect mRExtraRect = new Rect();
        int[] location_mRExtra = new int[2];
        getBinding().scrollView.getLocationOnScreen(location_mRExtra);
        mRExtraRect.set(location_mRExtra[0], location_mRExtra[1], location_mRExtra[0] + getBinding().scrollView.getWidth(), location_mRExtra[1] + getBinding().scrollView.getHeight());

        // 2. 获取窗口可见区域的边界
        Rect screenRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);

        // 3. 上边界取滚动容器底部和可见区域底部中更靠上的一个
        int upperBoundary = Math.min(mRExtraRect.bottom, screenRect.bottom);

        Rect itemListRect = new Rect();
        int[] location_itemList = new int[2];
        getBinding().layoutBottom.getLocationOnScreen(location_itemList);
        itemListRect.set(location_itemList[0], location_itemList[1], location_itemList[0] + getBinding().layoutBottom.getWidth(), location_itemList[1] + getBinding().layoutBottom.getHeight());

        // 上限需要取更靠上的
        upperBoundary = Math.min(upperBoundary, itemListRect.top);

        // 4. 可见目标线比边界再高 16dp
        int visibilityTargetY = upperBoundary - dpToPx(16);

        // 5. 根据目标线判断输入框是否被遮挡并计算滚动距离
        if (targetRect.bottom > visibilityTargetY) {
            // 输入框底部被遮挡，向上滚动
            int scrollUpAmount = targetRect.bottom - visibilityTargetY;
            getBinding().scrollView.smoothScrollBy(0, scrollUpAmount + dpToPx(16));
        } else if (targetRect.top < mRExtraRect.top) {
            // 输入框顶部超出了容器顶部，向下滚动
            int scrollDownAmount = targetRect.top - mRExtraRect.top;
            getBinding().scrollView.smoothScrollBy(0, scrollDownAmount - dpToPx(16));
        }
    }

    /**
     * Rounds to the nearest pixel; for example 24dp at a density of 2.75 gives 66 + 0.5, which
     * truncates to 66... more exactly 66.0 + 0.5 = 66.5, which truncates to 66, while 24dp at 2.8
     * gives 67.2 + 0.5, which truncates to 67.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Uses the window token of whichever view has focus; when nothing is focused the keyboard is
     * left as it is.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View current = getCurrentFocus();
            if (current != null) {
                imm.hideSoftInputFromWindow(current.getWindowToken(), 0);
            }
        }
    }

    /**
     * An item is read only when the launch intent carries extras, as it does when launchWithItem
     * is used; a plain launch leaves the prompt empty.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                WanCyBean.ItemChuangyiList item =
                        (WanCyBean.ItemChuangyiList) intent.getSerializableExtra("item");
                if (item != null) {
                    fillPrompt(item);
                }
            }
        }
    }

    /**
     * setText goes through the 500-character filter and the counter watcher, and the selection and
     * scroll are reset so a long prompt is shown from its first line.
     */
    private void fillPrompt(WanCyBean.ItemChuangyiList item) {
        getBinding().etPrompt.setText(item.getPrompt());
        getBinding().etPrompt.setSelection(0);
        getBinding().etPrompt.scrollTo(0, 0);
    }

    /**
     * "cywf" replaces the prompt with the event's item and remembers it in selectedItem;
     * "SCROLL_BOTTOM" scrolls the field to its last line after 50 ms, giving the new text time to
     * be laid out.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String str = event.tag;
        if (str.equals("cywf")) {
            selectedItem = event.chuangyiItem;
            fillPrompt(selectedItem);
        } else if (str.equals("SCROLL_BOTTOM")) {
            if (getBinding() != null && getBinding().etPrompt != null) {
                getBinding().etPrompt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getBinding() != null && getBinding().etPrompt != null) {
                            // Offset is the top of the line after the last one, minus the view
                            // height, plus both paddings; for example 10 lines of 40 px with a
                            // height of 300 and 20 px padding on each side give 400 - 300 + 40 =
                            // 140, while text that fits gives zero or less and scrolls to the top.
                            int offset = getBinding().etPrompt.getLayout().getLineTop(getBinding().etPrompt.getLineCount())
                                    - getBinding().etPrompt.getHeight() + getBinding().etPrompt.getPaddingTop() + getBinding().etPrompt.getPaddingBottom();
                            if (offset > 0) {
                                getBinding().etPrompt.scrollTo(0, offset);
                            } else {
                                getBinding().etPrompt.scrollTo(0, 0);
                            }
                        }
                    }
                }, 50);
            }
        }
    }

    /**
     * Five fixed ratios with pixel sizes kept as strings, which generateImage joins as "W:H"; the
     * popup adapter shares this list, so a position means the same ratio in both lists.
     */
    private void initRatios() {
        // 添加比例列表
        ratioList.add(new WanRatioBean("https://cdn.example/ratio/bili6.png", "9:16", "576", "1024"));
        ratioList.add(new WanRatioBean("https://cdn.example/ratio/bili1.png", "16:9", "1024", "576"));
        ratioList.add(new WanRatioBean("https://cdn.example/ratio/bili4.png", "1:1", "1024", "1024"));
        ratioList.add(new WanRatioBean("https://cdn.example/ratio/bili2.png", "3:4", "768", "1024"));
        ratioList.add(new WanRatioBean("https://cdn.example/ratio/bili3.png", "4:3", "1024", "768"));
        if (!ratioList.isEmpty()) {
            // Pre-selects the first entry, 9:16 at 576 by 1024, both as the adapter's flag and as
            // selectedRatio, so a generation always has a resolution.
            ratioList.get(0).setSelected(true);
            selectedRatio = ratioList.get(0);

        }

        ratioAdapter = new RatioAdapter();
        ratioAdapter.setList(ratioList);
        getBinding().rvRatio.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        getBinding().rvRatio.setNestedScrollingEnabled(false);
        getBinding().rvRatio.setAdapter(ratioAdapter);
        ratioAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Selection is applied to the adapter first and then read back; the local variable
                // shadows the field, so the field itself changes only through selectRatio.
                ratioAdapter.selectPosition(position);
                WanRatioBean selectedRatio = ratioAdapter.getSelected();
                if (selectedRatio != null) {
                    Logger.log("选中比例: " + selectedRatio.getName() + ", 宽: " +
                            selectedRatio.getPixelW() + ", 高: " + selectedRatio.getPixelH());
                    // 更新UI显示当前选中比例
                    selectRatio(selectedRatio);
                    // 关闭比例选择弹窗
                    if (ratioPopup != null && ratioPopup.isShowing()) {
                        ratioPopup.dismiss();
                    }
                }
            }
        });
    }

    private void initPromptInput() {
        // The filter caps typed and set text at MAX_PROMPT_LENGTH, and the watcher below cuts any
        // longer text that still reaches the Editable.
        getBinding().etPrompt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_PROMPT_LENGTH)});
        // ScrollingMovementMethod lets the field scroll its own text, which onPromptTouch relies
        // on when it asks the parent not to intercept touches.
        getBinding().etPrompt.setMovementMethod(ScrollingMovementMethod.getInstance());
        getBinding().etPrompt.setOnTouchListener((v, event) -> onPromptTouch(v, event));
        getBinding().etPrompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns early during the nested call caused by the replace below, so the counter
                // is updated once, by the outer call.
                if (isTruncating) return;

                String text = s.toString();
                if (text.length() > MAX_PROMPT_LENGTH) {
                    String truncated = text.substring(0, MAX_PROMPT_LENGTH);
                    isTruncating = true;
                    s.replace(0, s.length(), truncated);
                    isTruncating = false;
                    // The over-length toast is suppressed while generating, so streamed text that
                    // runs past the limit is cut silently.
                    if (!isGenerating()) {
                        showToast("描述不能超过500字");
                    }
                }
                // The counter reports the trimmed length, so for example "  abc " shows 3/500.
                String currentText = s.toString().trim();
                int textLength = currentText.length();
                int displayLength = Math.min(textLength, MAX_PROMPT_LENGTH);
                if (getBinding() == null || getBinding().tvPromptCount == null) {
                    return;
                }
                getBinding().tvPromptCount.setText(displayLength + "/500");
            }
        });

        getBinding().btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGenerating()) {
                    showToast("请等待生成完成");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

                    return;
                }
                // stopTyping runs before clearing, so a typing effect in progress cannot add text
                // back into the emptied field.
                getBinding().etPrompt.resetTyping();
                getBinding().etPrompt.setText("");
                getBinding().etPrompt.setFocusableInTouchMode(true);
                getBinding().etPrompt.requestFocus();
                // The keyboard is shown on the next frame, after focus has been applied, and the
                // cursor is placed at position 0 about 100 ms later.
                getBinding().etPrompt.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            // 显示软键盘
                            imm.showSoftInput(getBinding().etPrompt, InputMethodManager.SHOW_IMPLICIT);
                        }
                        // 延迟显示光标
                        getBinding().etPrompt.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getBinding().etPrompt.setCursorVisible(true);
                                // 将光标移到开头
                                getBinding().etPrompt.setSelection(0);
                            }
                        }, 100);
                    }
                });
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");

            }
        });
    }

    /**
     * The adapter and popup are created once and reused; the adapter starts at position 0, the
     * same first ratio selected in initRatios.
     */
    private void toggleRatioPopup() {
        if (popupRatioAdapter == null) {
            popupRatioAdapter = new PopupRatioAdapter();
            popupRatioAdapter.setList(ratioList);
            // 默认选第一个
            popupRatioAdapter.setSelectedPosition(0);
        }
        if (ratioPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_ratio_selector, null);
            RecyclerView rv = contentView.findViewById(R.id.rv_ratio);
            rv.setAdapter(popupRatioAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this));

            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A background drawable plus outside-touchable lets a tap outside the popup dismiss
            // it.
            ratioPopup = new PopupWindow(contentView, width, height, true);
            ratioPopup.setBackgroundDrawable(new ColorDrawable(0));
            ratioPopup.setOutsideTouchable(true);
            ratioPopup.setFocusable(true);

            popupRatioAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position indexes ratioList directly, and the inline adapter is moved to
                    // the same position, which keeps both lists and selectedRatio in step.
                    WanRatioBean item = ratioList.get(position);
                    popupRatioAdapter.setSelectedPosition(position);
                    selectRatio(item);
                    ratioAdapter.selectPosition(position);
                    if (ratioPopup != null && ratioPopup.isShowing()) {
                        ratioPopup.dismiss();
                    }
                }
            });
        }
        if (ratioPopup.isShowing()) {
            ratioPopup.dismiss();
        } else {
            // 隐藏软键盘
            hideKeyboard();

            View anchor = getBinding().layoutRatio;

            // 设置 popup 宽度和位置
            ratioPopup.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int popupWidth = ratioPopup.getContentView().getMeasuredWidth();
            int popupHeight = ratioPopup.getContentView().getMeasuredHeight();
            int anchorWidth = anchor.getWidth();

            // 宽度取 max(popup内容宽度, anchor宽度)
            int finalWidth = Math.max(popupWidth, anchorWidth);
            ratioPopup.setWidth(finalWidth);
            ratioPopup.setHeight(popupHeight);

            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            float density = getResources().getDisplayMetrics().density;
            int margin = (int) (8 * density + 0.5f); // 8dp 间距

            int x = location[0]; // 与 anchor 左边对齐
            // Placed above the anchor with an 8dp gap; for example an anchor top of 1800, a popup
            // height of 600 and a density of 3 give y = 1800 - 600 - 24 = 1176.
            int y = location[1] - popupHeight - margin;

            ratioPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * A null ratio is ignored; otherwise the icon is loaded with Glide, the label is set and
     * selectedRatio is updated, which is the value generateImage uses.
     */
    private void selectRatio(WanRatioBean ratio) {
        if (ratio != null) {
            Glide.with(this)
                    .load(ratio.getUrl())
                    .into(getBinding().ivRatio);
            getBinding().tvRatio.setText(ratio.getName());
            selectedRatio = ratio;
        }
    }

    /**
     * Login and VIP are checked first, then a non-empty trimmed prompt, then the style, before the
     * loading dialog is shown.
     */
    private void generateImage() {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        } else {
            if (!VipManager.getInstance().isVip()) {
                Utils.goVipCenter(this, 0);
                showToast("请开通会员");
                return;
            }
        }
        String propmt = getBinding().etPrompt.getText().toString().trim();
        if (StringUtil.isEmpty(propmt)) {
            showToast("请输入描述");
            return;
        }
        // Takes the first style whose flag is set; if none is set, selectedStyleIndex keeps its
        // previous value, which starts at 1, the first server style.
        for (int i = 0; i < styleList.size(); i++) {
            Style style = styleList.get(i);
            if (style.getSelected()) {
                selectedStyleIndex = i;
                break;
            }
        }
        if (selectedStyleIndex >= styleList.size()) {
            showToast("生成失败");
            return;
        }
        String styles = styleList.get(selectedStyleIndex).getTitle();
        String id = styleList.get(selectedStyleIndex).getStyleId();
        String styleText = getBinding().etStyle.getText().toString().trim();
        // Index 0 is the custom entry, whose title and id are blank, so the typed style text is
        // required; it is sent as styleName with an empty style id, for example "watercolor" and
        // "".
        if (selectedStyleIndex == 0 && StringUtil.isEmpty(styleText)) {
            showToast("请输入风格描述");
            return;
        }
        if (selectedStyleIndex == 0) {
            id = "";
            styles = styleText;
        }
        showLoading("生成中...");
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("prompt", propmt);
        paramsMap.put("writeDb", true);
        paramsMap.put("fcode", "fimg0004");
        // Resolution is sent as width and height joined by a colon, for example "576:1024" for the
        // default 9:16 ratio.
        paramsMap.put("resolution", selectedRatio.getPixelW() + ":" + selectedRatio.getPixelH());
        paramsMap.put("styleName", styles);
        paramsMap.put("styles", id);
        ApiClient2.postMap(this, "13080", paramsMap, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(result);
                // The anonymous TypeToken subclass keeps the generic BaseNetBean<WanResultBean>
                // type, which Gson needs in order to parse the data field as WanResultBean.
                com.google.gson.reflect.TypeToken<BaseNetBean<WanResultBean>> typeToken = new com.google.gson.reflect.TypeToken<BaseNetBean<WanResultBean>>() {
                };
                BaseNetBean<WanResultBean> baseBean = GsonUtils.buildGson().fromJson(result, typeToken.getType());
                if (baseBean != null && baseBean.getData() != null) {
                    // A response with data but an empty picUrl is still treated as a failure; only
                    // a non-empty URL opens the works screen on tab 1.
                    if (StringUtil.isEmpty(baseBean.getData().getPicUrl())) {
                        showToast("生成失败");
                    } else {
                        AllWorkActivity.startWithTab(AIDrawHbActivity.this, 1);
                    }
                } else {
                    showToast("生成失败");
                }
                dismissLoading();
            }

            @Override
            public void onFailed(String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * 统一刷新生成按钮状态
     */
    private void updateGenerateState() {
        if (getBinding() == null || getBinding().btnAiExpand == null) {
            return;
        }
        boolean generating = isGenerating();
        //控制生成按钮不可点击
        getBinding().btnAiExpand.setEnabled(!generating);
        getBinding().btnAiExpand.setClickable(!generating);

        getBinding().layoutAiActions.setEnabled(!generating);
        getBinding().rvCreative.setAlpha(generating ? 0.6f : 1f);
        if (generating){
            getBinding().btnAiExpand.setBackground(getResources().getDrawable(R.drawable.bg_hb_ai_run));
        }else {
            getBinding().btnAiExpand.setBackground(getResources().getDrawable(R.drawable.bg_ai_draw_hb_expand));

        }
    }

    /**
     * 判断是否处于生成/请求中
     */
    private boolean isGenerating() {
        return isAiRunning
                || (getBinding() != null
                && getBinding().etPrompt != null
                && (getBinding().etPrompt.isSending() || getBinding().etPrompt.isTyping()));
    }

    /**
     * Requests the first page with a page size of 3 and a fixed belongtype, and replaces the
     * grid's contents only when the response code is 0.
     */
    private void loadWorkList() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page","1");
        paramsMap.put("pagesize","3");
        paramsMap.put("belongtype","2");
        String jsonStr = new Gson().toJson(paramsMap);
        ApiClient2.postJson(this, "1257", jsonStr, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(GsonUtils.beanToJson(result));
                WanCyBean wanCyBean = GsonUtils.jsonToBean(result, WanCyBean.class);
                if (wanCyBean != null && wanCyBean.getCode()== 0) {
                    workList.clear();
                    workList.addAll(wanCyBean.getData().getList());
                    workAdapter.setList(workList);
                    workAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(() -> showFailure(error));
            }

            private void showFailure(String error) {
                showToast(error);
            }
        });
    }

    /**
     * On a non-empty style list the adapter is built, a blank custom entry is inserted at index 0,
     * and index 1 is marked selected, which matches the default selectedStyleIndex of 1.
     */
    private void loadStyles() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", "AiCreationPoster");
        String jsonStr = GsonUtils.beanToJson(paramsMap);
        ApiClient2.postJson(this, "1185", jsonStr, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(result);
                HbStyleResultBean hbStyleResultBean = GsonUtils.jsonToBean(result, HbStyleResultBean.class);
                if (hbStyleResultBean != null && hbStyleResultBean.getData() != null) {
                    if (hbStyleResultBean.getData().getStyles() != null && hbStyleResultBean.getData().getStyles().size() > 0) {
                        getBinding().rvStyle.setLayoutManager(new LinearLayoutManager(AIDrawHbActivity.this, RecyclerView.HORIZONTAL, false));
                        getBinding().rvStyle.setNestedScrollingEnabled(false);
                        BaseQuickAdapter styleAdapter = new StyleAdapter();
                        styleList.clear();
                        styleList.addAll(hbStyleResultBean.getData().getStyles());
                        if (!styleList.isEmpty()) {
                            styleList.add(0, new Style(true, false, "", "", "", "",""));
                            // The loop only ever selects index 1; every later entry keeps whatever
                            // flag it came with.
                            for (int i = 1; i < styleList.size(); i++) {
                                if (i == 1 && styleList.size() > 1) {
                                    styleList.get(i).setSelected(true);
                                }
                            }
                        }
                        styleAdapter.setList(styleList);
                        getBinding().rvStyle.setAdapter(styleAdapter);
                        styleAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                // Single selection: every flag is cleared before the tapped one is
                                // set, so the search loop in generateImage finds exactly that
                                // index.
                                for (int i = 0; i < styleList.size(); i++) {
                                    styleList.get(i).setSelected(false);
                                }
                                styleList.get(position).setSelected(true);
                                // Position 0 shows the custom-style input and shifts the views
                                // below it down to make room; any other position hides the input
                                // and shifts them back.
                                if (position == 0) {
                                    getBinding().layoutCustomStyle.setVisibility(View.VISIBLE);
                                }else {
                                    getBinding().layoutCustomStyle.setVisibility(View.GONE);
                                }
                                shiftBottomViews(position==0);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Expanded means the content area is 750dp tall and the poster, title, action row and grid are
     * moved down by 110dp; collapsed means 650dp and no shift. At a density of 3 the shift is 330
     * px.
     */
    private void shiftBottomViews(boolean expanded) {
        if (getBinding() == null || getBinding().layoutContent == null) {
            return;
        }
        int translation = expanded ? dpToPx(110) : 0;

        ViewGroup.LayoutParams lp = getBinding().layoutContent.getLayoutParams();
        // 展开更高，收起默认高度
        lp.height = dpToPx(expanded ? 750 : 650);
        getBinding().layoutContent.setLayoutParams(lp);
        getBinding().ivPoster.setTranslationY(translation);
        getBinding().tvCreativeTitle.setTranslationY(translation);
        getBinding().layoutAiActions.setTranslationY(translation);
        getBinding().rvCreative.setTranslationY(translation);
    }

    /**
     * 创建AI回调监听（主线程回调）
     */
    private ApiCallbacks.AiResponseListener buildStreamCallback() {
        if (getBinding() == null || getBinding().etPrompt == null) {
            return null;
        }
        getBinding().etPrompt.setSend(true);
        if (streamCallback == null) {
            streamCallback = new ApiCallbacks.AiResponseListener() {
                @Override
                public void onComplete() {
                    // Acts only while the field is still sending, so a completion after a failure
                    // or a second completion does nothing.
                    if (getBinding() != null && getBinding().etPrompt != null && getBinding().etPrompt.isSending()) {
                        getBinding().etPrompt.setSend(false);
                        Logger.log("isAIRuning =  请求结束" + isAiRunning);
                        // If the typing effect is still running, the reset is deferred to
                        // onStreamFinished, keeping the screen busy until the last character is
                        // shown; usage is recorded only for users who are not VIP.
                        if (getBinding().etPrompt.isTyping()) {
                            // 等待打字效果结束后再重置
                            getBinding().etPrompt.setOnStreamListener(new StreamEditText.OnStreamListener() {
                                @Override
                                public void onStreamFinished() {
                                    if (!VipManager.getInstance().isVip()) {
                                        AdManager.getInstance(BaseApplication.getContext()).recordUsage("", null);
                                    }
                                    resetStreamCallback();
                                }
                            });
                            getBinding().etPrompt.setTypingText("");
                        } else {
                            if (!VipManager.getInstance().isVip()) {
                                AdManager.getInstance(BaseApplication.getContext()).recordUsage("", null);
                            }
                            resetStreamCallback();
                        }
                    }
                }

                @Override
                public void onResult(RequestCall call, String mRequestId, String s, String json) {
                    // Chunks are handed to post, so the view updates below run through the
                    // activity's post rather than directly inside the callback.
                    post(new Runnable() {
                        private void showTypingText(StreamChatStrInfoNew info) {
                            if (getBinding() != null && getBinding().etPrompt != null && info.getChatInfo() != null) {
                                getBinding().etPrompt.setTypingText(info.getChatInfo());
                            }
                        }

                        @Override
                        public void run() {
                            dismissLoading();
                            if (getBinding() != null && getBinding().etPrompt == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.getString("code");
                                // A "406" code cancels the call with no message shown.
                                if ("406".equals(code)) {
                                    call.cancel();
                                    return;
                                }
                                StreamChatStrInfoNew result = GsonUtils.jsonToBean(json, StreamChatStrInfoNew.class);
                                if (result != null && result.code.equals("0")) {
                                    // 首次收到内容时先清空输入框
                                    if (!firstChunkReceived) {
                                        getBinding().etPrompt.resetTyping();
                                        getBinding().etPrompt.setText("");
                                        getBinding().etPrompt.setSend(true);
                                        getBinding().etPrompt.scrollTo(0, 0);
                                        firstChunkReceived = true;
                                    }
                                    // Each chunk's text is passed to setTypingText after a 50 ms
                                    // delay.
                                    postDelayed(() -> {
                                        showTypingText(result);
                                    }, 50);
                                } else if (result.code.equals("400")) {
                                    call.cancel(); //终止请求
                                    if (StringUtil.isEmpty(result.message)) {
                                        result.message = "服务器错误，请修改后重试!";
                                    }
                                    showToast(result.message);

                                } else if("用户id不存在".equals(result.message)){
                                    call.cancel(); //终止请求
                                    Utils.goLogin(AIDrawHbActivity.this);
                                }else {
                                    showToast(result.message);
                                }

                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                                call.cancel();
                                StreamChatErrInfo errInfo = GsonUtils.jsonToBean(json, StreamChatErrInfo.class);
                                if (errInfo != null && errInfo.getCode() == 200) {
                                    try {
                                        if (getBinding() != null && getBinding().etPrompt == null) {
                                            return;
                                        }
                                        //出现了异常，重置
                                        if (!firstChunkReceived) {
                                            getBinding().etPrompt.resetTyping();
                                            getBinding().etPrompt.setText("");
                                            getBinding().etPrompt.setSend(true);
                                            getBinding().etPrompt.scrollTo(0, 0);
                                            firstChunkReceived = true;
                                        }
                                        getBinding().etPrompt.setTypingText(errInfo.getData().getResults().get(0));
                                    } catch (Exception e1) {
                                        if (getBinding() != null && getBinding().etPrompt == null) {
                                            return;
                                        }
                                        if (!firstChunkReceived) {
                                            getBinding().etPrompt.resetTyping();
                                            getBinding().etPrompt.setText("");
                                            getBinding().etPrompt.setSend(true);
                                            getBinding().etPrompt.scrollTo(0, 0);
                                            firstChunkReceived = true;
                                        }
                                        getBinding().etPrompt.setTypingText(errInfo.getMessage());
                                    }
                                }
                            }
                        }
                    });

                }

                @Override
                public void onSensitive(String errCode, List<String> illegalWords, String errMessage) {
                    if (getBinding().etPrompt == null) {
                        return;
                    }
                    dismissLoading();
                    getBinding().etPrompt.setSend(false);
                    Logger.log("isAIRuning =  请求失败2" + isAiRunning);
                    resetStreamCallback();
                    restorePrompt(illegalWords);
                    if (illegalWords != null && !illegalWords.isEmpty()) {
                        showToast("含敏感词：" + illegalWords.get(0) + "，请修改后重试!");
                    } else if (!StringUtil.isEmpty(errMessage)) {
                        showToast(errMessage);
                    }
                }

                @Override
                public void onError() {
                    if (getBinding() == null) {
                        return;
                    } else {
                        dismissLoading();
                        getBinding().etPrompt.setSend(false);
                        Logger.log("isAIRuning =  请求失败1" + isAiRunning);
                        resetStreamCallback();
                    }
                }
            };
        }
        return streamCallback;
    }

    /**
     * 重置生成状态并移除流式回调
     */
    private void resetStreamCallback() {
        if (getBinding() == null || getBinding().etPrompt == null) {
            return;
        }
        isAiRunning = false;
        //移除流式回调
        getBinding().etPrompt.setOnStreamListener(null);
        updateGenerateState();
    }

    private void restorePrompt(List<String> illegalWords) {
        if (getBinding() == null || getBinding().etPrompt == null) {
            return;
        }
        // Falls back to the field's current text when no prompt was saved, for example when a
        // stream started with an empty lastPrompt.
        String failPrompt = StringUtil.isEmpty(lastPrompt) ? getBinding().etPrompt.getText().toString() : lastPrompt;

        // stopTyping runs before setText, so the typing effect cannot keep writing AI text over
        // the restored prompt.
        getBinding().etPrompt.resetTyping();
        getBinding().etPrompt.setText(failPrompt);

        if (illegalWords != null && !illegalWords.isEmpty()) {
            // Illegal words, the field and the restored prompt are passed together to
            // Utils.illegalMessageCode, and the cursor is then moved to the end of the text.
            Utils.illegalMessageCode(illegalWords, getBinding().etPrompt, failPrompt);
        }
        if (!StringUtil.isEmpty(failPrompt)) {
            getBinding().etPrompt.setSelection(failPrompt.length());
        }
    }
}
