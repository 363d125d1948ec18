package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MovieTypeBean;

/** The movie filters (type, area, year): each shows its label. */
public class MovieTypeAdapter extends BaseQuickAdapter<MovieTypeBean, BaseViewHolder> {

    public MovieTypeAdapter() {
        super(R.layout.item_text_p5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieTypeBean item) {
        holder.setText(R.id.text_tv, item.getMovieType());
    }
}
