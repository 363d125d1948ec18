/*
 * Shows the points explanation screen from the ActivityPointsExplanationBinding layout. The base
 * class supplies the binding, and its initTitleBar hook here makes the title bar immersive, sets
 * its title and gives it a back button that closes the screen.
 */
package com.qj.aicze.aiui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.ActivityPointsExplanationBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;

public class EquityExplanationActivity extends BaseVBActivity<ActivityPointsExplanationBinding> {

    public static void start(Activity context) {
        Intent intent = new Intent(context, EquityExplanationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleRoot);
        getBinding().titleBar.backBtn.setOnClickListener(v -> onBackClick(v));
        getBinding().titleBar.titleTv.setText("积分说明");
    }

    private void onBackClick(View v) {
        finish();
        // finish only schedules the close, so the click is still reported to the auto-track helper
        // after it.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }
}
