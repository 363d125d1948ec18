/*
 * The styles of the AI digital-human picture: each with its sample picture and title, the
 * selected one marked.
 */
package com.qj.aicze.creativeVideo.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrAiCreateStyleExampleItem;

public class StyleExampleAdapter extends BaseQuickAdapter<SzrAiCreateStyleExampleItem, BaseViewHolder> {
    public StyleExampleAdapter() {
        super(R.layout.item_szr_style_example);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrAiCreateStyleExampleItem item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.itemView.setSelected(item.getSelect());
        Glide.with(getContext()).load(item.getImage()).into((ImageView) holder.getView(R.id.ivPic));
    }
}
