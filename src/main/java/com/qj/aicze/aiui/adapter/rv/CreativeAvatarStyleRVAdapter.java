/*
 * Shows avatar style images in the same item_creative_avatar layout. Every bind hides the
 * add-image tile and loads the style's getDictImg image into the main view. selectedPosition is
 * only stored by its setter and read back by its getter, and binding never uses it or changes
 * selectBgView.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.CreativeAvatarStyleBean;

/**
 * 创意数字人模特形象列表
 */
public class CreativeAvatarStyleRVAdapter extends BaseQuickAdapter<CreativeAvatarStyleBean, CreativeAvatarStyleRVAdapter.Holder> {

    /**
     * -1 means nothing is selected yet, unlike the other adapters here, which start at 0.
     */
    private int selectedPosition = -1;

    public CreativeAvatarStyleRVAdapter() {
        super(R.layout.item_creative_avatar);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull Holder holder, CreativeAvatarStyleBean val) {
        // The layout is shared with the add-tile adapter, so the add area is hidden on every bind;
        // GONE also removes the space it takes.
        holder.addImageLayout.setVisibility(View.GONE);
        holder.iconView.setVisibility(View.VISIBLE);

        // Each bind starts a new Glide request into iconView, and a new request on the same target
        // replaces the one from the holder's previous item.
        RequestBuilder<Drawable> options = Glide.with(getContext())
            .load(val.getDictImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .placeholder(R.drawable.default_image);
        options.into(holder.iconView);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public CreativeAvatarStyleRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Looks up every view of item_creative_avatar, including close_iv, which convert leaves as the
     * layout defines it.
     */
    public static class Holder extends BaseViewHolder {

        private final ImageView iconView;
        private final ImageView closeView;
        private final ImageView selectBgView;
        private final ImageView addImageView;
        private final LinearLayout addImageLayout;

        public Holder(@NonNull View view) {
            super(view);
            iconView = findView(R.id.iv);
            closeView = findView(R.id.close_iv);
            selectBgView = findView(R.id.bg_select_iv);
            addImageView = findView(R.id.add_image_iv);
            addImageLayout = findView(R.id.add_image_ll);
        }
    }
}
