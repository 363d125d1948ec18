/*
 * Lists TextBean options, with each row showing the bean's image resource, title and text.
 * setOptions replaces the option list, addOptions extends it and getOptions returns the live list
 * itself rather than a copy. None of these refresh the view, so callers must call
 * notifyDataSetChanged afterwards. Each row is inflated once, and its three views are cached in a
 * ViewHolder stored in the row tag.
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

public class OptionAdapter extends BaseAdapter {
    private List<TextBean> options = new ArrayList<>();
    Context context;
    public int selectedIndex = -1;
    public OptionAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public TextBean getItem(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_option2, null);
            viewHolder = new ViewHolder();
            viewHolder.picIv = view.findViewById(R.id.m_pic_iv);
            viewHolder.nameTv = view.findViewById(R.id.m_name_tv);
            viewHolder.tipTv = view.findViewById(R.id.tip_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        TextBean item = options.get(i);
        viewHolder.picIv.setImageResource(item.imgId);
        viewHolder.nameTv.setText(item.title);
        viewHolder.tipTv.setText(item.text);

        return view;
    }

    private static class ViewHolder {
        ImageView picIv;
        TextView nameTv;
        TextView tipTv;
    }

    public void addOptions(List<TextBean> optionList) {
        // Appends to whatever list setOptions last installed, so that list must be mutable. The
        // initial ArrayList is.
        options.addAll(optionList);
    }

    public void setOptions(List<TextBean> optionList) {
        // Keeps the caller's own list, so later changes the caller makes to it show up here.
        options = optionList;
    }

    public List<TextBean> getOptions() {
        return options;
    }
}
