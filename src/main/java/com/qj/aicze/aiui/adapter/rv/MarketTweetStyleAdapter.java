/*
 * Row of the market tweet styles by name; the one at the selected position is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MarketStyleAndBgsBean;

import java.util.List;

public class MarketTweetStyleAdapter extends BaseQuickAdapter<MarketStyleAndBgsBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public MarketTweetStyleAdapter() {
        super(R.layout.item_subtitles_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MarketStyleAndBgsBean item) {
        holder.setText(R.id.option_tv, item.getStyle_name());
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    /** Shows the list itself (not a copy), so the caller's later changes to it show too. */
    public void setData(List<MarketStyleAndBgsBean> list) {
        setNewInstance(list);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public MarketStyleAndBgsBean getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getItem(selectedPosition) : null;
    }
}
