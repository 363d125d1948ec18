/*
 * Lists emotional-tweet sample templates as text rows, each showing the template's title.
 */
package com.qj.aicze.sample.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.EmotionalTweetsSampleItem;

public class TemplateSampleAdapter extends BaseQuickAdapter<EmotionalTweetsSampleItem, BaseViewHolder> {

    /**
     * Rows use the item_cartoom_copy_sample layout. No child views are registered for clicks, so
     * only whole-row clicks reach listeners.
     */
    public TemplateSampleAdapter() {
        super(R.layout.item_cartoom_copy_sample);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EmotionalTweetsSampleItem item) {
        holder.setText(R.id.tv, item.getTitle());
    }
}
