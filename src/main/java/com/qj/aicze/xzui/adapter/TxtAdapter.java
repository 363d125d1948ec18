/*
 * Shows labeled icons in an AdapterView from two parallel arrays, titles and icons, recycling each
 * row's ViewHolder through the view tag.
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

public class TxtAdapter extends BaseAdapter {
    Context context;
    String[] titles;
    int[] icons;


    public TxtAdapter(Context context) {
        this.context = context;

    }

    public void setIcons(int[] icons)
    {
        // Only stores the array; set it before the list is drawn, or refresh afterwards.
        this.icons=icons;
    }

    public void setTitles(String[] titles)
    {
        this.titles=titles;
    }

    @Override
    public int getCount() {
        // The row count comes from titles alone, so icons must hold at least as many entries; for
        // example, 4 titles read icons[0] through icons[3].
        return titles==null?0:titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_txt, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder, so recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // icons holds drawable resource IDs, matched to titles by index.
        holder.mPicIv.setImageResource(icons[position]);
        holder.mNameTv.setText(titles[position]);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
