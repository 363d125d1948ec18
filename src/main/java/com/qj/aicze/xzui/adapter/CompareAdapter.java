/*
 * Lists CompareInfos entries, each row showing a word and its score as a percentage. The list is
 * held by reference from setCompareInfos, and a null list counts as no rows.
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
import com.qj.aicze.network.requests.bean.CompareInfos;
import com.qj.aicze.utils.Utils;

import java.util.List;

public class CompareAdapter extends BaseAdapter {

    Context context;
    List<CompareInfos> compareInfos;

    public CompareAdapter(Context context) {
        this.context = context;
    }

    public void setCompareInfos(List<CompareInfos> compareInfos) {
        this.compareInfos = compareInfos;
    }

    @Override
    public int getCount() {
        return compareInfos == null ? 0 : compareInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return compareInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A holder is created only for a fresh row; a recycled row reuses the one cached in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_compare, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.mTxtTv.setText(compareInfos.get(position).word);
        // The score is multiplied by 100 and turned into text, formatted by Utils.setFormat with
        // the pattern "0.##", and then followed by "%". For a score of 0.5, the text passed in is
        // "50.0".
        mHolder.mRateTv.setText(Utils.setFormat("0.##", compareInfos.get(position).score * 100.0F + "") + "%");

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_txt_tv)
        TextView mTxtTv;
        @BindView(R.id.m_rate_tv)
        TextView mRateTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
