/*
 * Adapts a list of charge plans to list rows, one row per plan. Each row shows a duration label, a
 * promotion price and a derived price per day. getView inflates a row layout once and keeps its
 * views in a ViewHolder tag for reuse. Callers supply plans with setCharges and pick the
 * highlighted row by writing selectedPosition; neither step refreshes the list, so the caller must
 * call notifyDataSetChanged afterwards.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qj.aicze.R;
import com.qj.aicze.manager.bean.ChargeInfo;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.List;

public class ChargeAdapter extends BaseAdapter {

    /**
     * Data source for every row; null means an empty list, as getCount reports 0.
     */
    List<ChargeInfo> charges;
    Context context;

    /**
     * Index of the highlighted row, 0 by default; rows at other indexes get the gray style.
     */
    public int selectedPosition = 0;

    public ChargeAdapter(Context context) {
        this.context = context;
    }

    public void setCharges(List<ChargeInfo> charges) {
        this.charges = charges;
    }

    @Override
    public int getCount() {
        return charges == null ? 0 : charges.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount, so charges must be set first.
        return charges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so it is inflated only once.
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_vip, null);
            holder = new ViewHolder();
            holder.containerLayout = convertView.findViewById(R.id.layout);
            holder.timeTv = convertView.findViewById(R.id.m_time_tv);
            holder.priceTv = convertView.findViewById(R.id.m_price_tv);
            holder.oldPriceTv = convertView.findViewById(R.id.m_old_price_tv);
            holder.unitTv = convertView.findViewById(R.id.m_unit_tv);
            holder.discountIv = convertView.findViewById(R.id.m_discount_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set every style, so a recycled row never keeps the previous row's
        // highlight.
        if(selectedPosition == position) {
            holder.containerLayout.setBackgroundResource(R.drawable.rect_light_orange_5);
            holder.unitTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
            holder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            holder.containerLayout.setBackgroundResource(R.drawable.rect_gray_5);
            holder.unitTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        // A quantity of 360 or more always shows the lifetime label and the discount icon, whether
        // or not there is a title; below that, an empty title falls back to the quantity followed
        // by the month suffix. Quantity must parse as an integer.
        if(StringUtil.isEmpty(charges.get(position).getTitle())) {
            if(Integer.parseInt(charges.get(position).getQuantity()) >= 360) {
                holder.timeTv.setText("终身会员");
                holder.discountIv.setVisibility(View.VISIBLE);
            } else {
                holder.timeTv.setText(charges.get(position).getQuantity() + "个月");
                holder.discountIv.setVisibility(View.GONE);
            }
        } else {
            if(Integer.parseInt(charges.get(position).getQuantity()) >= 360) {
                holder.timeTv.setText("终身会员");
                holder.discountIv.setVisibility(View.VISIBLE);
            } else {
                holder.timeTv.setText(charges.get(position).getTitle());
                holder.discountIv.setVisibility(View.GONE);
            }
        }
        // Price per day, counting 30 days per month of quantity
        float price = Utils.div(charges.get(position).getPromotionPrice(), "" + ((30 * Float.parseFloat(charges.get(position).getQuantity()))), 1);
        // Prices at or below 0.01 show the fixed "0.01元/天" floor instead of the computed value.
        if(price <= 0.01) {
            holder.oldPriceTv.setText("0.01元/天");
        } else {
            holder.oldPriceTv.setText(price + "元/天");
        }
        holder.priceTv.setText(Utils.setFormat("#.##", charges.get(position).getPromotionPrice()));
        return convertView;
    }

    /**
     * Caches the views found in one row so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView priceTv;
        TextView timeTv;
        TextView unitTv;
        TextView oldPriceTv;
        LinearLayout containerLayout;
        ImageView discountIv;
    }

}
