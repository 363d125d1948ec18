/*
 * HomeToolAdapter: the grid adapter of the home tab's tool grids and of the all-tools sections.
 * Each cell, inflated from the layout the caller names, shows a tool's icon (imgId) and title.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout the caller passes must contain m_pic_iv and m_name_tv, which getView fills for each
 * cell.
 */
public class HomeToolAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<TextBean> items = new ArrayList<>();

    public HomeToolAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * A null list becomes an empty one; otherwise the caller's list is kept as it is.
     */
    public void setItems(List<TextBean> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Another name for setItems.
     */
    public void setData(List<TextBean> items) {
        setItems(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TextBean getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the caller's layout only when no recycled view is given; otherwise it reuses
        // that view and just sets a new icon and title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextBean bean = items.get(position);
        ((ImageView) convertView.findViewById(R.id.m_pic_iv)).setImageResource(bean.imgId);
        ((TextView) convertView.findViewById(R.id.m_name_tv)).setText(bean.title);
        return convertView;
    }
}
