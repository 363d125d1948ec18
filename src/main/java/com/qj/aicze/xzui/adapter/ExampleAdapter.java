/*
 * Shows example entries in a list, with one title and one optional subtitle label per row. Rows
 * are inflated once and reused through a tagged ViewHolder whose fields ButterKnife binds.
 * setExamples does not refresh the list, so the caller must call notifyDataSetChanged.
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

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.widget.GradientView;

import java.util.List;

public class ExampleAdapter extends BaseAdapter {

    /**
     * A null list counts as empty in getCount; getItem and getView need it to be set.
     */
    List<ExampleBean> examples;
    Context context;

    public ExampleAdapter(Context context) {
        this.context = context;
    }

    public void setExamples(List<ExampleBean> examples) {
        this.examples = examples;
    }

    @Override
    public int getCount() {
        return examples == null ? 0 : examples.size();
    }

    @Override
    public Object getItem(int position) {
        return examples.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_example, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTitleTv.setText(examples.get(position).title);
        // Visibility is set in both branches, so a reused row hidden for an empty subtitle becomes
        // visible again when the next item has one.
        if(StringUtil.isEmpty(examples.get(position).subtitle)) {
            holder.mLableTv.setVisibility(View.GONE);
        } else {
            holder.mLableTv.setVisibility(View.VISIBLE);
            holder.mLableTv.setText(examples.get(position).subtitle);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_lable_tv)
        GradientView mLableTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
