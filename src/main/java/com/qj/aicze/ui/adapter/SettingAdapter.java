/*
 * The digital-human video's setting rows (subtitles, cover, title): icon, name and current value.
 */
package com.qj.aicze.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrVideoSetData;

public class SettingAdapter extends BaseQuickAdapter<SzrVideoSetData, BaseViewHolder> {

    public SettingAdapter() {
        super(R.layout.item_szr_setting);
    }

    /**
     * Each row is rebuilt from its item alone. getIcon gives a drawable resource id, getName the
     * setting's label and getSetValue its current value. Because all three views are set on every
     * bind, recycled rows show no leftover value.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrVideoSetData item) {
        holder.setImageResource(R.id.iv_icon, item.getIcon());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_value, item.getSetValue());
    }
}
