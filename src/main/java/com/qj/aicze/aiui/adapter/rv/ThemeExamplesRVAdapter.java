/*
 * Lists theme example rows, putting each TextBean's title into the row's content text view; no
 * other bean field is read.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/**
 * 主题示例
 *
 */
public class ThemeExamplesRVAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    public ThemeExamplesRVAdapter() {
        super(R.layout.item_theme_examples);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        TextView contentTv = helper.getView(R.id.content_tv);
        contentTv.setText(item.title);
    }
}
