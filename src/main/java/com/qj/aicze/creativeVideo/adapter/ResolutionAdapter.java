/*
 * Tracks one selected index over a list of ResolutionData rows and gives that row its own
 * background. setSelectedPosition stores the index and rebinds the old and new rows, convert
 * compares each row's position with the stored index to pick a background, and getSelectedItem
 * clamps the index into range before reading the item (null while the list is empty).
 */
package com.qj.aicze.creativeVideo.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ResolutionData;

public class ResolutionAdapter extends BaseQuickAdapter<ResolutionData, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public ResolutionAdapter() {
        super(R.layout.item_video_resolution);
    }

    public ResolutionData getSelectedItem() {
        // An empty list has no selected item, and the stored index is left as it is.
        if (getItemCount() == 0) return null;
        // 将选中位置限制在列表范围内
        if (selectedPosition < 0) selectedPosition = 0;
        // The clamped value is written back, so getSelectedPosition then reports it.
        if (selectedPosition >= getItemCount()) selectedPosition = getItemCount() - 1;
        return getItem(selectedPosition);
    }
    public void setSelectedPosition(int position) {
        int oldSelectedPosition = selectedPosition;
        this.selectedPosition = position;
        // Rebinding both rows moves the highlight: going from 0 to 2 redraws rows 0 and 2 only.
        // The new position is not range-checked here.
        notifyItemChanged(oldSelectedPosition);
        notifyItemChanged(selectedPosition);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ResolutionData item) {
        // The index is found by looking the item up in the data, not taken from the holder.
        int index = getItemPosition(item);

        View layout = helper.getView(R.id.item_ratio_layout);
        helper.setText(R.id.tvResolution, item.getResolution());
        if (selectedPosition == index) {
            layout.setBackgroundResource(R.drawable.stoke_c4071ff_r7);
        } else {
            layout.setBackgroundResource(R.drawable.rect_f4f5f8_7);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
