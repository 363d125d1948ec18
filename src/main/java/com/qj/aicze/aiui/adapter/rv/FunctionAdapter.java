/*
 * The rewrite levels of OriginalActivity: one chip each, the selected one highlighted.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.OriginalExtraInfo;

import java.util.List;

/**
 * The highlight follows each OriginalExtraInfo's select flag, so callers flip the flags and
 * redraw.
 */
public class FunctionAdapter extends BaseQuickAdapter<OriginalExtraInfo, BaseViewHolder> {
    public FunctionAdapter() {
        super(R.layout.item_original_function);
    }

    /**
     * Delegates to the library's setList, which replaces the whole list.
     */
    public void setData(List<OriginalExtraInfo> infos) {
        setList(infos);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OriginalExtraInfo item) {
        TextView text = holder.getView(R.id.m_text_tv);
        // The chip's label is the level's change type.
        text.setText(item.getChangeType());
        // A selected chip gets a blue background with white text; the others get a pale grey
        // background with dark text.
        text.setBackgroundColor(item.isSelect() ? Color.parseColor("#FF5B6CFF") : Color.parseColor("#FFF3F4F8"));
        text.setTextColor(item.isSelect() ? Color.WHITE : Color.parseColor("#FF222222"));
    }
}
