/*
 * Row of subtitle style samples, each a short example video shown by its first frame.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.AddSubTitles;

public class SubtitleStyleAdapter extends BaseQuickAdapter<AddSubTitles, BaseViewHolder> {

    public SubtitleStyleAdapter() {
        super(R.layout.item_style_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AddSubTitles item) {
        Glide.with(getContext()).load(item.getVideoUrl()).into((ImageView) holder.getView(R.id.icon_iv));
    }
}
