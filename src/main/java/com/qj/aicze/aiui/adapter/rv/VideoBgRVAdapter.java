/*
 * Grid of the market tweet backgrounds: the upload entry ("上传背景") first, then the pictures;
 * the one at the selected position is framed. getSelectedItem gives that position.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MarketStyleAndBgsBean;

import java.util.List;

public class VideoBgRVAdapter extends BaseQuickAdapter<MarketStyleAndBgsBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public VideoBgRVAdapter() {
        super(R.layout.item_video_bg);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MarketStyleAndBgsBean item) {
        boolean upload = TextUtils.equals(item.getId(), "上传背景");
        holder.setGone(R.id.upload_tv, !upload);
        ImageView image = holder.getView(R.id.bg_iv);
        if (upload) {
            Glide.with(getContext()).clear(image);
            image.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(item.localPath != null ? item.localPath : item.getBg_url()).into(image);
        }
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    /** Shows the list itself (not a copy), so the caller's later changes to it show too. */
    public void setData(List<MarketStyleAndBgsBean> list) {
        setNewInstance(list);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedPosition;
    }
}
