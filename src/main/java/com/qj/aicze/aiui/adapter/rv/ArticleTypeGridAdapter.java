/*
 * The grid of article categories: a main category's header entry shows its name, each
 * subcategory entry under it shows the subcategory's name.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ArticleTypeSectionBean;

import java.util.List;

public class ArticleTypeGridAdapter extends BaseQuickAdapter<ArticleTypeSectionBean, BaseViewHolder> {

    public ArticleTypeGridAdapter(List<ArticleTypeSectionBean> data) {
        this(data, R.layout.item_universal_text_type);
    }

    public ArticleTypeGridAdapter(List<ArticleTypeSectionBean> data, int layoutResId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ArticleTypeSectionBean item) {
        holder.setText(R.id.tv_type_name, item.isHeader() ? item.getMainName() : item.getSubName());
        holder.itemView.setSelected(item.isHeader());
    }
}
