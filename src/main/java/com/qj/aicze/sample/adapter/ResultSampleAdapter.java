/*
 * Lists the chosen emotional-tweet samples: each row shows the sample's cover and a delete icon
 * (ivDelete), whose clicks go to the item-child listener.
 */
package com.qj.aicze.sample.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.EmotionalTweetsSampleResItem;

public class ResultSampleAdapter extends BaseQuickAdapter<EmotionalTweetsSampleResItem, BaseViewHolder> {

    public ResultSampleAdapter() {
        super(R.layout.item_result_sample);
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, EmotionalTweetsSampleResItem item) {
        Glide.with(getContext()).load(item.getCoverurl()).into((ImageView) holder.getView(R.id.iv));
    }
}
