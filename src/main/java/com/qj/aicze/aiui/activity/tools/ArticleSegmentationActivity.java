/*
 * Lets a VIP user enter text, splits it into fixed-length pieces and opens
 * ArticleSegmentationResultActivity to list them. initTitleBar sets up the bar, caps the editor at
 * the configured maximum length, keeps the count/max counter in step with typing and wires the
 * clear and split buttons. A split click checks login, VIP status and the inputs on the UI thread.
 * It then cuts the text on a ThreadManager worker into the segments list and posts back to the UI
 * thread to start the result screen with that list.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.databinding.ActivityArticleSegmentationBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import java.util.ArrayList;

public class ArticleSegmentationActivity extends BaseVBActivity<ActivityArticleSegmentationBinding> {
    /**
     * Read once when the activity is created, and the same value drives the editor limit and both
     * counter texts.
     */
    int maxLength = ConfigManager.getInstance().getMaxTextLength();
    /**
     * Shared by the worker that fills it and the posted UI action that sends it on, and each run
     * clears it first.
     */
    private ArrayList<TextBean> segments = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this).titleBar(getBinding().includeTitle.titleBar).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setTitleView("文章内容分段");
        getBinding().etContent.setMaxLength(maxLength);
        getBinding().tvNum.setText("0/" + maxLength);
        getBinding().etContent.setOnEditListener(new ChineseNumberEditText.TextLengthListener() {
            @Override
            public void onTextLengthChanged(int length) {
                // length comes from the editor's listener, so 120 typed characters with maxLength
                // 5000 shows 120/5000.
                getBinding().tvNum.setText(length + "/" + maxLength);
            }
        });
        setClickListeners();
    }

    private void setClickListeners() {
        getBinding().tvClear.setOnClickListener(v -> onClearClick(v));
        getBinding().tvSegment.setOnClickListener(v -> onSegmentClick(v));
    }

    private void onClearClick(View v) {
        getBinding().etContent.setText("");
        // Every path through the click handlers, early returns included, reports the click to the
        // analytics helper exactly once.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSegmentClick(View v) {
        {
            // The checks run in a fixed order: login, VIP, size present, text present, size
            // positive, then text longer than size. The first failure redirects or toasts and
            // returns.
            if (!UserManager.getInstance().isLoggedIn()) {
                Utils.goLogin(ArticleSegmentationActivity.this);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            boolean vip = CommonSetting.instance().isVip();
            if (!vip) {
                Utils.goVipCenter(ArticleSegmentationActivity.this, 0);
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            String content = getBinding().etContent.getText().toString();
            String size = getBinding().etSize.getText().toString();
            if (TextUtils.isEmpty(size.trim())) {
                showToast("请输入每段最大字数");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int sizeInt;
            try {
                sizeInt = Integer.parseInt(size.trim());
            } catch (NumberFormatException e) {
                showToast("请输入每段最大字数");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 参数校验
            if (StringUtil.isEmpty(content.trim())) {
                showToast("请输入文案");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (sizeInt <= 0) {
                showToast("每段最大字数必须大于0");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Requiring the text to be strictly longer than the size guarantees at least two
            // segments, so equal length is rejected too.
            if (content.length() <= sizeInt) {
                showToast("分段失败-每段最大字数超过文章字数");
                GravityEngineAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showLoading("分段中");
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // 每隔sizeInt个字符，分割文本
                    segments.clear();
                    // Steps by sizeInt, so a 10-character text with size 4 gives starts 0, 4 and 8
                    // and pieces of 4, 4 and 2 characters. Only the last piece can be shorter, and
                    // each TextBean keeps its start offset.
                    for (int i = 0; i < content.length(); i += sizeInt) {
                        // 计算每个分割的结束位置
                        int end = Math.min(content.length(), i + sizeInt);
                        // 将分割的字符串添加到数组中
                        segments.add(new TextBean(i, content.substring(i, end)));
                    }
                    // More than 2000 pieces ends the run without opening the result screen, and
                    // the list stays filled until the next click clears it.
                    if (segments.size() > 2000) {
                        showToast("分段过多");
                        dismissLoading();
                        return;
                    }
                    // Starting the activity is posted so that it runs on the UI thread after the
                    // split completes. The list travels as a parcelable extra under key.
                    post(() -> {
                        dismissLoading();
                        Intent intent = new Intent(ArticleSegmentationActivity.this, ArticleSegmentationResultActivity.class);
                        intent.putParcelableArrayListExtra("key", segments);
                        startActivity(intent);
                    });
                }
            });
            // Runs right after the task is queued, before the split has finished.
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
