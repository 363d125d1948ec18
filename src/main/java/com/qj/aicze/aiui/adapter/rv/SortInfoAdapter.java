/*
 * The work tab's common writing tools: a grid cell with each tool's title.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SortInfo;

public class SortInfoAdapter extends BaseQuickAdapter<SortInfo, BaseViewHolder> {

    public SortInfoAdapter() {
        super(R.layout.item_image_text2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SortInfo item) {
        holder.setText(R.id.title_tv, item.title);
    }
}
