/*
 * Row of outline colours; an empty colour means no outline and shows blank. The selected one is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.FontOutlineColor;
import com.qj.aicze.utils.StringUtil;

public class SubtitlesOutlineColorRVAdapter extends BaseQuickAdapter<FontOutlineColor, BaseViewHolder> {
    private int selectedPosition = 0;

    public SubtitlesOutlineColorRVAdapter() {
        super(R.layout.item_subtitles_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FontOutlineColor item) {
        // An empty colour string stands for no outline.
        String color = item.getColor();
        // StringUtil.isEmpty guards parseColor, so an empty colour paints a transparent swatch
        // instead of throwing; a non-empty malformed string still throws IllegalArgumentException.
        holder.setBackgroundColor(R.id.color_view, StringUtil.isEmpty(color) ? Color.TRANSPARENT : Color.parseColor(color));
        // Selection comes from the item's flag and is set on every bind, so recycled swatches do
        // not keep an old frame.
        holder.itemView.setSelected(item.isSelected());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
