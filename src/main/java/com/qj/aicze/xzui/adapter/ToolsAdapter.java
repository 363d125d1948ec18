/*
 * Shows TextBean entries in an AdapterView as rows with a picture, a title and a text. The list
 * starts empty; setItems replaces it and addItems extends it. getView fills each recycled row
 * through a ViewHolder kept in the view tag. A click listener and a selectedPosition are stored
 * for callers.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.ArrayList;
import java.util.List;

public class ToolsAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts as an empty list so that addItems works before any setItems call.
     */
    private List<TextBean> items=new ArrayList<>();
    public int selectedPosition = -1;


    ItemClickListener listener;

    public interface ItemClickListener {
        /**
         * Reports the clicked position and a check flag.
         */
        void onItemClick(int position, boolean IsCheck);
    }

    public ToolsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TextBean> items) {
        // Keeps the caller's list, so a later addItems appends into that same list object.
        this.items = items;
    }

    public List<TextBean> getItems() {
        return items;
    }

    public void addItems(List<TextBean> items) {
        // No refresh happens here; callers call notifyDataSetChanged to show the added rows.
        this.items.addAll(items);
    }

    @Override
    public TextBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // The null check covers setItems(null).
        return items==null?0:items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        TextBean bean=items.get(position);
        // imgId is a drawable resource ID; title and text go to the two text views.
        holder.mPicIv.setImageResource(bean.imgId);
        holder.mNameTv.setText(bean.title);
        holder.mTipTv.setText(bean.text);

        return convertView;
    }

    public void setItemClickListener(ItemClickListener listener)
    {
        this.listener=listener;
    }




    static class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
