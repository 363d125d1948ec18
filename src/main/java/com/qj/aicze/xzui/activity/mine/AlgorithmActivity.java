package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.xzui.BaseActivity;

/** The algorithm notice of the about screen (算法说明): a title and the notice text. */
public class AlgorithmActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_algorithm;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.m_title_tv)).setText("算法说明");
        findViewById(R.id.m_back_iv).setOnClickListener((View v) -> finish());
    }
}
