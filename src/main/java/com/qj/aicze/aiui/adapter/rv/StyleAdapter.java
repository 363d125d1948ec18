/*
 * The poster styles: one cell per Style with its title, the selected one marked. The first cell
 * (no title) stands for the style the user types.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.Style;

public class StyleAdapter extends BaseQuickAdapter<Style, BaseViewHolder> {

    public StyleAdapter() {
        super(R.layout.item_ai_draw_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Style item) {
        String title = item.getTitle();
        holder.setText(R.id.title_tv, title == null || title.isEmpty() ? "自定义" : title);
        holder.getView(R.id.ll).setSelected(item.getSelected());
        holder.setGone(R.id.ll2, true);
    }
}
