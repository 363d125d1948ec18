/*
 * The pictures of one drawing, by address.
 */
package com.qj.aicze.draw.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;

/**
 * Each item is a picture address. It reuses the creative-work cell layout but fills only its
 * picture view, so the cell's text view keeps whatever the layout gives it.
 */
public class DrawItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DrawItemAdapter() {
        super(R.layout.item_ai_draw_creative);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        ImageView imageView = holder.getView(R.id.iv);
        // A null address or a failed load shows icon_defult_pic in place of the picture.
        Glide.with(getContext()).load(url).error(R.mipmap.icon_defult_pic).into(imageView);
    }
}
