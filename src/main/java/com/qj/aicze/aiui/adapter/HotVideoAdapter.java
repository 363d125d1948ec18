/*
 * HotVideoAdapter: the cells of the hot videos list (HotVideoListFragment): a video's cover with a
 * play mark (its child click plays the video) and its name.
 */
package com.qj.aicze.aiui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.CreatveVideoItem;

public class HotVideoAdapter extends BaseQuickAdapter<CreatveVideoItem, BaseViewHolder> {

    public HotVideoAdapter() {
        super(R.layout.item_hot_video);
        addChildClickViewIds(R.id.play_tag_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CreatveVideoItem item) {
        holder.setText(R.id.name_tv, item.getName());
        Glide.with(getContext()).load(item.coverurl).into((ImageView) holder.getView(R.id.cover_iv));
    }
}
