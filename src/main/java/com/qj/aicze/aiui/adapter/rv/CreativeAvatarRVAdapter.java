/*
 * Shows avatar images with a selection frame that can be toggled. An item carrying a local
 * drawable id is drawn as an add-image tile instead of an avatar. Selection lives in each
 * TextBean's selected flag, so several items can be selected at once.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/**
 * 创意数字人模特形象列表
 */
public class CreativeAvatarRVAdapter extends BaseQuickAdapter<TextBean, CreativeAvatarRVAdapter.Holder> {

    public CreativeAvatarRVAdapter() {
        super(R.layout.item_creative_avatar);
    }

    /**
     * Flips the item's flag and redraws only that row; positions outside the list are ignored.
     */
    public void toggleSelected(int position) {
        if (position >= 0 && position < getItemCount()) {
            TextBean item = getItem(position);
            item.selected = !item.selected;
            notifyItemChanged(position);
        }
    }

    @Override
    protected void convert(@NonNull Holder holder, TextBean val) {
        holder.selectBgView.setSelected(val.selected);
        // Clears any request still bound to avatarView from the holder's previous item, so an old
        // image cannot land after the view is reused.
        Glide.with(getContext()).clear(holder.avatarView);

        // A nonzero imgId marks the add tile: its drawable goes into addImageView, and the avatar
        // is hidden but keeps its space. With imgId 0, the URL from getImgUrl fills the avatar
        // instead.
        if (val.imgId != 0) {
            Glide.with(getContext()).load(val.imgId).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.addImageView);
            holder.addImageLayout.setVisibility(View.VISIBLE);
            holder.avatarView.setVisibility(View.INVISIBLE);
        } else {
            holder.addImageLayout.setVisibility(View.INVISIBLE);
            holder.avatarView.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(val.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false).placeholder(R.drawable.default_image)
                .into(holder.avatarView);

        }
    }

    /**
     * Lets a caller use another layout, which must contain iv, bg_select_iv, add_image_iv and
     * add_image_ll.
     */
    public CreativeAvatarRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    public static class Holder extends BaseViewHolder {

        private final ImageView avatarView;
        private final ImageView selectBgView;
        private final ImageView addImageView;
        private final LinearLayout addImageLayout;

        public Holder(@NonNull View view) {
            super(view);
            avatarView = findView(R.id.iv);
            selectBgView = findView(R.id.bg_select_iv);
            addImageView = findView(R.id.add_image_iv);
            addImageLayout = findView(R.id.add_image_ll);
        }
    }
}
