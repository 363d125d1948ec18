/*
 * Shows the image-to-text screen. It sets up the status and navigation bars around mRootLl, the
 * back button and the title. It then places an AiDrawImageToTextFragment into content_fl, reusing
 * one already registered under the tag "AIDrawImageToTextActivity".
 */
package com.qj.aicze.xzui.activity;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.fragment.AiDrawImageToTextFragment;

public class AIDrawImageToTextActivity extends BaseActivity {
    private AiDrawImageToTextFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_to_text;
    }
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @Override
    protected void initView() {
        // titleBar(mRootLl) adjusts the root layout for the status bar, so mRootLl must already be
        // bound when initView runs.
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        initBackButton();
        showTitle("图生文");
        FragmentManager fm = getSupportFragmentManager();
        fragment = (AiDrawImageToTextFragment) fm.findFragmentByTag("AIDrawImageToTextActivity");
        if (fragment == null) {
            fragment = new AiDrawImageToTextFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Uses the same tag as the lookup above, so a recreated activity finds and reuses this
        // fragment instead of adding a second one.
        ft.replace(R.id.content_fl, fragment, "AIDrawImageToTextActivity");
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }
}
