/*
 * Shows an array of titles as selectable cells. The cell at selectedPosition gets one of three
 * background and text-colour pairs, picked by style. Callers set selectedPosition and itemHeight
 * directly as public fields, and nothing here redraws, so changes appear only after the caller
 * notifies the view.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;

public class TableAdapter extends BaseAdapter {
    Context context;
    String[] titles;
    /**
     * Starts at 0, so the first cell is highlighted until changed; a value outside the title range
     * highlights no cell.
     */
    public int selectedPosition = 0;
    /**
     * Cell height in dp; 0 or less keeps the layout's own size.
     */
    public int itemHeight;
    /**
     * Values 0, 1 and 2 pick a colour scheme; any other value sets no background or text colour,
     * so a recycled cell keeps its earlier look.
     */
    int style = 0;

    public TableAdapter(Context context) {
        this.context = context;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A null parent means the row root's layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_table, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each style pairs a highlighted background and white text for the selected cell with a
        // plain background and black text for the rest.
        if (style == 0) {
            if (selectedPosition == position) {
                holder.mNameTv.setBackgroundResource(R.drawable.rect_blue_6);
                holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.mNameTv.setBackgroundResource(R.drawable.stroke_white_ecf2fe_f1f5ff_r6);
                holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else if (style == 1){
            if (selectedPosition == position) {
                holder.mNameTv.setBackgroundResource(R.drawable.rect_change_blue_6);
                holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.mNameTv.setBackgroundResource(R.drawable.rect_light_blue_6);
                holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        } else if (style == 2){
            if (selectedPosition == position) {
                holder.mNameTv.setBackgroundResource(R.drawable.rect_trans_black_10);
                holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.mNameTv.setBackgroundResource(R.drawable.rect_trans_gray_10);
                holder.mNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
        if (itemHeight > 0) {
            // Width is fixed at 88 dp and height comes from itemHeight; for example itemHeight 40
            // gives an 88 by 40 dp cell, with both converted to pixels by dip2px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 88), Utils.dip2px(context, itemHeight));
            // New params are built on every bind, so recycled cells pick up a changed itemHeight.
            holder.mNameTv.setLayoutParams(layoutParams);
        }
        holder.mNameTv.setText(titles[position]);
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
