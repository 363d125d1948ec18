/*
 * The user's own digital humans: picture, title and making status, the selected one framed. The
 * first entry may be the "create" placeholder (isAdd). With showMore, each real entry shows the
 * more button (iv_szr_more) that opens rename and delete.
 */
package com.qj.aicze.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrMyListData;

public class SzrMyListAdapter extends BaseQuickAdapter<SzrMyListData, BaseViewHolder> {

    private boolean showMore;

    public SzrMyListAdapter() {
        super(R.layout.item_szr_my);
        addChildClickViewIds(R.id.iv_szr_more);
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrMyListData item) {
        ImageView avatar = holder.getView(R.id.iv_avatar);
        if (item.isAdd()) {
            holder.setText(R.id.tv_title, "创建数字人");
            Glide.with(getContext()).clear(avatar);
            avatar.setImageResource(R.mipmap.icon_szr_create_way_0);
        } else {
            holder.setText(R.id.tv_title, item.getTitle());
            Glide.with(getContext()).load(item.getCoverUrl()).into(avatar);
        }
        holder.setText(R.id.tv_status, item.isAdd() || "success".equals(item.getStatus()) ? "" : "制作中");
        holder.setGone(R.id.iv_szr_more, item.isAdd() || !showMore);
        holder.getView(R.id.ll_item).setBackgroundResource(item.getSelect() ? R.drawable.bg_szr_select : 0);
    }
}
