/*
 * The outfits of one category on the ID photo outfit screen: each outfit's picture, the selected
 * one framed; the first outfit is selected when a list is set.
 */
package com.qj.aicze.aiui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.draw.IDCardReplacementBean;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<IDCardReplacementBean.Item, BaseViewHolder> {
    /**
     * Index of the framed outfit, which is reset to 0 with each new list.
     */
    private int selectedPosition = 0;

    public ItemAdapter() {
        super(R.layout.item_id_card_replacement);
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter, and selects
     * the first outfit again.
     */
    public void setData(List<IDCardReplacementBean.Item> items) {
        selectedPosition = 0;
        setList(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void selectItem(int position) {
        selectedPosition = position;
        // Redraws every row, so the old frame is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    public IDCardReplacementBean.Item getSelectedItem() {
        // Returns null when the selection is past the end, for example after an empty list is set
        // with the selection at 0.
        return selectedPosition < getData().size() ? getItem(selectedPosition) : null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IDCardReplacementBean.Item item) {
        Glide.with(getContext()).load(item.getCove_url()).placeholder(R.mipmap.icon_default_draw_pic)
                .into((ImageView) holder.getView(R.id.ivCover));
        // Compares each row's layout position with the selection to choose between the theme
        // colour and transparent.
        holder.setBackgroundResource(R.id.itemFrame, holder.getLayoutPosition() == selectedPosition
                ? R.color.core_button_theme : R.color.transparent);
    }
}
