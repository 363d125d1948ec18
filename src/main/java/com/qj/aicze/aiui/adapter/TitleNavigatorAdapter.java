/*
 * Text tabs for a MagicIndicator: each title is drawn grey and turns the theme colour when its
 * page is selected, a line under the selected tab follows the pager, and tapping a tab moves the
 * ViewPager to it.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ClipPagerTitleView titleView = new ClipPagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setTextSize(UIUtil.dip2px(context, 15));
        titleView.setTextColor(ContextCompat.getColor(context, R.color.core_tab_normal));
        titleView.setClipColor(ContextCompat.getColor(context, R.color.core_button_theme));
        titleView.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(ContextCompat.getColor(context, R.color.core_button_theme));
        return indicator;
    }
}
