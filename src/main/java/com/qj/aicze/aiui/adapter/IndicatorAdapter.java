/*
 * Builds the title tabs for a pager indicator and tracks a per-tab ivSelected mark that callers
 * set with setItemSelected. Every tab that getTitleView creates is appended to titleViews, so the
 * index-based helpers match tab positions only if getTitleView runs once per index, in order. Tapping a tab
 * moves viewPager to its index. The onSelected and onDeselected title-change callbacks turn the selected state of
 * the tab's text and background on and off. The titles and viewPager fields are inherited.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class IndicatorAdapter extends BaseNavigatorAdapter {
    private List<CommonPagerTitleView> titleViews = new ArrayList<>();

    /**
     * Counts the tabs whose ivSelected mark is visible; a tab without that view is not counted.
     */
    public int countSelected() {
        int count = 0;
        for (CommonPagerTitleView view : titleViews) {
            View ivSelected = view.findViewById(R.id.ivSelected);
            if (ivSelected != null && ivSelected.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Scrolls smoothly to the first tab whose mark is not visible and returns true. It returns
     * false when every tab is marked or there are no tabs. GONE and INVISIBLE marks both count as
     * unmarked.
     */
    public boolean selectNextUnselected(ViewPager viewPager) {
        for (int i = 0; i < titleViews.size(); i++) {
            CommonPagerTitleView view = titleViews.get(i);
            View ivSelected = view.findViewById(R.id.ivSelected);
            if (ivSelected != null && ivSelected.getVisibility() != View.VISIBLE) {
                viewPager.setCurrentItem(i, true);
                return true;
            }
        }
        return false;
    }

    public void setItemSelected(int index, boolean selected) {
        // Out-of-range indexes are ignored. Deselecting uses GONE, so a hidden mark also gives up
        // its space.
        if (index < 0 || index >= titleViews.size()) return;
        CommonPagerTitleView view = titleViews.get(index);
        View ivSelected = view.findViewById(R.id.ivSelected);
        if (ivSelected != null) {
            ivSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public CommonPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.layout_gmc_detail_indicator);

        TextView indicatorText = titleView.findViewById(R.id.indicator_text);
        View llBg = titleView.findViewById(R.id.llBg);
        titleViews.add(titleView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                indicatorText.setSelected(true);
                llBg.setSelected(true);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                indicatorText.setSelected(false);
                llBg.setSelected(false);
            }
        });
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        indicatorText.setText(titles.get(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
