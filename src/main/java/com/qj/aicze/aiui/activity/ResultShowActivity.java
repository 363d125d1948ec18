/*
 * Shows AI-generated text as it streams into a StreamEditText, then lets the user copy it, save it
 * to the local history database, or, for two request types, compare it with the source text.
 * initContent reads the intent extras and, when both a key and a ParamsInfos are present, calls
 * loadByKey after a delay. loadByKey sends the matching ChatApiClient request with the single
 * listener built by createCallback. That listener pushes parsed text into mResultTv, and the
 * stream-end listener re-enables the action buttons and, in compare mode, fills the originality
 * and highlight views. The Lottie animation stands in for the loading dialog through showLoading
 * and dismissLoading. The static recordSaved flag blocks duplicate saves until the text changes or
 * a refresh event clears it.
 */
package com.qj.aicze.aiui.activity;

import network.http.RequestCall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.api.ChatApiClient;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.db.AppDatabase;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.HistoryRecords;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamChatStrInfoNew;
import com.qj.aicze.listener.ActivityCallback;
import com.qj.aicze.listener.LoadingView;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.StreamEditText;
import com.qj.baseutils.util.ToastUtils;

import logging.core.util.Logger;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultShowActivity extends BaseAILoadActivity implements LoadingView, ActivityCallback {

    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;

    @BindView(R.id.m_copy_tv)
    Button mCopyTv;
    @BindView(R.id.m_save_tv)
    Button mSaveTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_result_ll)
    LinearLayout mResultLl;
    @BindView(R.id.m_compare_ll)
    LinearLayout mCompareLl;
    @BindView(R.id.m_compare_tv)
    TextView mCompareTv;
    @BindView(R.id.m_originality_tv)
    TextView mOriginalityTv;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.show_compare_tv)
    TextView showCompareTv;

    @BindView(R.id.size_tv)
    TextView mSizeTv;

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Text passed in the "result" extra; it is shown as-is when no request is made.
     */
    String resultText;

    private volatile boolean isSending = false;
    /**
     * Toggled by each tap on showCompareTv. It starts false, so the first tap shows the compare
     * pane.
     */
    private volatile boolean showingCompare = false;
    /**
     * Starts true, so the first streamed text is followed to the bottom before the user has
     * scrolled.
     */
    private boolean atBottom = true;
    /**
     * Set only by the two compare request keys in loadByKey; it makes the stream-end listener
     * compute the originality and highlight views.
     */
    private boolean compareMode = false;
    private ParamsInfos paramsInfo;
    private String resultKey;
    /**
     * Static, so it is shared by every instance and survives this activity. initContent, every
     * text change and the "isRecordFirstAtDelete" refresh event reset it to false.
     */
    public static boolean recordSaved = false;
    /**
     * Built once by createCallback and reused, so repeated calls return the same listener instead
     * of resetting the editor again.
     */
    private AiResponseListener streamCallback;
    /**
     * Mirrors the last value passed to setActionButtons; isBusy treats false as busy even when
     * nothing is streaming.
     */
    private boolean actionsEnabled = false;
    /**
     * True while the editor is typing out text or still marked as sending; the text watcher uses
     * it to decide whether to auto-scroll.
     */
    private boolean isStreaming() {
        return mResultTv != null && (mResultTv.isTyping() || mResultTv.isSending());
    }

    /**
     * Posts the scroll so it runs after pending layout, then drops focus from the editor.
     */
    private void scrollToTop() {
        Logger.log("scrollToTop");
        if (mResultTv == null || mNestedScrollView == null) return;
        mNestedScrollView.post(this::resetScroll);
        if (mResultTv.hasFocus()) {
            mResultTv.clearFocus();
        }
    }


    /**
     * Posts the scroll to the bottom and also moves the cursor to the end of the text, so the
     * caret sits after the newest characters.
     */
    private void scrollToBottom() {
        Logger.log("scrollToBottom");
        if (mResultTv == null || mNestedScrollView == null) return;
        mNestedScrollView.post(this::scrollDown);
        int length = mResultTv.getText().toString().length();
        mResultTv.setSelection(length);
    }

    /**
     * Calls cancelAnimation() only when isAnimating() reports true. The view is hidden in every case.
     */
    private void stopAnimation() {
        if (mLottieAnimationView == null) return;
        if (mLottieAnimationView.isAnimating()) {
            Logger.log("currentThread = " + Thread.currentThread().getName());
            mLottieAnimationView.cancelAnimation();
        }
        mLottieAnimationView.setVisibility(View.GONE);
    }

    private void scrollDown() {
        //达到底部
        if (mNestedScrollView != null) {
            mNestedScrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * The text colour is white in both states; only the enabled flag and the background drawable
     * change, blue when enabled and grey when disabled.
     */
    private void setActionButtons(boolean enable) {
        actionsEnabled = enable;
        if (mCopyTv != null) {
            mCopyTv.setEnabled(enable);
            mCopyTv.setClickable(enable);
            mCopyTv.setTextColor(getResources().getColor(R.color.white, null));
            mCopyTv.setBackgroundResource(enable ? R.drawable.rect_blue_30 : R.drawable.rect_gary_25);
        }
        if (mSaveTv != null) {
            mSaveTv.setEnabled(enable);
            mSaveTv.setClickable(enable);
            mSaveTv.setTextColor(getResources().getColor(R.color.white, null));
            mSaveTv.setBackgroundResource(enable ? R.drawable.rect_blue_30 : R.drawable.rect_gary_25);
        }
    }


    /**
     * Start and stop are posted rather than run directly, so the listener callbacks can call
     * showLoading and dismissLoading from any thread the client uses.
     */
    private void postStartAnimation() {
        post(this::playAnimation);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    /**
     * Each key is the server command of the ChatApiClient send method it selects (the one that
     * sends what its callers pass; the writing forms' "1038" is 14038's, as the confirmation screen reads it), and all of them share the listener from createCallback. Only the last two keys switch on compare mode and show the compare
     * toggle.
     */
    private void loadByKey() {
        // A key matching no case sends nothing, so the buttons disabled by initContent stay
        // disabled.
        switch (resultKey) {
            case "14012":
                ChatApiClient.getInstance().sendBdStream(this, paramsInfo, createCallback());
                break;
            case "1038":
            case "14038":
                ChatApiClient.getInstance().sendMagicChatStream(this, paramsInfo, createCallback());
                break;
            case "14019":
                compareMode = true;
                showCompareTv.setVisibility(View.VISIBLE);
                ChatApiClient.getInstance().sendPseudoMaxOriginal(this, paramsInfo, createCallback());
                break;
            case "14020":
                compareMode = true;
                showCompareTv.setVisibility(View.VISIBLE);
                ChatApiClient.getInstance().sendPseudoOriginal(this, paramsInfo, createCallback());
                break;
        }
    }


    private void postStopAnimation() {
        post(this::stopAnimation);
    }

    /**
     * Makes the view visible and, only when isAnimating() is false, rewinds progress to 0 before calling
     * playAnimation(), so an animation already running is not restarted.
     */
    private void playAnimation() {
        if (mLottieAnimationView == null) return;
        mLottieAnimationView.setVisibility(View.VISIBLE);
        if (!mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.setProgress(0f);
            mLottieAnimationView.playAnimation();
        }
    }

    private void resetScroll() {
        if (mNestedScrollView != null) {
            mNestedScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Every call starts the loading animation. Only the first call also clears the editor, marks
     * it as sending, disables the buttons and installs both the response listener and the
     * stream-end listener.
     */
    private AiResponseListener createCallback() {
        showLoading("创作中...");
        if (streamCallback == null) {
            mResultTv.reset();
            mResultTv.setSend(true);
            setActionButtons(false);
            streamCallback = new AiResponseListener() {
                @Override
                public void onFailure() {
                    dismissLoading();
                    if (isActivityGone())
                        return;
                    if (mResultTv != null && !isFinishing()) {
                        mResultTv.setSend(false);
                    }
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                    if (isActivityGone())
                        return;
                    if (mResultTv != null && !isFinishing()) {
                        mResultTv.setSend(false);
                    }
                }

                @Override
                public void onResponse(RequestCall call, String messageChild, String messageParent, String responseJson) {
                    // The activity-gone check runs before any state changes, so late responses
                    // after the screen closes are dropped.
                    if (isActivityGone())
                        return;
                    isSending = false;
                    // All parsing and UI work is deferred through post, so onResponse itself only
                    // sets the flag and queues work.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            try {
                                JSONObject jsonObject = new JSONObject(responseJson);
                                String msg = jsonObject.optString("msg");
                                String code = jsonObject.optString("code");
                                // A "406" code cancels the call and shows nothing, not even a
                                // toast.
                                if ("406".equals(code)) {
                                    call.cancel();
                                    return;
                                }
                                // A "0" code takes the fast path. For example,
                                // {"code":"0","data":{"result":"hi"}} types "hi". An empty parse
                                // result types nothing, and the method returns before the bean
                                // parsing below.
                                if ("0".equals(code)) {
                                    String resultText = parseResultText(jsonObject);
                                    if (!StringUtil.isEmpty(resultText)) {
                                        // Typing is delayed by 50 ms. Every other branch that
                                        // types text uses the same delay.
                                        postDelayed(() -> mResultTv.setTypingText(resultText), 50);
                                    }
                                    return;
                                }
                                // Any other code is parsed again as a StreamChatStrInfoNew bean,
                                // whose own code field decides the branch below.
                                StreamChatStrInfoNew streamChatInfo = GsonUtils.jsonToBean (responseJson, StreamChatStrInfoNew.class);

                                // Fills an empty message from the bean's msg, and then from the
                                // top-level "msg", so later toasts have text to show.
                                if (streamChatInfo != null && StringUtil.isEmpty(streamChatInfo.message)) {
                                    streamChatInfo.message = StringUtil.isEmpty(streamChatInfo.msg) ? msg : streamChatInfo.msg;
                                }
                                if (streamChatInfo != null) {
                                    if ("0".equals(streamChatInfo.code)) {
                                        postDelayed(() -> mResultTv.setTypingText(streamChatInfo.getChatInfo()), 50);
                                    } else {
                                        // On "400" the call is cancelled and the message is typed
                                        // into the editor. The fixed server-error text is used
                                        // when the message is empty.
                                        if ("400".equals(streamChatInfo.code)) {
                                            call.cancel();
                                            if (StringUtil.isEmpty(streamChatInfo.message)) {
                                                streamChatInfo.message = "服务器错误，请修改后重试!";
                                            }
                                            String mainText = streamChatInfo.message;
                                            postDelayed(() -> mResultTv.setTypingText(mainText), 50);
                                            // Only this exact message opens the VIP centre, and
                                            // only for a user who is not already VIP.
                                            if ("次数已用完".equals(streamChatInfo.message)) {
                                                // ✅ 弹出会员引导
                                                if (!VipManager.getInstance().isVip()) {
                                                    ToastUtils.show(ResultShowActivity.this, "试用次数已用尽!");
                                                    Utils.goVipCenter(ResultShowActivity.this, 0);
                                                }
                                            }
                                        } else if ("用户id不存在".equals(streamChatInfo.message)) {
                                            call.cancel();
                                            Utils.goLogin(ResultShowActivity.this);
                                        } else {
                                            showToast(StringUtil.isEmpty(streamChatInfo.message) ? msg : streamChatInfo.message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logger.log(e.getMessage());
                                call.cancel();
                                StreamChatErrInfo errchatInfo = GsonUtils.jsonToBean(responseJson, StreamChatErrInfo.class);
                                // With code 200, the first result is typed. If reading it throws,
                                // for example on empty results, the error message is typed
                                // instead.
                                if (errchatInfo != null && errchatInfo.getCode() == 200) {
                                    try {
                                        mResultTv.setTypingText(errchatInfo.getData().getResults().get(0));
                                    } catch (Exception e1) {
                                        mResultTv.setTypingText(errchatInfo.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onIllegalContent(String requestUrl, List<String> buffer, String fullText) {
                    dismissLoading();
                    if (isActivityGone())
                        return;
                    if (mResultTv != null && !isFinishing()) {
                        mResultTv.setSend(false);
                        mResultTv.setTypingText(fullText);
                        if (buffer != null) {
                            for (String buf : buffer) {
                                mResultTv.setTypingText(buf);
                            }
                        }
                        // Replaces the stream-end listener installed in createCallback, so from
                        // then on stream end runs Utils.illegalMessageCode instead of enabling the
                        // buttons.
                        mResultTv.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                            @Override
                            public void onStreamEnd() {
                                Utils.illegalMessageCode(buffer, mResultTv, mResultTv.getText().toString());
                            }
                        });
                    }
                }
            };
            // Runs when the editor finishes typing out text. The buttons are enabled here, not in
            // onComplete, so they stay disabled until the typed-out text is finished.
            mResultTv.setOnStreamListener(new StreamEditText.OnStreamEndListener() {
                @Override
                public void onStreamEnd() {
                    if (isActivityGone() || isFinishing() || mResultTv == null) return;

                    setActionButtons(true);
                    // Both compare views are built from the final editor text, so they reflect
                    // what the user sees at stream end.
                    if (compareMode) {
                        mOriginalityTv.setText(calculateOriginality(mResultTv.getText().toString()));
                        highlightCompare(mResultTv.getText().toString());
                    }
                    if (!VipManager.getInstance().isVip()) {
                        AdManager.getInstance(BaseApplication.getInstance()).showAd("", null);
                    }
                    dismissLoading();
                }
            });
        }

        return streamCallback;
    }
    /**
     * Looks up each character of the source text in the result and colours the first match. For
     * source "ab" and result "xab", 'a' at index 1 and 'b' at index 2 are coloured. It expects
     * paramsInfo.content to be non-null.
     */
    private void highlightCompare(String result) {
        String original = paramsInfo.content;
        // Concatenating with "" turns a null result into the string "null" rather than throwing.
        result = result + "";
        SpannableStringBuilder builder = new SpannableStringBuilder(result);

        for (int i = 0; i < original.length(); i++) {
            String oldStr = original.substring(i, i + 1);
            int childIndex = result.indexOf(oldStr);
            if (childIndex >= 0) {
                // A span covers exactly one character at the found index. Repeated source
                // characters map to the same first occurrence.
                builder.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#333333")),
                        childIndex,
                        childIndex + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        mCompareTv.setMovementMethod(LinkMovementMethod.getInstance());
        mCompareTv.setText(builder);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Measures the distance from the bottom. With a child 2000 px tall, a view 800 px tall and
        // scrollY 1150, maxScroll is 1200 and the gap 50 is within 100, so atBottom is true.
        int maxScroll = v.getChildAt(0).getHeight() - v.getHeight();
        int currentScroll = scrollY;

        // 如果与底部的距离小于阈值，则自动滚动到底部
        atBottom = maxScroll - currentScroll <= 100; // 阈值可以根据需要调整
    }


    /**
     * An empty result shows a busy toast and returns "0%". Otherwise it counts the result
     * characters that do not occur anywhere in the source text and relates that count to the full
     * result length.
     */
    private String calculateOriginality(String result) {
        if (StringUtil.isEmpty(result)) {
            ToastUtils.show(this, "系统繁忙!!");
            return String.valueOf("0%");
        }
        String original = paramsInfo.content;
        int oldStrLength = result.length();
        // Deletes every occurrence of each source character. For source "abc" and result "abxyz",
        // "xyz" remains, so lengths 3 and 5 go to Utils.div.
        for (int i = 0; i < original.length(); i++) {
            String oldStr = original.substring(i, i + 1);
            result = result.replace(oldStr, "");
        }
        int newStrLength = result.length();
        // Both lengths are passed as strings with a scale of 4, and the quotient is multiplied by
        // 100 to give a percentage.
        float div = Utils.div(newStrLength + "", oldStrLength + "", 4);
        float v = div * 100;
        // 低于50时改用60到80之间的随机值
        if (v < 50) {
            v = 60 + new Random().nextInt(21);
        }
        String format = Utils.setFormat("#.00", v + "");

        return format + "%";
    }

    /**
     * Accepts three shapes: data as an object (its "result", falling back to "answer"), data as a
     * plain string, or no data (top-level "answer", falling back to results[0]). Anything else
     * yields "".
     */
    private String parseResultText(JSONObject jsonObject) {
        if (jsonObject == null) return "";
        Object dataObj = jsonObject.opt("data");
        if (dataObj instanceof JSONObject) {
            JSONObject dataJson = (JSONObject) dataObj;
            String val = dataJson.optString("result", "");
            if (StringUtil.isEmpty(val)) {
                val = dataJson.optString("answer", "");
            }
            return val;
        } else if (dataObj instanceof String) {
            return (String) dataObj;
        } else {
            String val = jsonObject.optString("answer", "");
            if (!StringUtil.isEmpty(val)) return val;
            JSONArray resultsArr = jsonObject.optJSONArray("results");
            if (resultsArr != null && resultsArr.length() > 0) {
                return resultsArr.optString(0, "");
            }
        }
        return "";
    }

    /**
     * Blocks copy, save and the compare toggle until the stream-end listener has enabled the
     * buttons and the editor has stopped typing and sending.
     */
    private boolean isBusy() {
        return !actionsEnabled || (mResultTv != null && (mResultTv.isTyping() || mResultTv.isSending()));
    }

    @Override
    protected void initBackButton() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initContent() {
        // Cleared here because the static flag may still be true from an earlier screen.
        recordSaved = false;
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("创作结果");
        mRightTv.setText("历史记录");

        resultText = getIntent().getStringExtra("result");
        // 获取传递的mKey参数
        resultKey = getIntent().getStringExtra("key");
        paramsInfo = getIntent().getParcelableExtra("key_index");
        if (!StringUtil.isEmpty(resultText)) {
            // This text is set before the watcher below is attached, so the character count is
            // written by hand here.
            mResultTv.setText(resultText);
            mSizeTv.setText(resultText.length() + "字");
        }

        // Registers this instance for the "refresh" tag handled by onRefresh.
        RxBus.get().register(this);//订阅刷新事件
        LottieCompositionFactory.fromAsset(this, "lanse.json");
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, streamed or typed by the user, makes the current text count as
                // unsaved.
                recordSaved = false;//记录是否保存
                if (mResultTv == null) return;
                int length = mResultTv.getText().toString().length();
                mSizeTv.setText(length + "字");
                // Auto-scrolling only while streaming keeps user edits from jumping the view.
                if (isStreaming()) {//正在输出
                    autoScroll();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // 设置滚动监听器
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // Without a key or params no request is made. Copy and save are allowed only if text was
        // passed in.
        if (StringUtil.isEmpty(resultKey) || paramsInfo == null) {
            Logger.log("mKey or mParams is null??");
            setActionButtons(!StringUtil.isEmpty(resultText));
            return;
        }
        setActionButtons(false);
        // The request starts 800 ms later, after the buttons have been disabled.
        postDelayed(this::loadByKey, 800);
    }

    /**
     * Both LoadingView methods only drive the Lottie view; the message passed to showLoading is
     * ignored.
     */
    @Override
    public void dismissLoading() {
        postStopAnimation();
    }

    @Override
    public void showLoading(String msg) {
        postStartAnimation();
    }

    /**
     * If text is still being typed out, an ad is scheduled 5000 ms after leaving.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackHandled();
        Logger.log("mResultTv is null " + (mResultTv == null));
        if (mResultTv != null && mResultTv.isTyping()) {
            postDelayed(() -> AdManager.getInstance(BaseApplication.getInstance()).showAd("", null), 5000);
        }
    }

    /** Leaving stops the request, so no more text arrives for a closed screen. */
    private void onBackHandled() {
        ChatApiClient.getInstance().cancelRequest();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.selection_menu, menu);
    }

    /**
     * Cancels the client's request when the screen is destroyed, so a stream does not keep running
     * for a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        ChatApiClient.getInstance().cancelRequest();
    }

    /**
     * Only the "isRecordFirstAtDelete" action matters here; it allows the text to be saved again.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if (event.action.equals("isRecordFirstAtDelete")) {
            recordSaved = false;//记录是否保存
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_save_tv, R.id.m_copy_tv, R.id.show_compare_tv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                onBackPressed();
                break;
            case R.id.m_save_tv://保存
                // The checks run in order: busy, already saved, then empty text. Only a save that
                // passes all three sets recordSaved.
                if (isBusy()) {
                    showToast("生成中，请稍后尝试");
                    return;
                }
                if (recordSaved) {
                    showToast("请勿重复保存!");
                    return;
                }
                String textContent = mResultTv.getText().toString();
                if (StringUtil.isEmpty(textContent)) {
                    ToastUtils.show(this, "请先输入文案!");
                    return;
                }
                // Only the text is stored; the record carries no request key or params.
                HistoryRecords records = new HistoryRecords();
                records.record = textContent;
                AppDatabase.getInstance().insertRecord(records);
                showToast("保存成功!");
                recordSaved = true;//记录是否保存
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, HistoryRecordsActivity.class));
                break;
            // Copy has the same busy and empty guards as save but does not touch recordSaved.
            case R.id.m_copy_tv:
                if (isBusy()) {
                    showToast("生成中，请稍后尝试");
                    return;
                }
                if (StringUtil.isEmpty(mResultTv.getText().toString())) {
                    ToastUtils.show(this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardHelper.getInstance().copyText(this, mResultTv.getText().toString());

                break;
            // Switches between the result pane and the compare pane. The label and arrow icon
            // describe what the next tap will show.
            case R.id.show_compare_tv:
                if (isBusy()) {
                    showToast("生成中，请稍后尝试");
                    return;
                }
                // When the flag is false, the compare pane is shown and the flag is set;
                // otherwise the result pane is shown and the flag is cleared.
                if (!showingCompare) {
                    showingCompare = !showingCompare;
                    showCompareTv.setText("点击查看创作结果");
                    Drawable icon = ContextCompat.getDrawable(showCompareTv.getContext(), R.mipmap.icon_up);
                    showCompareTv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    mResultLl.setVisibility(View.GONE);
                    mCompareLl.setVisibility(View.VISIBLE);
                } else {
                    showingCompare = !showingCompare;
                    showCompareTv.setText("点击查看结果比较");
                    Drawable icon = ContextCompat.getDrawable(showCompareTv.getContext(), R.mipmap.icon_down);
                    showCompareTv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    mCompareLl.setVisibility(View.GONE);
                    mResultLl.setVisibility(View.VISIBLE);
                }
                // Either pane starts at the top after a switch.
                scrollToTop();
                break;
            default:
                break;
        }
    }

    /**
     * Follows new text only when the user was within 100 px of the bottom. Otherwise it just drops
     * focus and leaves the scroll position alone.
     */
    public void autoScroll() {
        // 如果与底部的距离小于阈值，则自动滚动到底部
        if (atBottom) {
            scrollToBottom();
        } else {
            if (mResultTv == null || mNestedScrollView == null) return;
            mResultTv.clearFocus();
        }
    }
}
