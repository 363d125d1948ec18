/*
 * Shows one row per Bills.HistoryBean with the description, the trade number and time, an amount,
 * and a type label chosen from the bill's numeric type code. Each holder captures the label's
 * layout colour and background when it is created. getView restores them before applying a code's
 * own style, so a recycled row never keeps another bill's styling.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.Bills;

import java.util.List;

public class BillAdapter extends BaseAdapter {

    List<Bills.HistoryBean> bills;
    Context context;

    public BillAdapter(Context context) {
        this.context = context;
    }

    public void setBills(List<Bills.HistoryBean> bills) {
        this.bills = bills;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bill, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // The type arrives as text and is parsed on every bind; a value that is not a whole number
        // throws NumberFormatException.
        int type = Integer.parseInt(bills.get(position).getType());
        // Reset here because code 15 hides the amount, and a recycled row would otherwise stay
        // hidden.
        mHolder.mCoins.setVisibility(View.VISIBLE);
        // Restore the label's layout colour and background, which codes 12 to 14 replace.
        mHolder.mType.setTextColor(mHolder.mTypeColors);
        ViewCompat.setBackground(mHolder.mType, mHolder.mTypeBackground);
        // Codes 12 to 14 share one branch. For example, type "13" with fee "9.9" shows "9.9元" and
        // the white label on rect_theme_7. Code 18 also appends the suffix but keeps the layout
        // style, and any other code falls to the default label.
        switch (type) {
            case 12:
            case 13:
            case 14:
                mHolder.mCoins.setText(bills.get(position).getFee() + "元");
                mHolder.mType.setText("开发票");
                mHolder.mType.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                mHolder.mType.setBackgroundResource(R.drawable.rect_theme_7);
                break;
            case 15:
                mHolder.mCoins.setVisibility(View.GONE);
                mHolder.mType.setText("会员导出");
                break;
            case 18:
                mHolder.mCoins.setText(bills.get(position).getFee() + "元");
                mHolder.mType.setText("真人配音");
                break;
            default:
                mHolder.mCoins.setText(bills.get(position).getFee());
                mHolder.mType.setText("客服更新");
                break;
        }
        mHolder.mDesc.setText(bills.get(position).getDescription());
        // The trade number and the time share one view, separated by a line break.
        mHolder.mTrade.setText("流水号:" + bills.get(position).getTradeno() + "\n" + bills.get(position).getTime());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.desc)
        TextView mDesc;
        @BindView(R.id.trade)
        TextView mTrade;
        @BindView(R.id.coins)
        TextView mCoins;
        @BindView(R.id.type_tv)
        TextView mType;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;
        /**
         * Original label colours and background from the layout, read once in the constructor
         * before any bind changes them.
         */
        ColorStateList mTypeColors;
        Drawable mTypeBackground;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mTypeColors = mType.getTextColors();
            mTypeBackground = mType.getBackground();
        }
    }
}
