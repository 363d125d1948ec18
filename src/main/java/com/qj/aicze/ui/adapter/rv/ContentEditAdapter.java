package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MovieContentBean;

/** The rewrites of a script line: each can be used, edited or deleted through its buttons. */
public class ContentEditAdapter extends BaseQuickAdapter<MovieContentBean, BaseViewHolder> {

    public ContentEditAdapter() {
        super(R.layout.item_content_edit);
        addChildClickViewIds(R.id.confirmed_use_tv, R.id.del_tv, R.id.edit_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MovieContentBean item) {
        holder.setText(R.id.content_tv, item.getContent());
    }
}
