/*
 * Row of an anchor's emotion samples by their style; the one at selectedPosition is framed.
 */
package com.qj.aicze.aiui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.model.AnchorDetail;

public class EmotionAdapter extends BaseQuickAdapter<AnchorDetail.SampleBean, BaseViewHolder> {
    public int selectedPosition = 0;

    public EmotionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnchorDetail.SampleBean item) {
        holder.setText(R.id.emotion_tv, item.getStyle());
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }
}
