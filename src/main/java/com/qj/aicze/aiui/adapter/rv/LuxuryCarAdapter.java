/*
 * Grid of luxury car templates: the video's first frame, its name and a button that starts dubbing it
 * (a child click on luxury_car_create).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.LuxuryCar;

public class LuxuryCarAdapter extends BaseQuickAdapter<LuxuryCar, BaseViewHolder> {

    public LuxuryCarAdapter() {
        super(R.layout.item_luxury_car);
        addChildClickViewIds(R.id.luxury_car_create);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LuxuryCar item) {
        holder.setText(R.id.luxury_car_name, item.getTemplateName());
        Glide.with(getContext()).load(item.getTemplateUrl()).into((ImageView) holder.getView(R.id.luxury_car_cover));
    }
}
