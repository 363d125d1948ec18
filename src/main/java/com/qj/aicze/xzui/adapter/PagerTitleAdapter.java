/*
 * Base class for a MagicIndicator navigator adapter that keeps an ordered list of titles, one tab
 * per title. Subclasses build the tab views and can use the stored ViewPager to switch pages.
 */
package com.qj.aicze.xzui.adapter;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PagerTitleAdapter extends CommonNavigatorAdapter {
    protected final List<String> titles = new ArrayList<>();
    /**
     * Null until setViewPager is called.
     */
    protected ViewPager viewPager = null;

    /**
     * Appends rather than replaces, so a second call adds the titles again and getCount grows.
     */
    public void addTitles(String[] titles) {
        this.titles.addAll(Arrays.asList(titles));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    public void addTitleList(List<String> titleList) {
        this.titles.addAll(titleList);
    }
}
