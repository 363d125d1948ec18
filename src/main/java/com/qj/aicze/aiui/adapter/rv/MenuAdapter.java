/*
 * The "mine" tab's menu list: each TextBean shows its icon (imgId) and its title in a row.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class MenuAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_mine_menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        holder.setImageResource(R.id.iv, item.imgId);
        holder.setText(R.id.title_tv, item.title);
    }
}
