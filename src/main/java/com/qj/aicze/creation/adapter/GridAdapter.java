/*
 * The three-column grid of digital-human templates on a SzrFragment page: cover and name, with the
 * selected template framed.
 */
package com.qj.aicze.creation.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrDataItem;

public class GridAdapter extends BaseQuickAdapter<SzrDataItem, BaseViewHolder> {

    public GridAdapter() {
        super(R.layout.item_szr_grid);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrDataItem item) {
        holder.setText(R.id.tv_name, item.getName());
        Glide.with(getContext()).load(item.getCoverurl()).into((ImageView) holder.getView(R.id.iv_cover));
        holder.getView(R.id.ll_item).setBackgroundResource(item.isSelect() ? R.drawable.bg_szr_select : 0);
    }
}
