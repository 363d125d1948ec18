/*
 * One page of the home banner (item_banner): it shows the TextBean's picture (imgId).
 */
package com.qj.aicze.aiui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class BannerHolder extends Holder<TextBean> {
    private ImageView imageView;

    public BannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv);
    }

    @Override
    public void updateUI(TextBean data) {
        imageView.setImageResource(data.imgId);
    }
}
