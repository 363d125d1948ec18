/*
 * The film and series script texts: each card shows the title and the start of the text; the
 * card and its use button both open the text.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MovieContentBean;
import com.qj.aicze.network.bean.MovieTextSampleResult;
import com.qj.aicze.utils.GsonUtils;

public class MovieTextAdapter extends BaseQuickAdapter<MovieTextSampleResult.ImgmovietextsDTO, BaseViewHolder> {

    public MovieTextAdapter() {
        super(R.layout.item_movie_text);
        addChildClickViewIds(R.id.tv_use);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieTextSampleResult.ImgmovietextsDTO item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, paragraphsText(item.getContent()));
    }

    /** A text as MovieInfoActivity reads it, a JSON list of paragraphs, shown as their lines. */
    public static String paragraphsText(String content) {
        StringBuilder text = new StringBuilder();
        for (MovieContentBean paragraph : GsonUtils.jsonToList(content, MovieContentBean.class)) {
            text.append(text.length() > 0 ? "\n" : "").append(paragraph.getContent());
        }
        return text.toString();
    }
}
