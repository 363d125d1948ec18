/*
 * Lists history records as rows that show a time and the collected content. Rows are inflated once
 * and reused through a ViewHolder stored in each row's tag. ButterKnife binds the holder's fields.
 * setRecords only swaps the list, so the caller must refresh afterwards.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.manager.HistoryRecord;
import com.qj.aicze.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * A null list means no rows; getItem and getView assume it is set.
     */
    List<HistoryRecord> records;
    Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<HistoryRecord> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so a new row is inflated and its holder
        // is attached as the tag.
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTimeTv.setText(records.get(position).time);
        // Content is shown after a fixed "收集内容：" prefix.
        holder.mContentTv.setText("收集内容：" + records.get(position).content);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_time_tv)
        TextView mTimeTv;
        @BindView(R.id.m_content_tv)
        TextView mContentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
