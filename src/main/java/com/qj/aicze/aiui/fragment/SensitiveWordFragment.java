/*
 * Checks text for sensitive words. The user types into et1 and taps btn1. The text is wrapped as a
 * JSON object under "content" and posted through ApiClient3 with request code "1011". The raw
 * response string is then written into et2. A loading indicator stays up for the whole request and
 * is hidden on both success and failure. onCreateView must bind the views before initView, which
 * sets the title and the status bar padding.
 */
package com.qj.aicze.aiui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.utils.GsonUtils;

import java.util.HashMap;

public class SensitiveWordFragment extends BaseFragment {


    @BindView(R.id.m_title_tv)
    TextView m_title_tv;
    @BindView(R.id.et1)
    AppCompatEditText et1;
    @BindView(R.id.et2)
    AppCompatEditText et2;

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        m_title_tv.setText("敏感词检测");
        // m_root_ll is found directly on the inflated view rather than bound by ButterKnife;
        // setStatusBarPadding comes from BaseFragment.
        setStatusBarPadding(view.findViewById(R.id.m_root_ll));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sensitive_word, null);
        ButterKnife.bind(this, root);
        //注册RxBus
        RxBus.get().register(this);
        initView(root);
        return root;
    }

    @OnClick({R.id.btn1})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.btn1){
            String content=et1.getText().toString();
            // Only an empty field is rejected, so text made only of spaces is still sent.
            if(TextUtils.isEmpty(content)){
                showToast("请输入检测文本");
                return;
            }
            showLoading("加载中...");
            HashMap<String, String> params = new HashMap<>();
            params.put("content", content);
            // Example: entering abc produces a JSON object whose single "content" key holds abc.
            String paramsStr=GsonUtils.beanToJson(params);
            ApiClient3.postRequest(requireActivity(),"1011", paramsStr, 0, new ApiCallback() {
                @Override
                public void onSuccess(String value) {
                    // The response is shown as-is, without parsing, and hideLoading runs after the
                    // text is set.
                    et2.setText(value);
                    hideLoading();
                }

                @Override
                public void onFailed(String errMsg) {
                    // The failure message is added to the toast text, and loading is hidden on
                    // this path too.
                    showToast("请求失败："+errMsg);
                    hideLoading();
                }
            });
        }
    }
}
