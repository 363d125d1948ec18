/* The sample descriptions of the AI digital-human picture, shown by their titles. */
package com.qj.aicze.creativeVideo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrAiCreateWenbenExampleItem;

/**
 * Keeps no selection of its own; each row shows only the sample's title in the shared text chip
 * layout, and the title goes to setText as it comes.
 */
public class WenbenExampleAdapter extends BaseQuickAdapter<SzrAiCreateWenbenExampleItem, BaseViewHolder> {
    public WenbenExampleAdapter() {
        super(R.layout.item_szr_text_chip);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrAiCreateWenbenExampleItem item) {
        holder.setText(R.id.tvTitle, item.getTitle());
    }
}
