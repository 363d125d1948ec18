/*
 * Takes an article link from the user, by typing or pasting, and sends it to the backend to
 * extract the article text. The extract button checks that the field is not blank and passes
 * through Utils.userTools. Only after that check allows it does extractArticle post request "1100"
 * with the link. A successful reply with non-empty content opens ExtractResultActivity with that
 * text; every failure only shows a toast.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.extract.ExtractResultActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.network.bean.Data;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

public class ArticleExtractionActivity extends BaseActivity {
    
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_link_et)
    ChineseNumberEditText editText;
    @BindView(R.id.tv_num)
    TextView tvNum;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_extraction;
    }
    
    @Override
    protected void initContent() {
        // Registers this activity with the RxBus instance before the views are set up.
        RxBus.get().register(this);
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("文章提取");
        // The 800 here must match the 800 shown in the counter below, or the counter will show a
        // different limit from the one enforced.
        editText.setMaxLength(800);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's whole current text rather than the changed range, so pasting
                // or clearing also updates the counter; for example, 12 characters show "12/800".
                int length = editText.getText().toString().length();
                tvNum.setText(length + "/" + 800);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
    }
    
    @OnClick({R.id.tv_paste, R.id.m_extract_tv, R.id.tv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_extract_tv:
                // The blank check trims the text, but extractArticle sends the untrimmed text, so
                // surrounding spaces are sent to the server.
                if (StringUtil.isEmpty(editText.getText().toString().trim())) {
                    showToast("请输入链接");
                } else {
                    Utils.userTools(this, new UserToolsCallback() {
                        @Override
                        public void onAllowed() {
                            //文章提取
                            extractArticle();
                        }
                    });
                }
                
                break;
            case R.id.tv_paste:
                // Reads the clipboard twice, once to test it and once to fill the field. An empty
                // clipboard leaves the current text unchanged.
                if (StringUtil.isNotEmpty(ClipboardHelper.getInstance().getClipText())) {
                    editText.setText(ClipboardHelper.getInstance().getClipText());
                } else {
                    showToast("剪切板为空");
                }
                break;
            case R.id.tv_clear:
                editText.setText("");
                break;
        }
        // Records every click on all three buttons for tracking, after its action has run,
        // including extract attempts rejected as blank.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }
    
    private void extractArticle() {
        HashMap<String, Object> map = new HashMap<>();
        // The request body holds only the link under "url".
        map.put("url", editText.getText().toString());
        
        showLoading("提取中");
        // All three failure overloads behave the same way: they hide the loader and show the same
        // failure toast, so the user never sees the server's code or message.
        ApiClient2.request(this, "1100", map, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                dismissLoading();
                showToast("提取失败");
            }
            
            @Override
            public void onFailed(String code, List<String> errors) {
                dismissLoading();
                showToast("提取失败");
            }
            
            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                showToast("提取失败");
            }
            
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                Logger.debug(response);
                // Usage is recorded as soon as any reply arrives, before the response code or the
                // content is checked, so a reply with a non-200 code still counts as a use.
                Utils.toolUsedSuccessfully();
                Data data = GsonUtils.jsonToBean(response, Data.class);
                // The result screen opens only when the code is 200 and the content is not empty;
                // any other reply shows the failure toast.
                if (data.code == 200) {
                    if (StringUtil.isNotEmpty(data.data.content)) {
                        showToast("提取成功");
                        Intent intent = new Intent(ArticleExtractionActivity.this, ExtractResultActivity.class);
                        intent.putExtra("content", data.data.content);
                        startActivity(intent);
                    } else {
                        showToast("提取失败");
                    }
                } else {
                    showToast("提取失败");
                }
            }
        });
    }
    
}
