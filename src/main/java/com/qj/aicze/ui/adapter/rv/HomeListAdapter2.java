/*
 * Lists TextBean entries as rows with a title, a description and an image fetched through
 * ImageLoader, and supports a title search. items holds a copy of everything passed to
 * setNewInstance. filter clears the adapter's data, refills it from that copy with the entries
 * whose title contains the query, and then redraws the whole list.
 */
package com.qj.aicze.ui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeListAdapter2 extends BaseQuickAdapter<TextBean, HomeListAdapter2.HomeHolder2> {

    /**
     * Source list for searches. The adapter's own data is cleared and refilled from it on every
     * filter call.
     */
    List<TextBean> items = new ArrayList<>();

    public void filter(String text) {
        if(!StringUtil.isEmpty(text)){
            // Removing backslashes means a query typed as x\y looks for xy.
            text = text.replaceAll("\\\\", "");
        }

        getData().clear();
        // The quoted pattern matches the query as plain text anywhere in the title, without regard
        // to case. An empty query therefore matches every entry.
        Pattern pat = Pattern.compile("(?i)"+Pattern.quote(String.valueOf(text)));
        for(int i = 0; i<items.size(); i++){
            Matcher mat = pat.matcher(items.get(i).title);
            if(mat.find()) {
                getData().add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setNewInstance(@Nullable List<TextBean> data) {
        // The copy is refreshed after the base adapter takes the new data. Null input empties the
        // copy.
        super.setNewInstance(data);
        items.clear();
        if(data!=null) {
            items.addAll(data);
        }
    }

    public HomeListAdapter2() {
        super(R.layout.item_home_list_2);
    }

    @Override
    protected void convert(@NonNull HomeHolder2 holder, TextBean item) {
        holder.titleText.setText(item.title);
        holder.descText.setText(item.text);
        ImageLoader.with(getContext())
                .placeholder(R.mipmap.ic_create_zhi)
                .load(item.imgId).into(holder.iconView);
    }

    static class HomeHolder2 extends BaseViewHolder {
        private final TextView titleText = findView(R.id.title_tv);
        private final TextView descText = findView(R.id.desc_tv);
        private final ImageView iconView = findView(R.id.iv);

        public HomeHolder2(@NonNull View view) {
            super(view);
        }
    }
}
