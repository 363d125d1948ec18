/*
 * The creative works (WanCyBean.ItemChuangyiList) of the poster screen and its works list: the
 * first picture of each work and its prompt.
 */
package com.qj.aicze.draw.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.WanCyBean;

public class CreativeAdapter extends BaseQuickAdapter<WanCyBean.ItemChuangyiList, BaseViewHolder> {

    public CreativeAdapter() {
        super(R.layout.item_ai_draw_creative);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WanCyBean.ItemChuangyiList item) {
        holder.setText(R.id.text_tv, item.getPrompt());
        String cover = item.getCoverurl() == null || item.getCoverurl().isEmpty() ? null : item.getCoverurl().get(0);
        ImageView coverView = holder.getView(R.id.iv);
        Glide.with(getContext()).load(cover).error(R.mipmap.icon_defult_pic).into(coverView);
    }
}
