/*
 * The ID photo sizes of the size screen: each row's name and pixel size; the row at
 * selectPosition is marked, and -1 means none is chosen.
 */
package com.qj.aicze.aiui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SizeItem;

public class ChangeSizeAdapter extends BaseQuickAdapter<SizeItem, BaseViewHolder> {
    public int selectPosition = -1;

    public ChangeSizeAdapter() {
        super(R.layout.item_change_size);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SizeItem item) {
        holder.setText(R.id.tvName, item.name);
        holder.setText(R.id.tvSize, item.size);
        holder.itemView.setBackgroundResource(getItemPosition(item) == selectPosition
                ? R.color.backgroud7 : R.color.core_dialog_bg);
    }
}
