/*
 * Shows the text passed in the "result" extra with a tappable image on its last character, and
 * tapping that image sends the text to a chat request whose reply is appended below it. The
 * network callback never touches views directly. It posts messages to `handler`: what 1000 carries
 * the generated text, 2500 an error message to show, and 3000 the submitted content that was
 * rejected. The handler updates the views on the thread that created it. `originalText` and
 * `resultText` are shared by the handler, the copy button and the request, so the clipboard gets
 * whatever has been generated so far.
 */
package com.qj.aicze.xzui.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.VerticalImageSpan;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.util.ToastUtils;

public class ResultShowActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_result_tv)
    TextView mResultTv;
    @BindView(R.id.m_result_num_tv)
    TextView mResultNumTv;
    /**
     * Holds the raw "result" extra. It is the prefix of every displayed text and the content sent
     * to the chat request.
     */
    String originalText;
    /**
     * Stays "" until a reply arrives, so copying before any request copies only the original text.
     */
    private String resultText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_show;
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages that arrive after the activity starts finishing are dropped, so no dialog
            // is shown on a closing window.
            if (isFinishing()) {
                return false;
            }
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                // Stored even when empty, so after a rejected or blank reply the copy button
                // copies just the original text.
                resultText = result;
                dismissLoading();
                if (StringUtil.isEmptyTrim(result)) {
                    Utils.showTip(ResultShowActivity.this, "创作内容违规，请重试!", "取消", "知道了", null);
                } else {
                    // Replacing the text with a plain string also discards the image and click
                    // spans, so the "continue" tap is gone after one successful reply.
                    mResultTv.setText(originalText + result);
                    // The count covers the original plus the reply, for example 10 + 25 characters
                    // shows "35字".
                    mResultNumTv.setText((originalText + result).length() + "字");
                }
            } else if (msg.what == 2500) {
                String error = (String) msg.obj;
                Utils.showTip(ResultShowActivity.this, error, "取消", "知道了", null);
                // The loading indicator was already dismissed in the callback for the 400 path, so
                // this call repeats it.
                dismissLoading();
            } else if (msg.what == 3000) {
                String error = (String) msg.obj;
                // Long rejected content is shortened to its first and last six characters. A
                // 20-character text "abcdefghijklmnopqrst" becomes "abcdef...opqrst", while
                // anything up to 15 characters is quoted whole.
                if (error.length() > 15) {
                    Utils.showTip(ResultShowActivity.this, "'" + error.substring(0, 6) + "..." + error.substring(error.length() - 6, error.length()) + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                } else {
                    Utils.showTip(ResultShowActivity.this, "'" + error + "'以上内容含有违规，请修改后重试!", "取消", "知道了", null);
                }
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("创作结果");
        originalText = getIntent().getStringExtra("result");
        showResultText("" + originalText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued messages so a reply that lands after destruction cannot update released
        // views or show a dialog.
        handler.removeCallbacksAndMessages(null);
    }

    private void showResultText(String result) {
        // The image span and the click span both cover only the last character, `[length-1,
        // length)`, so that single character is both the image and the tap target.
        SpannableString builder = new SpannableString(result);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.create_result_goon_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
        builder.setSpan(imgSpan, result.length() - 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan spanClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showLoadingAsync();
                requestChat();
            }
        };
        builder.setSpan(spanClick, result.length() - 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mResultTv.setText(builder);
        // Counts the spanned text, including the character under the image.
        mResultNumTv.setText(builder.length() + "字");
        // Without `LinkMovementMethod` the `ClickableSpan` would never receive taps.
        mResultTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.m_back_iv, R.id.m_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_copy:
                // Only the original text is checked. If it is blank, nothing is copied, even when
                // a reply exists.
                if (StringUtil.isEmptyTrim(originalText)) {
                    ToastUtils.show(ResultShowActivity.this, "请输入您想要输入的内容!");
                    return;
                }
                ClipboardHelper.getInstance(ResultShowActivity.this).copyText(ResultShowActivity.this, originalText + resultText);
                break;
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    private void requestChat() {
        ParamsInfos params = new ParamsInfos();
        params.content = originalText;
        params.promptId = "149";
        // The `params` object is captured so that a rejection can report back exactly what was
        // sent.
        ChatRequests.postCommandFive(this, "1009", new Gson().toJson(params), 0, new ApiCallbacks.UrlCallback() {
            @Override
            public void onFailed(String error) {
                // On a transport failure only the loading indicator is cleared, and no message is
                // shown.
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                ChatInfo chatInfo = new Gson().fromJson(result, ChatInfo.class);
                switch (chatInfo.code) {
                    case 200: {
                        Message msg = new Message();
                        msg.what = 1000;
                        StringBuilder ss = new StringBuilder();
                        // The result pieces are joined with no separator, so ["ab", "cd"] becomes
                        // "abcd".
                        for (int i = 0; i < chatInfo.data.results.size(); i++) {
                            ss.append(chatInfo.data.results.get(i));
                        }
                        msg.obj = ss.toString();
                        handler.sendMessage(msg);
                        break;
                    }
                    case 400:
                        // Fills in a fallback so the comparisons below never see a null or empty
                        // message.
                        if (StringUtil.isEmpty(chatInfo.message))
                            chatInfo.message = "服务器错误，请修改后重试!";
                        // Only this exact server text is treated as a content rejection. It is
                        // answered with the submitted text instead of the message.
                        if (chatInfo.message.equals("请求内容不合法，请修改后重试!")) {
                            Message msg = new Message();
                            msg.what = 3000;
                            msg.obj = params.content;
                            handler.sendMessage(msg);
                        } else if (chatInfo.message.contains("timeout")) {
                            Message msg = new Message();
                            msg.what = 2500;
                            msg.obj = "服务器连接超时，请重试!";
                            handler.sendMessage(msg);
                        } else {
                            Message report_msg = new Message();
                            report_msg.what = 2500;
                            report_msg.obj = chatInfo.message;
                            handler.sendMessage(report_msg);
                        }
                        // Runs for every 400 branch, including the rejection path, which the
                        // handler does not dismiss.
                        dismissLoading();
                        break;
                    default:
                        // Any code other than 200 or 400 only shows the server message as a toast.
                        ToastUtils.show(ResultShowActivity.this, chatInfo.message);
                        dismissLoading();
                        break;
                }
            }
        });
    }
}
