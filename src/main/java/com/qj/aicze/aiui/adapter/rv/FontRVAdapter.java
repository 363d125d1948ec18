/*
 * Grid of the fonts by name; the checked one is framed. The prefix URL is the fonts' download root.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.FontBean;

/**
 * The frame follows each FontBean's own selected flag, not checkedPosition.
 */
public class FontRVAdapter extends BaseQuickAdapter<FontBean, BaseViewHolder> {
    /**
     * Only stored here: setCheckedPosition neither redraws nor changes any FontBean flag, so
     * callers update the flags and notify themselves.
     */
    public int checkedPosition = 0;
    /**
     * Stored by setPrefixUrl; nothing else in this class reads it.
     */
    private String prefixUrl;

    public FontRVAdapter() {
        super(R.layout.item_subtitles_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FontBean item) {
        holder.setText(R.id.option_tv, item.getName());
        holder.itemView.setSelected(item.isSelected());
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }
}
