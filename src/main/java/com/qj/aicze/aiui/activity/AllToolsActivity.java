/*
 * Builds a screen that lists tools in five titled grid sections stacked in one vertical container,
 * and opens the VIP center from a header icon. initContent clears the container and calls
 * addSection once per category. Each section gets its own adapter, whose click handler passes the
 * tapped item to ToolManager.handleToolClick and then reports the click to the tracking helper.
 * The bound views must be set before initContent runs, and BaseActivity does this by binding
 * before it calls init.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.HomeToolAdapter;
import com.qj.aicze.manager.ToolManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.util.List;

public class AllToolsActivity extends BaseActivity {

    @BindView(R.id.top_bar_rl)
    View mTopBarRl;
    @BindView(R.id.section_container_ll)
    LinearLayout mSectionContainerLl;

    private void onToolItemClick(HomeToolAdapter adapter, AdapterView<?> parent, View view, int position, long id) {
        // The adapter captured for this section resolves the position, so each grid maps taps only
        // to its own list.
        ToolManager.handleToolClick(this, this, adapter.getItem(position));
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    private void addSection(String title, List<TextBean> tools) {
        // Inflating against the container without attaching lets the container create LinearLayout
        // params for the section, which are adjusted below before the view is added.
        View sectionView = LayoutInflater.from(this).inflate(R.layout.layout_home_tool_section, mSectionContainerLl, false);
        TextView titleTv = sectionView.findViewById(R.id.section_title_tv);
        GridViewForScrollView gridView = sectionView.findViewById(R.id.section_grid_gv);
        HomeToolAdapter adapter = new HomeToolAdapter(this, R.layout.item_all_tools_tool);

        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18f);
        gridView.setVerticalSpacing(Utils.dip2px(this,16));

        adapter.setItems(tools);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onToolItemClick(adapter, parent, view, position, id));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionView.getLayoutParams();
        // Fallback for an inflated view that carries no params: the section then fills the width
        // and wraps its height.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only sections after the first get a 10dp gap above them, so the first section sits flush
        // with the top of the container.
        if (mSectionContainerLl.getChildCount() > 0) {
            params.topMargin = Utils.dip2px(this, 10);
        }
        sectionView.setLayoutParams(params);
        mSectionContainerLl.addView(sectionView);
    }

    @Override
    protected void initContent() {
        applyImmersionBar(mTopBarRl, true);
        setTitleText("全部工具");
        // Clearing first means a repeated initContent call rebuilds the five sections instead of
        // appending duplicates.
        mSectionContainerLl.removeAllViews();
        addSection("常用工具", ToolManager.getCommonTools());
        addSection("效率工具", ToolManager.getEfficiencyTools());
        addSection("职场办公", ToolManager.getOfficeTools());
        addSection("社交媒体", ToolManager.getSocialMediaTools());
        addSection("营销策划", ToolManager.getMarketingTools());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_tools;
    }

    @OnClick(R.id.vip_iv)
    public void onVipClick() {
        startActivity(new Intent(this, VipCenterActivity.class));
    }
}
