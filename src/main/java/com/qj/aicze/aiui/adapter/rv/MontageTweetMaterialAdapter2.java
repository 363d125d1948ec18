/*
 * The server's video materials (templates) of the tweet-video screens: each item shows its cover
 * and name, and a tap selects one, which the screens send. The item with id "-99" is the entry
 * that opens the local materials.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MaterialBean;
import com.qj.aicze.utils.StringUtil;

public class MontageTweetMaterialAdapter2 extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public MontageTweetMaterialAdapter2() {
        super(R.layout.item_gallery_film_material_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialBean item) {
        holder.setText(R.id.tv, item.name);
        View selection = holder.getViewOrNull(R.id.bg_select_iv);
        if (selection != null) {
            selection.setVisibility(holder.getLayoutPosition() == selectedPosition ? View.VISIBLE : View.GONE);
        }
        ImageView cover = holder.getView(R.id.iv);
        if ("-99".equals(item.id)) {
            cover.setImageResource(R.mipmap.icon_add);
        } else if (StringUtil.isEmpty(item.cover_url)) {
            cover.setImageResource(R.mipmap.icon_defult_pic);
        } else {
            Glide.with(getContext()).load(item.cover_url).error(R.mipmap.icon_defult_pic).into(cover);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The selected material, or null when none (or the "-99" entry) is selected. */
    public MaterialBean getSelectedItem() {
        MaterialBean item = getItemOrNull(selectedPosition);
        return item == null || "-99".equals(item.id) ? null : item;
    }
}
