/*
 * Turns a WeChat public-account article link into text for PPT generation. The link is checked
 * first, then the user's login, membership and usage limit. Only after that does the app request
 * server-side extraction and open LinkToPPTResultActivity with the text and the chosen output
 * type. outputType starts at "1" (summary) and is switched by the two option rows. Only one
 * extraction request is held in requestCall; it is cancelled before a new one starts and in
 * onDestroy. The bottom layout is hidden while the soft keyboard is showing.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.LinkToPptBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.api.ExtractRequestClient;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.network.bean.Data;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import network.http.RequestCall;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class LinkToPPTActivity extends BaseVBActivity<LinkToPptBinding> {
    private RequestCall requestCall;
    /**
     * "1" means summary and "2" means original; it is sent as the "type" extra, and the result
     * screen treats only "2" as original.
     */
    private String outputType = "1";

    /**
     * The checks run in this order: empty input, URL shape, login, VIP, usage limit. The first
     * check that fails shows a prompt or opens a screen and stops, so no request is ever sent for
     * invalid input or a user who cannot use the feature.
     */
    private void startConvert() {
        String link = getBinding().linkInput.getText().toString().trim();

        if (link.isEmpty()) {
            showToast("请输入公众号文章链接!");
            return;
        }

        if (!isValidWechatUrl(link)) {
            showToast("请输入正确的公众号文章链接!");
            return;
        }

        // 检查登录
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
            return;
        }

        // 检查 VIP
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, VipCenterActivity.class));
            return;
        }

        // This branch shows nothing of its own; any message for the limit is left to
        // isLimitReached.
        if (UsageLimitManager.getInstance().isLimitReached(this)) {
            return;
        }

        requestExtract();
    }

    /**
     * An empty clipboard leaves the current input untouched rather than clearing it.
     */
    private void restoreLastLink() {
        ClipboardHelper.getInstance().readClipboard(this);
        if (!StringUtil.isEmpty(ClipboardHelper.getInstance().getClipboardText())) {
            getBinding().linkInput.setText(ClipboardHelper.getInstance().getClipboardText());
        }
    }

    private void onKeyboardChanged(boolean isShown) {
        if (isShown) {
            getBinding().bottomLayout.setVisibility(View.GONE);
        } else {
            getBinding().bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps an empty message, or the generic server error in either spelling, to one fixed failure
     * text; for example " internal_server_error " is trimmed and matched ignoring case, while
     * "timeout" is returned as it is.
     */
    private String getErrorMessage(String message) {
        if (StringUtil.isEmpty(message)) {
            return "文章抓取失败：未能获取到内容";
        }

        String safeMessage = message.trim();
        if ("INTERNAL SERVER ERROR".equalsIgnoreCase(safeMessage)
                || "INTERNAL_SERVER_ERROR".equalsIgnoreCase(safeMessage)) {
            return "文章抓取失败：未能获取到内容";
        }

        return safeMessage;
    }

    private void onOriginalClick(View v) {
        outputType = "2";
        getBinding().originalCheck.setImageResource(R.mipmap.ic_lang_select);
        getBinding().summaryCheck.setImageResource(R.mipmap.ic_lang_unselect);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestExtract() {
        // Cancelling the old call keeps two responses from both opening the result screen when
        // submit is tapped again.
        if (requestCall != null) {
            requestCall.cancel();
        }

        showLoading("提取中");
        // The link is read from the field again with the same trim, so it matches what
        // startConvert just checked.
        requestCall = ExtractRequestClient.extractArticle(
                getBinding().linkInput.getText().toString().trim(),
                new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();

                        Data resultData = GsonUtils.jsonToBean(data, Data.class);
                        // This covers an unparsable body (message is null), a non-200 code, or a
                        // missing payload; all three end in a toast.
                        if (resultData == null || resultData.code != 200 || resultData.data == null) {
                            showToast(getErrorMessage(resultData == null ? null : resultData.message));
                            return;
                        }

                        // A 200 response whose content is empty is still treated as a failed
                        // extraction.
                        if (StringUtil.isNotEmpty(resultData.data.content)) {
                            Intent intent = new Intent(LinkToPPTActivity.this, LinkToPPTResultActivity.class);
                            intent.putExtra("content", resultData.data.content);
                            intent.putExtra("type", outputType);
                            startActivity(intent);
                        } else {
                            showToast(getErrorMessage(null));
                        }
                    }

                    @Override
                    public void onFailed(String data) {
                        dismissLoading();
                        Logger.print(data);
                        showToast(getErrorMessage(data));
                    }
                }
        );
    }

    private void onClearClick(View v) {
        getBinding().linkInput.getText().clear();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPasteClick(View v) {
        restoreLastLink();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isValidWechatUrl(String link) {
        if (TextUtils.isEmpty(link) || !Patterns.WEB_URL.matcher(link).matches()) {
            return false;
        }

        String host = Uri.parse(link).getHost();
        return !TextUtils.isEmpty(host)
                && host.contains("mp.weixin.qq.com");
    }

    private void bindListeners() {
        getBinding().originalOption.setOnClickListener(v -> onOriginalClick(v));

        getBinding().summaryOption.setOnClickListener(v -> onSummaryClick(v));

        getBinding().pasteButton.setOnClickListener(v -> onPasteClick(v));

        getBinding().clearButton.setOnClickListener(v -> onClearClick(v));

        getBinding().submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v) {
        startConvert();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSummaryClick(View v) {
        outputType = "1";
        getBinding().originalCheck.setImageResource(R.mipmap.ic_lang_unselect);
        getBinding().summaryCheck.setImageResource(R.mipmap.ic_lang_select);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initTitleBar() {
        RxBus.get().register(this);

        applyStatusBarImmersionBase(getBinding().topBar,true,true);

        KeyboardVisibilityEvent.setEventListener(this, this::onKeyboardChanged);

        bindListeners();

    }

    @Override
    protected void onDestroy() {
        // The call is cancelled before teardown so a late response does not show toasts or start
        // the result screen after this activity is gone.
        if (requestCall != null) {
            requestCall.cancel();
        }
        super.onDestroy();
        RxBus.get().unregister( this);
    }

}
