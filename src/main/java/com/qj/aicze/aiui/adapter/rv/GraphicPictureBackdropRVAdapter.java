/*
 * Shows a set of backdrop choices from TextBean items. An item with id -1 is drawn as an add-image
 * tile, and every other item shows its imgId drawable as the background. The adapter keeps one
 * selected index, starting at the first item, and getSelectedItem returns the bean at that index.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/**
 * 图文图片背景
 *
 */
public class GraphicPictureBackdropRVAdapter extends BaseQuickAdapter<TextBean, GraphicPictureBackdropRVAdapter.ViewHolder> {
    private int selectedPosition = 0;

    public GraphicPictureBackdropRVAdapter() {
        super(R.layout.item_graphic_picture_backdrop);
    }

    /**
     * Needs a non-empty list, since selectedPosition starts at 0 and setSelectedPosition never
     * moves it out of range.
     */
    public TextBean getSelectedItem() {
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, TextBean item) {
        // The -1 tile hides no image resource; it shows the add-image text over a plain colour
        // instead.
        if (item.id == -1) {
            helper.addImageTv.setVisibility(View.VISIBLE);
            helper.bgIv.setBackgroundResource(R.color.backgroud7);
        } else {
            helper.addImageTv.setVisibility(View.GONE);
            helper.bgIv.setBackgroundResource(item.imgId);
        }

    }

    public static class ViewHolder extends BaseViewHolder {

        private final TextView addImageTv = findView(R.id.add_image_tv);
        private final ImageView bgIv = findView(R.id.bg_iv);

        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Out-of-range requests and re-selecting the current index are ignored; otherwise both the
        // new row and the old row are redrawn.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            int oldPos = this.selectedPosition;
            if (oldPos == selectedPosition) {
                return;
            }
            this.selectedPosition = selectedPosition;
            notifyItemChanged(this.selectedPosition);
            if (oldPos >= 0 && oldPos < getItemCount()) {
                notifyItemChanged(oldPos);
            }
        }
    }
}
