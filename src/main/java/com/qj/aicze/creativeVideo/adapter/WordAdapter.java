/* The word counts of the AI script (SzrAiczActivity), the selected one marked. */
package com.qj.aicze.creativeVideo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SzrAiczWordBean;

/**
 * The mark comes from each bean's own select flag, not from a position kept here, so moving it
 * means changing the flags and rebinding.
 */
public class WordAdapter extends BaseQuickAdapter<SzrAiczWordBean, BaseViewHolder> {
    public WordAdapter() {
        super(R.layout.item_szr_text_chip);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SzrAiczWordBean item) {
        // The count is followed by 字, so a count of 300 reads 300字.
        holder.setText(R.id.tvTitle, item.getCount() + "字");
        holder.itemView.setSelected(item.getSelect());
    }
}
