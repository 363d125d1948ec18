/*
 * Shows the algorithm filing notice page. PublicityActivity_ViewBinding fills mRootLl and mTitleTv
 * and routes back-icon clicks to onViewClicked. initContent then adjusts the status bar against
 * the root layout and sets the title. Tapping the back icon closes the screen.
 */
package com.qj.aicze.aiui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.utils.Utils;

/**
 * 算法备案公示
 */
public class PublicityActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publicity;
    }

    @Override
    protected void initContent() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("算法备案公示");
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, so only that case does anything.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
