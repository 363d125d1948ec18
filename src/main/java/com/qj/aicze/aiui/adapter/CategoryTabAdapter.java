/*
 * The outfit categories of the ID photo outfit screen as text tabs; tapping a tab marks it and
 * tells the listener its index (there is no pager to move).
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;
import android.view.View;

import com.qj.aicze.callback.ItemsClickListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CategoryTabAdapter extends TitleNavigatorAdapter {
    private ItemsClickListener listener;

    public void setOnItemClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        IPagerTitleView titleView = super.getTitleView(context, index);
        ((View) titleView).setOnClickListener(v -> {
            View parent = (View) v.getParent();
            while (parent != null && !(parent instanceof net.lucode.hackware.magicindicator.MagicIndicator)) {
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
            if (parent != null) {
                ((net.lucode.hackware.magicindicator.MagicIndicator) parent).onPageSelected(index);
            }
            if (listener != null) {
                listener.onItemsClick(index);
            }
        });
        return titleView;
    }
}
