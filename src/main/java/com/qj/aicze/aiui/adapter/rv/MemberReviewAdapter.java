/*
 * The member reviews: each row shows the reviewer's picture and number, the score as stars and
 * the review's text.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.Comment;

/**
 * The caller passes the row layout, and convert looks up name_tv, content_tv, score_rb and
 * avatar_iv by id. Any layout passed in must therefore hold all four, with score_rb a RatingBar.
 * Each row is filled only from its Comment, with no state kept between rows.
 */
public class MemberReviewAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public MemberReviewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Comment item) {
        // The shown name is the fixed prefix followed by the user id, so id 42 is shown as "用户42".
        holder.setText(R.id.name_tv, "用户" + item.getUserId());
        holder.setText(R.id.content_tv, item.getContent());
        ((RatingBar) holder.getView(R.id.score_rb)).setRating(item.getScore());
        Glide.with(getContext()).load(item.getAvatar()).into((ImageView) holder.getView(R.id.avatar_iv));
    }
}
