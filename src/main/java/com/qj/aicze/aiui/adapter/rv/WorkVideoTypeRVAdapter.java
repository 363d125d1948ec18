/*
 * Binds video type chips whose colours follow each TextBean's selected flag and whose container
 * width follows one adapter-wide fullWidth setting.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class WorkVideoTypeRVAdapter extends BaseQuickAdapter<TextBean, BaseViewHolder> {
    private boolean fullWidth = false;

    public WorkVideoTypeRVAdapter() {
        super(R.layout.item_work_video_type);
    }

    /**
     * Changing the mode redraws every row, because each row's width is rewritten only in convert.
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TextBean item) {
        helper.setText(R.id.tv_work_type, item.title);
        // Selected chips get white text on the selected background; the others get title-coloured
        // text on a white background.
        if (item.selected) {
            helper.setTextColor(R.id.tv_work_type, getContext().getResources().getColor(R.color.white));
            helper.setBackgroundResource(R.id.cl, R.drawable.rect_type_video_select);
        } else {
            helper.setTextColor(R.id.tv_work_type, getContext().getResources().getColor(R.color.title_color));
            helper.setBackgroundResource(R.id.cl, R.drawable.rect_white_15);
        }
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.cl).getLayoutParams();
        // If the container has no layout params its width is left alone; otherwise it matches the
        // parent or wraps its content, depending on fullWidth.
        if (layoutParams != null) {
            layoutParams.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            helper.getView(R.id.cl).setLayoutParams(layoutParams);
        }
    }
}
