/*
 * Single-choice list of TextBean options (resolutions, audio formats, copy styles): each row shows
 * the option's text in content_tv, and the selected row is marked selected. The first row starts
 * selected.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ResolutionAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private int selectedPosition = 0;

    public ResolutionAdapter() {
        this(R.layout.item_text_select_style);
    }

    public ResolutionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TextBean item) {
        TextView content = holder.getView(R.id.content_tv);
        boolean selected = getItemPosition(item) == selectedPosition;
        content.setText(item.title != null ? item.title : item.text);
        content.setSelected(selected);
        content.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        content.setBackgroundColor(selected ? Color.parseColor("#6C5CE7") : Color.parseColor("#F2F2F2"));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        setSelectedPosition(position);
    }

    public void setSelected(int position) {
        setSelectedPosition(position);
    }

    public TextBean getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getItem(selectedPosition) : null;
    }

    public TextBean getSelectedOption() {
        return getSelectedItem();
    }

    /** The output file name for the selected resolution, e.g. "720P.mp4". */
    public String getSelectedName() {
        return getSelectedItem().title + ".mp4";
    }

    /** The file extension of the selected audio format, e.g. ".mp3". */
    public String getSelectedFormat() {
        return "." + getSelectedItem().title;
    }
}
