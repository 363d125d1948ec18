package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MovieTypeBean;

/** The movie filters (type, area, year): each shows its label and whether it is the chosen one. */
public class MovieTypeAdapter extends BaseQuickAdapter<MovieTypeBean, BaseViewHolder> {

    public MovieTypeAdapter() {
        super(R.layout.item_text_p5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieTypeBean item) {
        holder.setText(R.id.text_tv, item.getMovieType());
        holder.itemView.setSelected(item.isSelected());
    }

    /** Marks the chip at position as the chosen filter and clears the others. */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }
}
