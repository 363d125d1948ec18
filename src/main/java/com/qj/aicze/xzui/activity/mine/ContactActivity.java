/*
 * Shows a static contact screen: initView adjusts the status bar for the root layout and sets the
 * title, and the back button closes the screen.
 */
package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("联系我们");
    }

    /**
     * Only the back button is bound, so the id check always passes for clicks delivered here.
     */
    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
