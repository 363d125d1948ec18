/*
 * Grid of office documents from the material library (cover and title).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.OfficeDTO;

/**
 * BaseQuickAdapter holds the OfficeDTO list, and convert fills one row from it. This adapter
 * registers no child clicks and keeps no selection, so taps reach the screen only through the item
 * click listener. It shares item_ppt_template with PptTemplateAdapter.
 */
public class MaterialTemplateRVAdapter extends BaseQuickAdapter<OfficeDTO, BaseViewHolder> {

    public MaterialTemplateRVAdapter() {
        super(R.layout.item_ppt_template);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OfficeDTO item) {
        Glide.with(getContext()).load(item.getCoverurl()).into((ImageView) holder.getView(R.id.cover_iv));
        holder.setText(R.id.name_tv, item.getFiletitle());
    }
}
