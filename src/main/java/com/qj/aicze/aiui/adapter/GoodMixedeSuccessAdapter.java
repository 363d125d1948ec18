/*
 * The recommended titles of a good-mixed sample, one a row; the server sends them as one text,
 * a title a line.
 */
package com.qj.aicze.aiui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;

import java.util.ArrayList;
import java.util.List;

public class GoodMixedeSuccessAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GoodMixedeSuccessAdapter() {
        super(R.layout.item_cartoom_copy_sample);
    }

    public void setTitles(String hotTitles) {
        List<String> titles = new ArrayList<>();
        for (String line : hotTitles.split("\n")) {
            if (!line.trim().isEmpty()) {
                titles.add(line.trim());
            }
        }
        setList(titles);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String title) {
        holder.setText(R.id.tv, title);
    }
}
