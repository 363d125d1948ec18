/*
 * Pages a fixed list of RecyclerViews in a ViewPager, where each page's view is also its key
 * object. instantiateItem attaches the list entry to the container and returns it, destroyItem
 * detaches it, and isViewFromObject matches them by identity.
 */
package com.cyranor.camera.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager适配器
 */
public class RecyclerViewPagerAdapter extends PagerAdapter {

    /**
     * The list is held by reference, so getCount reflects later changes by the caller once
     * notifyDataSetChanged is called.
     */
    private final List<RecyclerView> mViewList;

    public RecyclerViewPagerAdapter(@NonNull List<RecyclerView> viewList) {
        mViewList = viewList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so adding an entry that is still attached elsewhere
        // throws.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager drop and re-instantiate every page on each
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
