/*
 * The ways to make one's own digital human (from a video, from a picture, by AI), one row each.
 */
package com.qj.aicze.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrCreateWayDataItem;

public class CreateWayAdapter extends BaseQuickAdapter<SzrCreateWayDataItem, BaseViewHolder> {

    public CreateWayAdapter() {
        super(R.layout.item_szr_create_way);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrCreateWayDataItem item) {
        holder.setImageResource(R.id.iv_icon, item.getIcon());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_desc, item.getDesc());
    }
}
