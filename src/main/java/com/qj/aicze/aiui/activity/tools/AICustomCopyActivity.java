/*
 * Provides a free-writing screen where the user types or picks a prompt and submits it to a
 * confirmation screen. initView sets up the input box, its character counter and length cap, a
 * touch rule for scrolling, and two built-in example prompts. Tapping an example copies its text
 * into the input box. Submitting goes through the Utils.userTools check, rejects blank input, and
 * launches GalleryFilmConfirmationActivity through the launcher registered in initView. A
 * RESULT_OK coming back from that screen is passed on as this activity's own result, and the
 * activity then closes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.aiui.adapter.ExampleAdapter;
import com.qj.aicze.binding.AICustomCopyBinding;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自由创作
 */
public class AICustomCopyActivity extends BaseVBActivity<AICustomCopyBinding> {
    private TextBean textBean;
    private ExampleAdapter adapter;
    private ActivityResultLauncher<Intent> launcher;
    private double selectedIndex;
    /**
     * Read from ConfigManager when the activity is constructed, before initView runs; initView
     * caps it, and both the counter and the input limit use the capped value.
     */
    private int maxLength = ConfigManager.getInstance().getMaxInputLength();

    public static void start(Context context) {
        Intent intent = new Intent(context, AICustomCopyActivity.class);
        context.startActivity(intent);
    }

    List<ExampleBean> examples = new ArrayList<>();

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this)
                .titleBar(getBinding().titleBar.titleBarLayout).statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        //获得上一个Activity传递过来的Intent
        Intent intent = getIntent();
        if (intent != null) {
            textBean = intent.getParcelableExtra("key");
        }
        //初始化View
        getBinding().titleBar.titleText.setText("自由创作");
        // Caps the configured limit at 4000, so a config of 5000 becomes 4000 while a config of
        // 2000 is kept as is.
        if (maxLength > 4000) {
            maxLength = 4000;
        }
        getBinding().countText.setText("0/" + maxLength);
        getBinding().inputEditText.setMaxLength(maxLength);

        // Only RESULT_OK is handled: the confirmation screen's data is passed through as this
        // activity's result and the activity finishes. Any other result code leaves the user on
        // this screen with the input unchanged.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, result.getData());
                    finish();
                }
            }
        });
        //设置输入框的监听
        getBinding().inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Takes the length of the whole current text rather than the change, so typing 12
                // characters with a 4000 limit shows "12/4000".
                String input = getBinding().inputEditText.getText().toString();
                getBinding().countText.setText(input.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置滑动监听
        getBinding().inputEditText.setOnTouchListener((v, event) -> {
            // Only applies when the input can scroll vertically; otherwise the parent keeps normal
            // touch handling.
            if (Utils.canVerticalScroll(getBinding().inputEditText)) {
                // Keep the parent from intercepting while the input scrolls its own content
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Releases the lock when the finger lifts, so the parent can intercept the next
                // gesture again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false means the edit text still handles the touch itself, including cursor
            // placement and scrolling.
            return false;
        });

        // The two built-in examples are added in this order, so they sit at adapter positions 0
        // and 1.
        ExampleBean exampleBean = new ExampleBean();
        exampleBean.title = "轻松攒钱";
        exampleBean.subtitle = "轻松攒钱";
        exampleBean.content = "请为我提供一些实用的存钱小妙招，需要简单易懂，方便操作，并且能够真正帮助我实现财务的积累和管理。";
        exampleBean.degree = "2";

        ExampleBean exampleBean1 = new ExampleBean();
        exampleBean1.title = "鸡汤文案";
        exampleBean1.subtitle = "鸡汤文案";
        exampleBean1.content = "请使用鸡汤风格写一则生动的文案";
        exampleBean1.degree = "2";

        examples.add(exampleBean);
        examples.add(exampleBean1);
        adapter = new ExampleAdapter(this);
        adapter.setData(examples);
        getBinding().examplesRecycler.setAdapter(adapter);
        adapter.setItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                // The position indexes the same examples list that was given to the adapter, and
                // null entries are ignored.
                ExampleBean exampleBean = examples.get(position);
                if (exampleBean == null) {
                    return;
                }
                // Replaces any typed text with the example's content; this fires the text watcher,
                // so the counter updates as well.
                getBinding().inputEditText.setText(exampleBean.content);
                selectedIndex = position;
            }
        });

        bindClickListeners();
    }

    private void bindClickListeners() {
        // Each handler runs its action first and reports the click to GravityEngineAutoTrackHelper
        // afterwards.
        getBinding().clearButton.setOnClickListener(view -> clearInput(view));
        getBinding().submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    private void clearInput(View view) {
        getBinding().inputEditText.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSubmitClick(View view) {
        submitPrompt();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitPrompt() {
        // Nothing is read or sent unless Utils.userTools calls onToolsAllowed.
        Utils.userTools(AICustomCopyActivity.this, new UserToolsCallback() {
            @Override
            public void onToolsAllowed() {
                String input = getBinding().inputEditText.getText().toString();
                ParamsInfos paramsGroup = new ParamsInfos();
                paramsGroup.content = input;
                paramsGroup.promptId = "31";
                // Whitespace-only input counts as empty, so it shows a toast and launches nothing.
                if (StringUtil.isEmpty(input.trim())) {
                    showToast("请输入内容");
                    return;
                }
                Intent intent = new Intent(AICustomCopyActivity.this, GalleryFilmConfirmationActivity.class);
                intent.putExtra("key", "1038");
                intent.putExtra("key_index", paramsGroup);
                intent.putExtra("key_type", "AI写文案-AI写文案");
                // Launching through the registered launcher sends the returned result to the
                // callback set up in initView.
                launcher.launch(intent);
            }
        });
    }

    /**
     * 构建参数
     */
    @NonNull
    private static HashMap<String, String> buildParams(String theme) {
        // Builds a new map with the given theme and a fixed wordCount value.
        HashMap<String, String> params = new HashMap<>();
        params.put("theme", theme);
        params.put("wordCount", "不限");
        return params;
    }
}
