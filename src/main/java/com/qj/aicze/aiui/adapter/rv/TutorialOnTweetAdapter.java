/*
 * The tweet tutorials of one category, one row each: the first of its pictures, its title, its
 * size and the icon of its document type (belong_type "1" Word, "2" PDF, as the detail screen
 * shows it).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TutorialOnTweetBean;

public class TutorialOnTweetAdapter extends BaseQuickAdapter<TutorialOnTweetBean, BaseViewHolder> {

    public TutorialOnTweetAdapter() {
        super(R.layout.item_tutorial_on_tweet);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TutorialOnTweetBean item) {
        holder.setText(R.id.m_tutorial_title, item.getTitle());
        holder.setText(R.id.m_tutorial_size, item.getSize());
        holder.setImageResource(R.id.m_tutorial_type, "2".equals(item.getBelong_type()) ? R.mipmap.ic_pdf : R.mipmap.ic_word);
        if (item.getContent_imgs() != null && !item.getContent_imgs().isEmpty()) {
            Glide.with(holder.itemView).load(item.getContent_imgs().get(0)).into((ImageView) holder.getView(R.id.m_tutorial_iv));
        } else {
            Glide.with(holder.itemView).clear((ImageView) holder.getView(R.id.m_tutorial_iv));
            holder.setImageDrawable(R.id.m_tutorial_iv, null);
        }
    }
}
