/*
 * The picture ratios of the poster screen: one cell per WanRatioBean with its icon and name, the
 * selected one marked. One ratio is selected at a time.
 */
package com.qj.aicze.draw.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.WanRatioBean;

public class RatioAdapter extends BaseQuickAdapter<WanRatioBean, BaseViewHolder> {

    public RatioAdapter() {
        super(R.layout.item_ai_draw_img_ratio);
    }

    public void selectPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    /** The selected ratio, or null when none is. */
    public WanRatioBean getSelected() {
        for (WanRatioBean bean : getData()) {
            if (bean.isSelected()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WanRatioBean item) {
        holder.setText(R.id.text_tv, item.getName());
        ImageView iconView = holder.getView(R.id.iv);
        Glide.with(getContext()).load(item.getUrl()).error(R.mipmap.icon_defult_pic).into(iconView);
        iconView.setSelected(item.isSelected());
        holder.getView(R.id.bg_iv).setSelected(item.isSelected());
    }
}
