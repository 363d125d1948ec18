/*
 * Shows a two-column grid of AI script types loaded from DataManager. Tapping a type opens
 * AIScriptDetailActivity with that type's title. Tapping the separate ll view opens it with the
 * fixed title "自由编写". Views are injected through the @BindView fields and the @OnClick method.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.main.AIScriptDetailActivity;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter2;
import com.qj.aicze.manager.DataManager;

import logging.core.util.Logger;

public class AIScriptActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AIScriptActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Override
    protected void initContent() {
        // Applies the default immersion bar styling to the root layout.
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("AI脚本");
        MenuAdapter2 adapter = new MenuAdapter2(this, R.layout.item_ai_script);
        adapter.setItems(DataManager.getInstance().getAiScriptTypes());
        // Logs the tapped item's title, then passes that same title to the detail screen.
        adapter.setOnItemClickListener((view, view1, position) -> {
            Logger.log(adapter.getItem(position).title);
            AIScriptDetailActivity.start(this, adapter.getItem(position).title);
        });
        mRv.setAdapter(adapter);
        // Uses two columns, so items fill the grid row by row, two per row.
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @OnClick({R.id.ll})
    public void onViewClicked(View view) {
        // The id check matters only if more ids are added to @OnClick later; for now only ll
        // reaches this method.
        if (view.getId() == R.id.ll) {
            AIScriptDetailActivity.start(this, "自由编写");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_script;
    }
}
