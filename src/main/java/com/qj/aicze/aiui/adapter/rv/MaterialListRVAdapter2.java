/*
 * The materials of one category, one row each with its cover and name; one row at a time is
 * selected (highlighted), and the selected material is what the screen applies.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.MaterialBean;

import java.util.List;

public class MaterialListRVAdapter2 extends BaseQuickAdapter<MaterialBean, BaseViewHolder> {
    private int selectedPosition = -1;

    public MaterialListRVAdapter2(List<MaterialBean> data) {
        super(R.layout.item_material, data);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /** The selected material, or null when none is selected. */
    public MaterialBean getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getItem(selectedPosition) : null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MaterialBean item) {
        holder.setText(R.id.name_tv, item.name);
        holder.setBackgroundColor(R.id.item_root, getItemPosition(item) == selectedPosition ? 0xFFDDE3FF : 0xFFFFFFFF);
        Glide.with(getContext()).load(item.cover_url).into((ImageView) holder.getView(R.id.cover_iv));
    }
}
