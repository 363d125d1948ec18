/*
 * Lists cartoon copy examples as plain text rows, each showing only the title of a
 * VideoTextExampleBean.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.VideoTextExampleBean;

public class CartoonCopySampleAdapter extends BaseQuickAdapter<VideoTextExampleBean, CartoonCopySampleAdapter.Holder> {

    public CartoonCopySampleAdapter() {
        super(R.layout.item_cartoom_copy_sample);
    }

    @Override
    protected void convert(@NonNull Holder holder, VideoTextExampleBean textBean) {
        holder.titleView.setText(textBean.getTitle());
    }

    /**
     * Holds the single TextView, tv, which convert fills with the title on every bind.
     */
    public static class Holder extends BaseViewHolder {

        private final TextView titleView;

        public Holder(@NonNull View view) {
            super(view);
            titleView = findView(R.id.tv);
        }
    }
}
