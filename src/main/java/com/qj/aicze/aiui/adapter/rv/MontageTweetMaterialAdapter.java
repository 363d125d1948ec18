/*
 * The video materials of the tweet-video screens (commonly used materials, album videos and
 * images): each item shows its cover and title. In select mode 0 a tap selects one item, which
 * the screens read back; in mode 1 (the album lists) each chosen item carries a delete label
 * (R.id.tv). The item with id -99 is the entry that opens a picker.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.utils.StringUtil;

public class MontageTweetMaterialAdapter extends BaseQuickAdapter<DBMaterialBean, BaseViewHolder> {
    private int selectedPosition = -1;
    private int selectMode = 0;

    public MontageTweetMaterialAdapter() {
        this(R.layout.item_gallery_film_material_style);
    }

    public MontageTweetMaterialAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DBMaterialBean item) {
        boolean picker = item.getId() == -99;
        holder.setText(R.id.tv, selectMode == 1 && !picker ? "删除" : item.getTitle());
        View selection = holder.getViewOrNull(R.id.bg_select_iv);
        if (selection != null) {
            selection.setVisibility(holder.getLayoutPosition() == selectedPosition ? View.VISIBLE : View.GONE);
        }
        ImageView cover = holder.getView(R.id.iv);
        String image = StringUtil.isNotEmpty(item.getCorverurl()) ? item.getCorverurl() : item.getLocalPath();
        if (picker) {
            cover.setImageResource(R.mipmap.icon_add);
        } else if (StringUtil.isEmpty(image)) {
            cover.setImageResource(R.mipmap.icon_defult_pic);
        } else {
            Glide.with(getContext()).load(image).error(R.mipmap.icon_defult_pic).into(cover);
        }
    }

    /** 0: one item can be selected; 1: items carry a delete label instead. */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The selected material, or null when none (or the picker entry) is selected. */
    public DBMaterialBean getSelectedItem() {
        DBMaterialBean item = getItemOrNull(selectedPosition);
        return item == null || item.getId() == -99 ? null : item;
    }
}
