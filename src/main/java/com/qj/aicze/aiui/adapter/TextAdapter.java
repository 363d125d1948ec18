/*
 * A row of sample texts (the voice-over texts of a good-mixed sample), one plain text each; the
 * screen copies a tapped text into its input.
 */
package com.qj.aicze.aiui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextAdapter() {
        super(R.layout.item_cartoom_copy_sample);
    }

    public void setData(List<String> texts) {
        setList(new ArrayList<>(texts));
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String text) {
        holder.setText(R.id.tv, text);
    }
}
