/*
 * Collects up to 10000 characters of text, prefilled from the "key" extra or pasted from the
 * clipboard, and hands it to PPTOutlineStreamActivity together with the chosen generation mode.
 * initTitleBar does all setup: it registers with RxBus (undone in onDestroy), installs a keyboard
 * listener that hides the hint panel while the keyboard is open, then wires the input field and
 * buttons. The selected tab and the switch state held in inputAll decide which extras are sent.
 * goToOutline checks, in order, non-empty text, login, VIP status and the usage limit, and stops
 * at the first that fails.
 */
package com.qj.aicze.aiui.ppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.LongTextToPPTBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class LongTextToPPTActivity extends BaseVBActivity<LongTextToPPTBinding> {

    private String inputText;
    /**
     * Mirrors switchButton; it is only sent on when tab 1 is selected.
     */
    boolean inputAll = false;

    @Override
    protected void initTitleBar() {
        // Must stay paired with the unregister in onDestroy so the bus drops this activity when it
        // closes.
        RxBus.get().register(this);
        applyStatusBarImmersionBase(getBinding().statusBarView, true, true);
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            onKeyboardVisibilityChanged(isOpen);
        });
        initInputView();
        bindClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initInputView() {
        //初始化输入框
        InputFilter[] filters = {new InputFilter.LengthFilter(10000)};
        // The filter also cuts text set through setText, so a long prefill or paste is cut to
        // 10000 characters, matching the counter's maximum.
        getBinding().inputEdit.setFilters(filters);
        getBinding().inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs for typing, prefill, paste and clear alike, e.g. 250 characters show as
                // "250/10000".
                getBinding().countText.setText(charSequence.length() + "/10000");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The watcher is added before this setText so the counter already reflects the prefilled
        // text; a missing extra leaves the field empty.
        inputText = getIntent().getStringExtra("key");
        if (inputText != null) {
            getBinding().inputEdit.setText(inputText);
        }

        getBinding().switchButton.setOnCheckedChangeListener((view, isChecked) -> inputAll = isChecked);

        LinearLayout inputLayout = findViewById(R.id.m_input_ll);
        String[] titles = {"原文结构", "总结生成"};
        getBinding().tabLayout.setTabData(titles);
        // Tab 0 hides the m_input_ll layout and tab 1 shows it, each with its own hint.
        getBinding().tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    getBinding().inputEdit.setHint("粘贴或输入你的文本内容，最高支持10000字");
                    inputLayout.setVisibility(View.GONE);
                } else {
                    getBinding().inputEdit.setHint("1. 长文本生成PPT增加生成方式：原文结构，总结生成。默认选择原文结构，功能逻辑与文档生成PPT一致\n2. 原文结构没有全文输出功能，只有总结生成有");
                    inputLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // While the field can scroll, the parent is told not to intercept touches so the drag
        // scrolls the text; the block is lifted on ACTION_UP. Returning false keeps the EditText's
        // own touch handling.
        getBinding().inputEdit.setOnTouchListener((view, motionEvent) -> {
            if (Utils.canVerticalScroll(getBinding().inputEdit)) {
                //子scrollview滑动的时候让父scrollview不能去拦截触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    private void bindClicks() {
        getBinding().backView.setOnClickListener(this::onBackClick);
        getBinding().clearView.setOnClickListener(this::onClearClick);
        getBinding().pasteView.setOnClickListener(this::onPasteClick);
        getBinding().nextView.setOnClickListener(this::onNextClick);
    }

    private void onBackClick(View v) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onClearClick(View v) {
        // Clearing the Editable fires the watcher, so the counter drops to "0/10000".
        getBinding().inputEdit.getText().clear();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPasteClick(View v) {
        pasteFromClipboard();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onNextClick(View v) {
        goToOutline();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void goToOutline() {
        // Only a zero-length check; whitespace-only text passes.
        if (getBinding().inputEdit.getText().toString().isEmpty()) {
            showToast("请输入文本!");
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        if(!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, VipCenterActivity.class));
            return;
        }
        // A true result from checkLimit stops navigation here.
        if (UsageLimitManager.getInstance().checkLimit(this)) return;
        Intent outlineIntent = new Intent(this, PPTOutlineStreamActivity.class);
        outlineIntent.putExtra("LongText", getBinding().inputEdit.getText().toString());
        // isInputAll is added only on tab 1, so on tab 0 the extra is absent; IsOriginal is true
        // exactly when tab 0 is selected.
        if (getBinding().tabLayout.getCurrentTab() == 1) outlineIntent.putExtra("isInputAll", inputAll);
        outlineIntent.putExtra("IsOriginal", getBinding().tabLayout.getCurrentTab() == 0);
        startActivity(outlineIntent);
    }

    private void pasteFromClipboard() {
        // The fetch must run before getText is read; an empty clipboard leaves the field
        // untouched, otherwise the whole text is replaced rather than inserted at the cursor.
        ClipboardHelper.getInstance().fetchFromClipboard(this);
        if (!StringUtil.isEmpty(ClipboardHelper.getInstance().getText())) {
            getBinding().inputEdit.setText(ClipboardHelper.getInstance().getText());
        }
    }

    /**
     * The hint panel is visible only while the keyboard is closed.
     */
    private void onKeyboardVisibilityChanged(boolean isOpen) {
        if (isOpen) {
            getBinding().hintLayout.setVisibility(View.GONE);
        } else {
            getBinding().hintLayout.setVisibility(View.VISIBLE);
        }
    }

}
