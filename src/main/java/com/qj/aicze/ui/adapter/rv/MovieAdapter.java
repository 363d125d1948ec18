/*
 * Binds each script sample to an item_movie_p5 row with its title and its content.
 */
package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.MovieTextAdapter;
import com.qj.aicze.network.bean.MovieTextSampleResult;

/** The movie scripts found by the older movie screen: title and opening text of each. */
public class MovieAdapter extends BaseQuickAdapter<MovieTextSampleResult.ImgmovietextsDTO, BaseViewHolder> {

    public MovieAdapter() {
        super(R.layout.item_movie_p5);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieTextSampleResult.ImgmovietextsDTO item) {
        holder.setText(R.id.title_tv, item.getTitle());
        // The content is not shown raw: it first goes through MovieTextAdapter.paragraphsText, and
        // the text that call returns is what content_tv displays.
        holder.setText(R.id.content_tv, MovieTextAdapter.paragraphsText(item.getContent()));
    }
}
