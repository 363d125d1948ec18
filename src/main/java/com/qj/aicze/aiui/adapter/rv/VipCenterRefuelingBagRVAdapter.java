/*
 * Lists VipProducts as price cards, of which the one at selectedPosition is highlighted. convert
 * compares each item's position with that index to pick blue or title-colored text, the selected
 * or unselected background, and the selected state of bg_iv. A product named oil.senior also shows
 * the discount badge. setSelectedPosition moves the index and rebinds only the old and new rows.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.VipProducts;

/**
 * VIP中心 - 加油包 RV适配
 *
 */
public class VipCenterRefuelingBagRVAdapter extends BaseQuickAdapter<VipProducts, VipCenterRefuelingBagRVAdapter.ViewHolder> {


    /**
     * Starts at 0, so the first card is highlighted before any selection is made.
     */
    private int selectedPosition = 0; // 当前选择的位置

    public VipCenterRefuelingBagRVAdapter() {
        super(R.layout.item_vip_center_refueling_bag);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    protected void convert(@NonNull ViewHolder holder, VipProducts item) {
        int position = getItemPosition(item);
        // The sell quantity is joined with the unit text, so 100 becomes "100积分".
        holder.titleTv.setText(item.getSellquantity() + "积分");
        holder.bgIv.setSelected(position == selectedPosition);
        holder.tipTv.setText(item.getNote());
        // %s prints the value's string form, so a null price shows as "null".
        holder.priceTv.setText(String.format("%s", item.getRealprice()));

        // 更新价格颜色和背景
        if (position == selectedPosition) {
            holder.unitTv.setTextColor(getContext().getResources().getColor(R.color.color_3859ff));
            holder.priceTv.setTextColor(getContext().getResources().getColor(R.color.color_3859ff));
            holder.bgIv.setBackgroundResource(R.drawable.vip_price_selected);
        } else {
            holder.unitTv.setTextColor(getContext().getResources().getColor(R.color.title_color));
            holder.priceTv.setTextColor(getContext().getResources().getColor(R.color.title_color));
            holder.bgIv.setBackgroundResource(R.drawable.vip_price_unselected);
        }
        // Calling equals on the literal means a null product name simply hides the badge instead
        // of throwing.
        if ("oil.senior".equals(item.getProductname())) {
            holder.discountsIv.setVisibility(View.VISIBLE);
        } else {

            holder.discountsIv.setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position <= getItemCount()) {
            int oldPosition = selectedPosition;
            // Selecting the current card again returns before any rebind.
            if (position == oldPosition) return;
            selectedPosition = position;
            notifyItemChanged(selectedPosition); // 更新新选择的项
            // The previous card is rebound only if it is still within the list.
            if (oldPosition >= 0 && oldPosition < getItemCount()) {
                notifyItemChanged(oldPosition); // 刷新上一个选择的项，以恢复默认状态
            }
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        final TextView titleTv;
        final TextView tipTv;
        final TextView priceTv;
        final TextView originalPriceTv;
        ImageView bgIv;
        ImageView discountsIv;
        final TextView unitTv;

        /**
         * Views are looked up once per holder with findViewById and kept for every later bind.
         */
        public ViewHolder(View view) {
            super(view);
            this.titleTv = view.findViewById(R.id.title_tv);
            this.tipTv = view.findViewById(R.id.tip_tv);
            this.priceTv = view.findViewById(R.id.price_tv);
            this.originalPriceTv = view.findViewById(R.id.original_price_tv);
            this.bgIv = view.findViewById(R.id.bg_iv);
            this.discountsIv = view.findViewById(R.id.discounts_iv);
            this.unitTv = view.findViewById(R.id.unit_tv);
        }
    }

}
