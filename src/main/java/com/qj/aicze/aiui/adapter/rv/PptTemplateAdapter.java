/*
 * Grid of PPT templates (cover and name); the template chosen with setSelectedPosition is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;

public class PptTemplateAdapter extends BaseQuickAdapter<ListPptTemplateItemBean, BaseViewHolder> {
    /**
     * -1 means no template is framed until a caller picks one.
     */
    private int selectedPosition = -1;

    public PptTemplateAdapter() {
        super(R.layout.item_ppt_template);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ListPptTemplateItemBean item) {
        Glide.with(getContext()).load(item.getCover()).into((ImageView) holder.getView(R.id.cover_iv));
        holder.setText(R.id.name_tv, item.getFileName());
        // Framing uses itemView's selected state, so the frame comes from the selector in
        // item_ppt_template.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    /**
     * Returns -1 before any choice, so a caller must check it before passing it to getItem.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row so the old frame clears as the new one shows.
        notifyDataSetChanged();
    }
}
