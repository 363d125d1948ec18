/*
 * Year-end topic menu with three buttons, each opening YearEndVideoGenerationActivity with its own
 * title and prompt id. Each click handler first launches the page, which also logs an analytics
 * event under "新年专题" with the title as its value. It then reports the click to the auto-tracking
 * helper.
 */
package com.qj.aicze.aiui.activity.year;

import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.ActivityYearEndTopicBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.utils.UmengUtil;

public class YearEndTopicActivity extends BaseVBActivity<ActivityYearEndTopicBinding> {
    private void onBlessingClick(View view) {
        launchScriptPage("新年祝福", "11393");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindClickListeners() {
        getBinding().btnBlessing.setOnClickListener(this::onBlessingClick);
        getBinding().btnReview.setOnClickListener(this::onReviewClick);
        getBinding().btnSummary.setOnClickListener(this::onSummaryClick);
    }

    private void onSummaryClick(View view) {
        launchScriptPage("新年总结", "11395");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onReviewClick(View view) {
        launchScriptPage("年度回顾", "11394");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The title travels as the "key" extra and the prompt id as "key2", so the opened activity
     * must read those same extra names.
     */
    private void launchScriptPage(String title, String promptId) {
        Intent intent = new Intent(this, YearEndVideoGenerationActivity.class);
        intent.putExtra("key", title);
        intent.putExtra("key2", promptId);
        startActivity(intent);
        UmengUtil.exportEvent("新年专题", title);
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleText.setText("新年专题");
        bindClickListeners();
    }
}
