/*
 * List of the recognised subtitle lines, one text row each.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SubTitlesText;

/**
 * One plain text row per recognised subtitle line, in list order, with no click or selection
 * handling of its own.
 */
public class SubTitlesTextRVAdapter extends BaseQuickAdapter<SubTitlesText, BaseViewHolder> {

    public SubTitlesTextRVAdapter() {
        super(R.layout.adapter_subtitles_text);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubTitlesText item) {
        // The row shows getText() as it is; an empty line gives an empty row.
        holder.setText(R.id.subtitles_text, item.getText());
    }
}
