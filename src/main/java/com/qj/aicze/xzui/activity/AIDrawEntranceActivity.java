/*
 * Puts AiDrawFragment into content_fl, reusing the instance the fragment manager already holds
 * under the tag "AiDrawFragment" when there is one.
 */
package com.qj.aicze.xzui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qj.aicze.R;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.fragment.AiDrawFragment;

public class AIDrawEntranceActivity extends BaseActivity {
    private AiDrawFragment fragment;

    @Override
    protected void initView() {
        FragmentManager fm = getSupportFragmentManager();
        fragment = (AiDrawFragment) fm.findFragmentByTag("AiDrawFragment");
        if (fragment == null) {
            fragment = new AiDrawFragment();
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Replacing under the same tag that was searched for lets the lookup above find this
        // instance when the activity is recreated.
        ft.replace(R.id.content_fl, fragment, "AiDrawFragment");
        ft.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_entrance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }
}
