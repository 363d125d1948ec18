/*
 * Base of the tab-title adapters for a MagicIndicator: it holds the titles (one tab each) and the
 * ViewPager that a tapped tab moves to. setTitles and setTitleList replace the titles and refresh
 * the tabs; setViewPager and bindViewPager set the pager.
 */
package com.qj.aicze.aiui.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseNavigatorAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    protected final List<String> titles = new ArrayList<>();
    protected ViewPager viewPager;

    public void setTitles(List<String> titles) {
        this.titles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        setTitles(titles != null ? Arrays.asList(titles) : null);
    }

    public void setTitleList(List<String> titles) {
        setTitles(titles);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void bindViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }

    public void attachViewPager(ViewPager viewPager) {
        setViewPager(viewPager);
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
