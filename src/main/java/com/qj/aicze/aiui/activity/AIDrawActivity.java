/*
 * Hosts the AI drawing home (AiDrawFragment, under the tag "AIDrawHomeFragment") in the content_fl container of the activity_ai_draw_home layout. If
 * the fragment manager already holds an instance under the same tag, that instance is used instead
 * of a new one.
 */
package com.qj.aicze.aiui.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.AiDrawFragment;

public class AIDrawActivity extends BaseActivity {
    private AiDrawFragment homeFragment;

    @Override
    protected void initContent() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        homeFragment = (AiDrawFragment) fragmentManager.findFragmentByTag("AIDrawHomeFragment");
        if (homeFragment == null) {
            homeFragment = new AiDrawFragment();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl, homeFragment, "AIDrawHomeFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeFragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_home;
    }
}
