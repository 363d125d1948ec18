/*
 * Feeds a scrolling marquee with EarnInfo entries, inflating one row view and filling its avatar,
 * name, notice and time from the entry at the given position in the list passed to the
 * constructor.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.EarnInfo;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class EarnMarqueeAdapter extends XMarqueeViewAdapter<EarnInfo> {
    private Context context;
    public EarnMarqueeAdapter(List<EarnInfo> datas, Context context) {
        super(datas);
        this.context=context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // No parent is passed to inflate, so the layout params on the row's XML root are not
        // applied here; the marquee view places the row.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item, null);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        ImageView headIv=view.findViewById(R.id.m_head_iv);
        TextView nameTv=view.findViewById(R.id.m_name_tv);
        TextView timeTv=view.findViewById(R.id.m_time_tv);
        TextView noticeTv=view.findViewById(R.id.m_notice_tv);

        // head holds a drawable resource ID, not an image URL or bitmap.
        headIv.setImageResource(mDatas.get(position).head);
        nameTv.setText(mDatas.get(position).name);
        noticeTv.setText(mDatas.get(position).notice);
        timeTv.setText(mDatas.get(position).time);
    }
}
