/*
 * Shows the story templates from DataManager in a two-column grid. Tapping one starts
 * AICopyGenerationUnifyActivity with that TextBean under "key", which that screen reads as its
 * selected template. A separate custom button opens AICustomCopyActivity instead. initTitleBar
 * applies the status-bar settings and the title before building the list.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.binding.ActivityCopyWritingBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.AICopyWritingRVAdapter;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.GsonUtils;

import logging.core.util.Logger;

import java.util.List;

/**
 * 文案创作选择页
 */
public class AICopyWritingActivity extends BaseVBActivity<ActivityCopyWritingBinding> {
    /**
     * Holds the same list passed to it, so a tapped position maps to the template shown.
     */
    AICopyWritingRVAdapter adapter;

    private void onItemClick(BaseQuickAdapter holder, View view, int position){
        // The tapped template is logged as JSON before being sent on.
        TextBean item = adapter.getItem(position);
        Logger.d(GsonUtils.beanToJson(item));
        Intent intent = new Intent(AICopyWritingActivity.this, AICopyGenerationUnifyActivity.class);
        // The key "key" must match what AICopyGenerationUnifyActivity reads in its initTitleBar.
        intent.putExtra("key", item);
        // Started without a result callback, so nothing returned by the generation screen comes
        // back here.
        this.startActivity(intent);
    }

    private void setupRecyclerView() {
        getBinding().customBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AICustomCopyActivity.start(AICopyWritingActivity.this);
                // Tracking runs after the custom screen has been asked to start.
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        
        List<TextBean> list = DataManager.getInstance().getStoryTemplates();
        adapter = new AICopyWritingRVAdapter();
        adapter.setList(list);
        adapter.setOnItemClickListener((holder, view, position) -> {
            onItemClick(holder, view, position);
        });

        getBinding().templateRv.setLayoutManager(new GridLayoutManager(AICopyWritingActivity.this, 2));
        getBinding().templateRv.setAdapter(adapter);
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleLayout.adapterPlaceholder);

        applyImmersionBar(getBinding().titleLayout.getRoot(), true, false);
        setTitleView("文案创作");

        // The list is built only after the title bar is set up.
        setupRecyclerView();
    }
}
