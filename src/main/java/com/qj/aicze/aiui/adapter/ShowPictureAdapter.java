/*
 * Shows pictures by their url, one item each: the pages of the drawing result's pager (which must
 * fill it) or, given another item layout, a tutorial's images in a list. The layout holds one
 * ImageView, iv.
 */
package com.qj.aicze.aiui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;

import java.util.List;

public class ShowPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShowPictureAdapter() {
        this(R.layout.item_show_picture);
    }

    public ShowPictureAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setData(List<String> urls) {
        setList(urls);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        Glide.with(holder.itemView).load(url).into((ImageView) holder.getView(R.id.iv));
    }
}
