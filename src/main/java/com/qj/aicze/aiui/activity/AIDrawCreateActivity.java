/*
 * Shows an AiDrawFragment inside content_fl of the activity_chat layout, built from the prompt
 * string passed in the EXTRA_PROMPT intent extra. The system bar is styled against mRootLl and the
 * title is set before the fragment is attached.
 */
package com.qj.aicze.aiui.activity;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.AiDrawFragment;

public class AIDrawCreateActivity extends BaseActivity {
    /**
     * Key of the intent extra whose string value goes to AiDrawFragment.newInstance; if the extra
     * is absent, getStringExtra yields null and null is passed on.
     */
    public static final String EXTRA_PROMPT = "extra_prompt";
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    private AiDrawFragment drawFragment;

    @Override
    protected void initContent() {
        ImmersionBar.with(this)
                .titleBar(mRootLl)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(16)
                .init();
        setTitle("AI绘图");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already registered under this tag is reused, so the prompt extra only reaches
        // a freshly created instance.
        drawFragment = (AiDrawFragment) fragmentManager.findFragmentByTag("AiDrawFragment");
        if (drawFragment == null) {
            drawFragment = AiDrawFragment.newInstance(getIntent().getStringExtra(EXTRA_PROMPT));
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_fl, drawFragment, "AiDrawFragment");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawFragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }
}
