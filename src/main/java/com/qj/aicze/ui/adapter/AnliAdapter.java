/*
 * The digital-human home's example works: cover and name, the selected one framed.
 */
package com.qj.aicze.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ItemAnli;

public class AnliAdapter extends BaseQuickAdapter<ItemAnli, BaseViewHolder> {

    public AnliAdapter() {
        super(R.layout.item_szr_anli);
    }

    /**
     * The name and cover are set on every bind, and Glide loads the cover address into iv_cover.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ItemAnli item) {
        holder.setText(R.id.tv_name, item.getName());
        Glide.with(getContext()).load(item.getCoverurl()).into((ImageView) holder.getView(R.id.iv_cover));
        // A background resource of 0 clears the frame. Without that branch, a recycled row would
        // keep the frame of an earlier selected item.
        holder.getView(R.id.ll_item).setBackgroundResource(item.isSelect() ? R.drawable.bg_szr_select : 0);
    }
}
