package com.qj.aicze.ui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SendBottomBean;

/** The extra actions under the older chat's input (photo, favourites ...): an icon and a title each. */
public class SendBottomAdapter extends BaseQuickAdapter<SendBottomBean, BaseViewHolder> {

    public SendBottomAdapter() {
        super(R.layout.item_send_bottom);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SendBottomBean item) {
        holder.setImageResource(R.id.icon_iv, item.getSendBottomPic());
        holder.setText(R.id.text_tv, item.getSendBottomTitle());
    }
}
