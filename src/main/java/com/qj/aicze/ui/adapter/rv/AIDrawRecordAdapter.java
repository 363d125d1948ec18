/*
 * Shows each entry of a RecordAIDrawResult list as one item_draw_p5 row, binding its picture
 * through Glide and its description as text.
 */
package com.qj.aicze.ui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.RecordAIDrawResult;

/** The user's AI-drawing history: each picture with its prompt. */
public class AIDrawRecordAdapter extends BaseQuickAdapter<RecordAIDrawResult.DataDTO, BaseViewHolder> {

    public AIDrawRecordAdapter() {
        super(R.layout.item_draw_p5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecordAIDrawResult.DataDTO item) {
        // Glide shows the p5_image placeholder until the picture at the entry's URL has loaded,
        // then replaces it in image_iv.
        Glide.with(getContext()).load(item.getUrl()).placeholder(R.drawable.p5_image).into((ImageView) holder.getView(R.id.image_iv));
        holder.setText(R.id.text_tv, item.getDescription());
    }
}
