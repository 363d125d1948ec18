/*
 * Shows a streamed AI-generated result for one task and lets the user copy it or pass it to the
 * dubbing or teleprompter screens. The screen is started with a task type, a parameter bundle and
 * the source text. After a short delay, runTask picks a StreamChatApi request by task type and
 * hands it the shared ResultListener from getStreamCallback. Each chunk reaches onTaskDone, is
 * parsed and typed into the StreamEditText, and a text watcher plus the scroll and touch listeners
 * keep the view at the bottom unless the user has scrolled away. When the stream closes and typing
 * ends, the action buttons unlock; leaving the screen cancels pending work and the stream.
 */
package com.qj.aicze.xzui.activity;

import okhttp3.sse.EventSource;

import logging.core.util.Logger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.callback.ResultListener;
import com.qj.aicze.api.requests.StreamChatApi;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatErrInfo;
import com.qj.aicze.network.bean.StreamChatStrInfo;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.StreamEditText;
import com.qj.aicze.xzui.BaseAILoadActivity;
import com.qj.aicze.xzui.activity.dub.DubMainActivity;
import com.qj.aicze.xzui.activity.home.TeleprompterActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FlowResultActivity extends BaseAILoadActivity implements ToastHelper, MainThreadScheduler {
    /**
     * Extra keys shared by launch and initView; their string values differ from their names, so
     * both sides must use these constants rather than literals.
     */
    private final static String KEY_AGE = "key";
    private final static String KEY_PARAMS = "key_index";
    private final static String KEY_OLD = "oldText";

    /**
     * Chooses the request in runTask; initView starts no request when this is null or empty.
     */
    private String taskType;
    private String oldText;
    private ParamsInfos params;
    private volatile boolean running = false;
    /**
     * Built on the first getStreamCallback call and reused for every later request.
     */
    private ResultListener streamCallback;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_result_tv)
    StreamEditText mResultTv;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_dub)
    TextView tvDub;
    @BindView(R.id.tv_teleprompter)
    TextView tvTeleprompter;
    @BindView(R.id.tv_old_text)
    TextView tvOldText;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.animation_view)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_size)
    TextView mSizeTv;
    /**
     * isAtBottom is refreshed on each scroll by updateAtBottom; autoScroll is cleared while the
     * user touches the scroller and restored from isAtBottom on release; continueMode is set to
     * true for two task types in runTask.
     */
    private boolean isAtBottom = true;
    private boolean autoScroll = true;
    private boolean continueMode = false;

    String resultText;

    /**
     * params travels as a Parcelable extra and is read back with getParcelableExtra in initView; a
     * null params or an empty key makes initView log and run nothing.
     */
    public static void launch(Context context, String key, ParamsInfos params, String oldText) {
        Intent intent = new Intent(context, FlowResultActivity.class);
        intent.putExtra(KEY_AGE, key);
        intent.putExtra(KEY_PARAMS, params);
        intent.putExtra(KEY_OLD, oldText);
        context.startActivity(intent);
    }

    /**
     * Each call clears the result view and its typing text and shows the loading animation before
     * returning the listener, so every request starts from an empty field; the listener object
     * itself is created only once.
     */
    private ResultListener getStreamCallback() {
        showProgress("创作中...");
        mResultTv.setText("");
        mResultTv.clearTypingText();
        if (streamCallback == null) {
            streamCallback = new ResultListener() {
                @Override
                public void onTaskDone(EventSource api, String taskId, String extra, String text) {
                    // All handling is queued through postRunnable, so the destroyed and finishing
                    // checks run inside the queued task, because the screen may close before it
                    // runs.
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityDestroyed()) {
                                return;
                            }
                            dismissProgress();
                            if (mResultTv == null || isFinishing()) return;
                            try {
                                // The code field is read as a string first; "406" only cancels the
                                // stream and shows nothing. If the text is not JSON or has no
                                // code, JSONObject throws and the catch branch below takes over.
                                String code = new JSONObject(text).getString("code");
                                if ("406".equals(code)) {
                                    api.cancel();
                                } else {
                                    StreamChatStrInfo chatInfo = GsonUtils.jsonToBean(text, StreamChatStrInfo.class);
                                    if (chatInfo != null && chatInfo.code == 200) {
                                        // A 200 chunk is shown 50 ms later through showChatInfo,
                                        // which types its text and scrolls.
                                        postRunnableDelayed(() -> {
                                            showChatInfo(chatInfo);
                                        }, 50);
                                    } else {
                                        // For 400 the stream is cancelled, a blank message is
                                        // replaced with a default, and the message is typed into
                                        // the result view; when it equals the quota text and the
                                        // user is not VIP, a toast is shown and the charge screen
                                        // opens.
                                        if (chatInfo.code == 400) {
                                            api.cancel();
                                            if (StringUtil.isEmpty(chatInfo.message)) {
                                                chatInfo.message = "服务器错误，请修改后重试!";
                                            }
                                            postRunnableDelayed(() -> {
                                                showMessage(chatInfo);
                                            }, 50);
                                            if ("次数已用完".equals(chatInfo.message) && !ChargeManager.getInstance().isVip()) {
                                                ToastUtils.showToast(FlowResultActivity.this, R.string.trial_procedure);
                                                Utils.goCharge(FlowResultActivity.this);
                                            }
                                        } else if ("用户id不存在".equals(chatInfo.message)) {
                                            api.cancel();
                                            Utils.goLogin(FlowResultActivity.this);
                                        } else {
                                            showTextToast(chatInfo.message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Fallback path: the stream is always cancelled, then the text is
                                // parsed as StreamChatErrInfo. With code 200, the first entry of
                                // data.results is typed; if reaching it throws (for example null
                                // data or an empty list), the message is typed instead. Any other
                                // code shows nothing.
                                Logger.error(e.getMessage());
                                api.cancel();
                                StreamChatErrInfo chatInfo = GsonUtils.jsonToBean(text, StreamChatErrInfo.class);
                                if (chatInfo != null && chatInfo.getCode() == 200) {
                                    try {
                                        mResultTv.setTypingText(chatInfo.getData().getResults().get(0));
                                    } catch (Exception e1) {
                                        mResultTv.setTypingText(chatInfo.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onIllegal(String message, List<String> data, String extra) {
                    // Unlike onTaskDone, this runs directly rather than through postRunnable. It
                    // types a fixed notice and installs an empty stream listener, so the button
                    // unlocking attached in onClose is not attached here and dub and teleprompter
                    // stay unclickable.
                    if (isActivityDestroyed()) {
                        return;
                    }
                    dismissProgress();
                    if (mResultTv == null || isFinishing()) return;
                    mResultTv.setSend(false);
                    mResultTv.setTypingText("对不起，我是人工智能大数据，我还没有学会回答您的问题，我还正在努力学习中，请排除提问中政治敏感的问题，否则有被封号的风险！");

                    if (data!=null) {
                        for(String tips : data){
                        }
                    }
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener(){

                        @Override
                        public void onClose() {

                        }
                    });
                }

                // The stream has ended; the listener attached here runs when the StreamEditText
                // reports its own close. Non-VIP users are charged a coin through consumeVipCoin
                // with empty arguments, and the button backgrounds and clickability are restored.
                @Override
                public void onClose() {
                    if (isActivityDestroyed()) {
                        return;
                    }
                    dismissProgress();
                    if (mResultTv == null || isFinishing()) return;
                    mResultTv.setSend(false);
                    mResultTv.setOnStreamListener(new StreamEditText.OnStreamListener() {
                        @Override
                        public void onClose() {
                            boolean isSend = continueMode;
                            if (!ChargeManager.getInstance().isVip()) {
                                VipManager.getInstance(FlowResultActivity.this).consumeVipCoin("", null);
                            }
                            tvCopy.setBackgroundResource(R.drawable.rect_4674f9_r16);
                            tvDub.setClickable(true);
                            tvTeleprompter.setClickable(true);
                            tvTeleprompter.setBackgroundResource(R.drawable.rect_4674f9_r8);
                            tvDub.setBackgroundResource(R.drawable.rect_21b458_r8);
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // A failed request only hides the loading animation and clears the send state;
                    // the buttons stay locked because no stream listener is attached.
                    if (isActivityDestroyed()) {
                        return;
                    }
                    dismissProgress();
                    if (mResultTv == null || isFinishing()) return;
                    mResultTv.setSend(false);
                }
            };
        }
        return streamCallback;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow_result;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initView() {
        // Dub and teleprompter start unclickable and are unlocked only by onClose's stream
        // listener; copy is never locked, but it checks isTyping itself.
        applyImmersionBarFull(mRootLl, true, true);
        mTitleTv.setText("创作结果");
        taskType = getIntent().getStringExtra(KEY_AGE);
        params = getIntent().getParcelableExtra(KEY_PARAMS);
        oldText = getIntent().getStringExtra(KEY_OLD);
        tvTeleprompter.setClickable(false);
        tvDub.setClickable(false);
        tvOldText.setText(oldText);
        mResultTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change refreshes the counter, for example 120 characters gives "共120字".
                // Auto-scroll runs only while the field is typing, so later edits by the user do
                // not move the view.
                if (mResultTv != null) {
                    int size = mResultTv.getText().toString().length();
                    mSizeTv.setText("共" + size + "字");
                    if (mResultTv.isTyping()) {
                        autoScrollIfNeeded();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The cast selects the NestedScrollView listener type for the lambda.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateAtBottom( v,scrollX,scrollY,oldScrollX,oldScrollY));
        mNestedScrollView.setOnTouchListener((v, event) -> onScrollTouch(v, event));

        if (!StringUtil.isEmpty(taskType) && params != null) {
            // The request starts 800 ms after setup through the same scheduler that onBackPressed
            // clears with cancelAllRunnables.
            postRunnableDelayed(()->runTask(),800);
        } else {
            Logger.error("mKey or mParams is null??");
        }
    }

    /**
     * Counts as at bottom within 100 px of the end. Example: content height 2000, viewport 800,
     * scrollY 1150 gives a remainder of 50, which is at most 100, so isAtBottom becomes true;
     * scrollY 1000 gives 200, so it becomes false.
     */
    private void updateAtBottom(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int childHeight = v.getChildAt(0).getHeight();
        int scrollViewHeight = v.getHeight();
        int remainingScroll = childHeight - scrollViewHeight - scrollY;
        // 用户可能在底部
        isAtBottom = remainingScroll <= 100;
    }

    /**
     * Down and move events pause auto-scroll. Up and cancel resume it only if the last scroll left
     * the view near the bottom, so releasing mid-text keeps the user's position.
     */
    private boolean onScrollTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:autoScroll = false; // 用户开始手动移动
                break;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false; // 用户移动，停止自动滚动
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScroll = isAtBottom; // 恢复到底部时自动滚动
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * When auto-scroll is paused, focus is cleared from the result field only while dub is still
     * unclickable, which is the case until onClose's stream listener has run.
     */
    public void autoScrollIfNeeded() {
        if (autoScroll) {
            // 自动滚动到底部
            scrollToEnd();
        }else if (mResultTv != null && mNestedScrollView != null){
            if (!tvDub.isClickable()){
                mResultTv.clearFocus();
            }
        }
    }

    private void showLoadingOnUi() {
        postRunnable(() -> playLoadingAnimation());
    }

    /**
     * Called through showLoadingOnUi; the view is made visible even if it is already animating.
     */
    private void playLoadingAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(View.VISIBLE);
            // The animation restarts from progress 0 only when isAnimating() reports false.
            if (!mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.setProgress(0);
                mLottieAnimationView.playAnimation();
            }
        }
    }
    private void hideLoadingOnUi() {
        postRunnable(() -> stopLoadingAnimation());
    }

    /**
     * The animation is cancelled only if it is running, but the view is hidden in every case.
     */
    private void stopLoadingAnimation() {
        if (mLottieAnimationView != null) {
            if (mLottieAnimationView.isAnimating()) {
                mLottieAnimationView.cancelAnimation();
            }
            mLottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * The scroll is posted so it runs after the newly added text has been laid out; the caret is
     * moved to the end at once.
     */
    private void scrollToEnd() {
        if (mResultTv == null || mNestedScrollView == null){
            return;
        }
        mNestedScrollView.post(() -> scrollToBottom());
        int textLength = mResultTv.getText().toString().length();
        mResultTv.setSelection(textLength);
    }

    private void scrollToBottom() {
        if (mNestedScrollView != null) {
            mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        }
    }

    /**
     * The message argument is ignored; progress is shown only as the Lottie animation.
     */
    @Override
    public void showProgress(String message) {
        showLoadingOnUi();
    }

    @Override
    public void dismissProgress() {
        hideLoadingOnUi();
    }

    /**
     * initView calls this only with a non-empty taskType. A type outside these four cases sends no
     * request and never calls getStreamCallback, so no loading is shown. Two types also set
     * continueMode before requesting.
     */
    private void runTask() {
        switch (taskType){
            case "1012":
                StreamChatApi.getInstance().requestBdStream(params, getStreamCallback());
                break;
            case "1019":
                continueMode = true;
                StreamChatApi.getInstance().requestPseudoBd(params, getStreamCallback());
                break;
            case "1020":
                continueMode = true;
                StreamChatApi.getInstance().requestPseudoMaxBd(params, getStreamCallback());
                break;
            case "1038":
                StreamChatApi.getInstance().requestMagicChatStream(params, getStreamCallback());
                break;
        }
    }

    /**
     * Types one chunk and scrolls. The button backgrounds are switched to the drawables used while
     * streaming; onClose's stream listener sets them back.
     */
    private void showChatInfo(StreamChatStrInfo chatInfo) {
        if (isActivityDestroyed()) {
            return;
        }
            mResultTv.setTypingText(chatInfo.getChatInfo());
            scrollToEnd();
            tvCopy.setBackgroundResource(R.drawable.rect_504674f9_r16);
            tvTeleprompter.setBackgroundResource(R.drawable.rect_504674f9_r8);
            tvDub.setBackgroundResource(R.drawable.rect_5021b458_r8);
    }

    /**
     * Types the server message into the result field instead of a result chunk.
     */
    private void showMessage(StreamChatStrInfo chatInfo) {
        if (isActivityDestroyed()) {
            return;
        }
        mResultTv.setTypingText(chatInfo.message);
    }

    /**
     * super runs first, then pending runnables are cancelled so a queued delayed request or chunk
     * display does not fire. If text was still typing, a coin is consumed 5 s later using the
     * application instance rather than this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelAllRunnables();
        if (mResultTv != null && mResultTv.isTyping()) {
            postRunnableDelayed(() -> {
                VipManager.getInstance(BaseApplication.getInstance()).consumeVipCoin("", null);
            }, 5000);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the entries of selection_menu after the default items built by super.
        getMenuInflater().inflate(R.menu.selection_menu, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request on the shared StreamChatApi instance so it does not keep calling
        // this screen's listener after destruction.
        StreamChatApi.getInstance().cancel();
    }

    @OnClick({R.id.m_back_iv, R.id.tv_copy, R.id.tv_dub, R.id.tv_teleprompter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Teleprompter checks, in order: typing in progress, VIP membership, then camera and
            // audio permissions. With both granted, the text is saved under two SPUtils keys
            // before the screen starts; otherwise the permission screen receives one tip per
            // requested permission, in matching order.
            case R.id.tv_teleprompter:
                if (mResultTv.isTyping()) {
                    showTextToast("思考中，请稍后尝试");
                    return;
                }
                if (!ChargeManager.getInstance().isVip()) {
                    showTextToast("该功能仅对会员开放");
                    return;
                }
                if (PermissionUtils.checkPermission(FlowResultActivity.this, "android.permission.CAMERA") && PermissionUtils.checkPermission(FlowResultActivity.this, "android.permission.RECORD_AUDIO")){
                    SPUtils.put("cache", mResultTv.getText().toString());
                    SPUtils.put("teleprompter_tip", mResultTv.getText().toString());
                    Intent intent = new Intent(this, TeleprompterActivity.class);
                    startActivity(intent);
                }else {
                    ArrayList<String> permissionTips = new ArrayList<>();
                    permissionTips.add("相机权限用于打开相机拍摄照片");
                    permissionTips.add("录音权限用于智能跟随模式记录声音，以便进行语音识别，获取说话内容，进行智能匹配。");
                    ArrayList<String> requestPermission = new ArrayList<>();
                    requestPermission.add("android.permission.CAMERA");
                    requestPermission.add("android.permission.RECORD_AUDIO");
                    Utils.goPermission(FlowResultActivity.this, permissionTips, requestPermission);
                }
                break;
            case R.id.m_back_iv:
                onBackPressed();
                break;
            // Dub only refuses while typing (no VIP check) and passes the text through the same
            // "cache" key as the teleprompter.
            case R.id.tv_dub:
                if (mResultTv.isTyping()) {
                    showTextToast("思考中，请稍后尝试");
                    return;
                }
                SPUtils.put("cache", mResultTv.getText().toString());
                Intent dubInt = new Intent(this, DubMainActivity.class);
                startActivity(dubInt);
                break;
            // Copy checks for blank text before checking typing, so an empty field shows the input
            // prompt even while a stream is running.
            case R.id.tv_copy:
                if (StringUtil.isEmptyTrim(mResultTv.getText().toString())) {
                    showTextToast("请输入您想要输入的内容");
                    return;
                }
                if (mResultTv.isTyping()) {
                    showTextToast("思考中，请稍后尝试");
                    return;
                }
                ClipboardHelper.getInstance(this).copyText(this, mResultTv.getText().toString());
                break;
        }
    }
}
