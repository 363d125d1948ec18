/*
 * Grid of the user's hand-written signatures: each cell shows the picture, a tick when it is the
 * chosen one, and a delete icon (child click iv_delete).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SignListBean;

public class SignAdapter extends BaseQuickAdapter<SignListBean.DataDTO, BaseViewHolder> {

    public SignAdapter() {
        super(R.layout.item_sign);
        addChildClickViewIds(R.id.iv_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SignListBean.DataDTO item) {
        Glide.with(getContext()).load(item.getSignatureUrl()).into((ImageView) holder.getView(R.id.sign_iv));
        holder.getView(R.id.check_iv).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
    }

    /** The URL of the ticked signature, or "" when none is ticked. */
    public String getSelectedUrl() {
        for (SignListBean.DataDTO item : getData()) {
            if (item.isChecked()) {
                return item.getSignatureUrl();
            }
        }
        return "";
    }

    /** Ticks only the signature with this URL; "" clears the choice. */
    public void setSelectedUrl(String url) {
        for (SignListBean.DataDTO item : getData()) {
            item.setChecked(url != null && url.equals(item.getSignatureUrl()));
        }
        notifyDataSetChanged();
    }
}
