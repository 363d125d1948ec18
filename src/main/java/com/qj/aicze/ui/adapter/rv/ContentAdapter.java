/*
 * Binds script lines to item_content rows and forwards row taps to an ItemsClickListener; lines
 * whose isEdit flag is set stand out in the theme colour.
 */
package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.network.bean.MovieContentBean;

/** The lines of a movie script; a tap on a line tells the listener its position. */
public class ContentAdapter extends BaseQuickAdapter<MovieContentBean, BaseViewHolder> {
    private ItemsClickListener listener;

    public ContentAdapter() {
        super(R.layout.item_content);
        // The tap handler is registered once here and reads the listener field at tap time, so a
        // listener set later still receives taps, and with none set taps are ignored.
        setOnItemClickListener((adapter, view, position) -> {
            if (listener != null) {
                listener.onItemsClick(position);
            }
        });
    }

    public void setOnItemsClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieContentBean item) {
        holder.setText(R.id.content_tv, item.getContent());
        holder.setTextColorRes(R.id.content_tv, item.isEdit() ? R.color.theme_color : R.color.title_color);
    }
}
