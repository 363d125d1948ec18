/*
 * Edits copy text for a marketing category and returns it to the caller. The launching intent
 * supplies the category under "key" and optional starting text under "content". Commit goes
 * through a confirmation tip and finishes with RESULT_OK and the text under "key". The AI path
 * chains two launchers. paramsLauncher opens AICreateMarketActivity, and its ParamsInfos result is
 * forwarded to GalleryFilmConfirmationActivity through resultLauncher, whose returned string
 * replaces the input. An RxBus "textChange" event can also replace the text, and a text watcher
 * keeps the length counter current.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.CreateForMarketBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import java.io.Serializable;

public class CreateForMarketActivity extends BaseVBActivity<CreateForMarketBinding> {

    private static final String TAG = "CreateForMarketActivity";
    private String sourceKey;
    /**
     * Read once when the activity is created; it caps the EditText and is the counter's
     * denominator.
     */
    private int maxLength = ConfigManager.getInstance().getMaxLength();
    private String content; // 当前文案
    private ActivityResultLauncher<Intent> resultLauncher;//编辑结果
    private ActivityResultLauncher<Intent> paramsLauncher;
    /**
     * Derived from sourceKey in initTitleBar; it stays null for categories the switch does not
     * list.
     */
    private String promptId;

    private void setInputText(String text) {
        getBinding().inputEditText.setText(text);
    }

    private void startAICreate(String promptId, boolean isTry) {
        // An empty promptId means the category has no AI prompt, so the user gets a toast and
        // nothing is launched.
        if (StringUtil.isEmpty(promptId)) {//不支持的类型
            showToast("当前类型暂不支持AI文案生成");
            return;
        } else {
            // A prompt id without a SortInfo entry is reported as a configuration error instead of
            // opening the AI screen.
            SortInfo curSortInfo = SortDataManager.getInstance().findSortInfo(promptId);
            if (curSortInfo != null) {
                Intent intent = new Intent();
                intent.setClass(this, AICreateMarketActivity.class);
                intent.putExtra("title", curSortInfo.title);
                intent.putExtra("promptId", curSortInfo.promptId);
                intent.putExtra("creaters", (Serializable) curSortInfo.creaters);
                // 埋点
                UmengUtil.enterEvent("营销推文", curSortInfo.title);
                // Launched through paramsLauncher so that the ParamsInfos result continues the
                // chain in its callback.
                paramsLauncher.launch(new Intent(intent));
            } else {
                showToast("AI文案配置异常，请稍后重试");
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCounter() {
        // Guards calls that may arrive when the binding is not available.
        if (getBinding() == null) return;
        if (getBinding().inputEditText.getText() != null) {
            int currentLength = getBinding().inputEditText.getText().toString().length();
            // Counts String length in UTF-16 units, so "你好" with a maxLength of 500 shows "2/500".
            getBinding().tvCounter.setText(currentLength + "/" + maxLength);
        } else {
            getBinding().tvCounter.setText("0/" + maxLength);
        }
    }

    private void bindClicks() {
        getBinding().clearBtn.setOnClickListener(view -> onClearClick(view));
        getBinding().aiBtn.setOnClickListener(view -> onAiClick(view));
        getBinding().commitTv.setOnClickListener(view -> onCommitClick(view));
    }

    private void onCommitClick(View view) {
        // The text is captured here, so onCommit returns what was in the box at tap time even if
        // it changes while the tip is open.
        String text = getBinding().inputEditText.getText().toString();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入文案");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // The tip either restarts AI generation with the current promptId or commits the text and
        // closes the screen.
        Utils.showInputTextTip(this, TAG, text, new UserToolsCallback(){
            @Override
            public void onAiCreate() {
                startAICreate(promptId, false);
            }
            @Override
            public void onCommit() {
                Intent intent = new Intent();
                intent.putExtra("key", text);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onClearClick(View view) {
        getBinding().inputEditText.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAiClick(View view) {
        startAICreate(promptId, false);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleText.setText("视频文案" );
        RxBus.get().register(this);
        getBinding().tvCounter.setText("0/" + maxLength);
        getBinding().inputEditText.setMaxLength(maxLength);
        Intent intent = getIntent();
        sourceKey = intent.getStringExtra("key");
        content = intent.getStringExtra("content");
        if (!StringUtil.isEmpty(content)) {
            // Prefilled before the watcher is attached, which is why updateCounter is called
            // explicitly further down.
            getBinding().inputEditText.setText(content);
        }
        // Maps the category to its AI prompt id; any unlisted key leaves promptId null, and
        // startAICreate then reports the type as unsupported.
        switch (sourceKey) {
            case "书单带货":
                promptId = "11467";
                break;
            case "励志鸡汤":
                promptId = "11471";
                break;
            case "知识科普":
                promptId = "11470";
                break;
            case "儿童绘本":
                promptId = "11469";
                break;
            case "情感语录":
                promptId = "11468";
                break;
        }
        // Both launchers are registered during setup because the AndroidX result API requires
        // registration before the activity is started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            String value = null;
                            if (result.getData() != null) {
                                Intent intent = result.getData();
                                value = intent.getStringExtra("key");
                            }
                            // A RESULT_OK without data sets null, which the EditText shows as
                            // empty text.
                            getBinding().inputEditText.setText(value);
                        }
                    }
                }
        );

        paramsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    if (result.getData() != null) {
                        ParamsInfos value;

                        Intent intent = result.getData();
                        value = intent.getParcelableExtra("key");
                        // A missing ParamsInfos stops the chain here with a toast, and the
                        // confirmation screen is not opened.
                        if (value == null) {
                            showToast("AI文案参数异常，请稍后重试");
                            return;
                        }
                        Intent intent2 = new Intent(CreateForMarketActivity.this, GalleryFilmConfirmationActivity.class);
                        // Fixed key and type extras travel with the returned ParamsInfos so the
                        // confirmation screen can identify this flow.
                        intent2.putExtra("key", "1038");
                        intent2.putExtra("key_index", value);
                        intent2.putExtra("key_type", "营销推文-AI写文案");
                        resultLauncher.launch(intent2);
                        // The tool use is counted as soon as the confirmation screen is launched,
                        // before its result comes back.
                        Utils.toolUsedSuccessfully();
                    }
                }
            }
        });
        // Brings the counter in line with any text prefilled from "content".
        updateCounter();
        getBinding().inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCounter();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getBinding().inputEditText.setOnTouchListener((view, event) -> onEditTouch(view, event));
        bindClicks();
    }

    private boolean onEditTouch(View view, MotionEvent event) {
        // While the text can scroll vertically, the parent is told not to intercept touches so
        // drags scroll the text; ACTION_UP hands control back. Returning false lets the EditText
        // keep handling the event.
        if (Utils.canVerticalScroll(getBinding().inputEditText)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(RefreshEvent2 event) {
        // Replacing the text here also refreshes the counter through the text watcher.
        if ("textChange".equals(event.action)) {
            setInputText(event.getPayload());
        }
    }
}
