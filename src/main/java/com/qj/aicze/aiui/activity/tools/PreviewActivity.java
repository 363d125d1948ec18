/*
 * Shows a grid of preview images whose string entries come from the "previews" intent extra, under
 * the fixed title "三联封面". Both the back and close controls finish the activity.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.PreviewAdapter;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.m_pic_gv)
    GridView mPicGv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    PreviewAdapter adapter;
    ArrayList<String> previews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initContent() {
        // Binding must happen first, because mTitleTv and mPicGv stay null until ButterKnife fills
        // them in.
        ButterKnife.bind(this);
        previews = getIntent().getStringArrayListExtra("previews");
        mTitleTv.setText("三联封面");
        applyImmersionBarDefault(findViewById(R.id.m_root_ll));

        adapter = new PreviewAdapter(this);
        // The list is passed as received, so the grid shows the entries in the order the caller
        // sent them.
        adapter.setData(previews);
        mPicGv.setAdapter(adapter);
    }


    /**
     * Both ids lead to the same action, closing the screen.
     */
    @OnClick({R.id.m_back_iv, R.id.m_close_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
            case R.id.m_close_tv:
                finish();
                break;
        }
    }

}
