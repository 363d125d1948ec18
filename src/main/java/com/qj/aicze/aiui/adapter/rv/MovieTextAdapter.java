/*
 * The film and series script texts: each card shows the title and the start of the text; the
 * card and its use button both open the text.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MovieTextSampleResult;

public class MovieTextAdapter extends BaseQuickAdapter<MovieTextSampleResult.ImgmovietextsDTO, BaseViewHolder> {

    public MovieTextAdapter() {
        super(R.layout.item_movie_text);
        addChildClickViewIds(R.id.tv_use);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieTextSampleResult.ImgmovietextsDTO item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
    }
}
