/*
 * The rows of the PPT preview's display menu (hide, expand, collapse): each shows its name, and
 * the chosen one is marked.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ThemeSetInfo;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<ThemeSetInfo, BaseViewHolder> {

    public ThemeAdapter() {
        super(R.layout.item_text_select_style);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ThemeSetInfo item) {
        TextView content = holder.getView(R.id.content_tv);
        content.setText(item.getName());
        // Padding is given in raw pixels, not dp, so the row's spacing changes with screen
        // density.
        content.setPadding(24, 16, 24, 16);
        // A selected item gets #6C5CE7 and every other #333333; both cases are set on each bind,
        // so recycled rows lose an old highlight.
        content.setTextColor(item.isSelect() ? Color.parseColor("#6C5CE7") : Color.parseColor("#333333"));
    }

    public void setItems(List<ThemeSetInfo> items) {
        // setList replaces all rows at once and refreshes the list.
        setList(items);
    }

    public List<ThemeSetInfo> getItems() {
        return getData();
    }

    /**
     * Same as setOnItemClickListener: the listener gets the tapped row's position, and getItems()
     * gives the ThemeSetInfo at that position.
     */
    public void setOnThemeClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
