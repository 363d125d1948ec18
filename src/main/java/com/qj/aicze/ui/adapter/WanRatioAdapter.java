/*
 * Binds a list of aspect-ratio options to rows and keeps single-selection state in each item's own
 * selected flag. convert picks a bundled icon for the five known ratio names, falls back to
 * loading the item's URL for any other name, and swaps the row background to match the selection.
 * selectPosition and selectByName clear every flag, set at most one, and redraw the whole list.
 * getSelected and getSelectedIndex scan for the first flagged item.
 */
package com.qj.aicze.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.WanRatioBean;
import com.qj.aicze.utils.GlideUtils;

/** WanRatio 比例选择列表的适配器 */
public class WanRatioAdapter extends BaseQuickAdapter<WanRatioBean, BaseViewHolder> {

    public WanRatioAdapter() {
        super(R.layout.item_wan_ratio);
    }

    /**
     * Maps a ratio name and selection state to a mipmap and returns 0 for any other name, e.g.
     * "2:3"; a null name also gives 0 because the literal is the receiver of equals.
     */
    private int resolveIconRes(String name, boolean selected) {
        if ("9:16".equals(name)) {
            return selected ? R.mipmap.ratio_916_selected : R.mipmap.ratio_916_un;
        } else if ("16:9".equals(name)) {
            return selected ? R.mipmap.ratio_169_selected : R.mipmap.ratio_169_un;
        } else if ("1:1".equals(name)) {
            return selected ? R.mipmap.ratio_11_selected : R.mipmap.ratio_11_un;
        } else if ("3:4".equals(name)) {
            return selected ? R.mipmap.ratio_34_selected : R.mipmap.ratio_34_un;
        } else if ("4:3".equals(name)) {
            return selected ? R.mipmap.ratio_43_selected : R.mipmap.ratio_43_un;
        }
        return 0;
    }

    /**
     * Returns the first selected item, or null when none is selected or the list is empty.
     */
    public WanRatioBean getSelected() {
        for (WanRatioBean vo : getData()) {
            if (vo.isSelected()) {
                return vo;
            }
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WanRatioBean item) {
        View view = holder.itemView;
        ImageView ivRatio = view.findViewById(R.id.iv_ratio);
        // Row layouts without iv_ratio skip icon loading entirely.
        if (ivRatio != null) {
            int iconRes = resolveIconRes(item.getName(), item.isSelected());
            // A result of 0 means no bundled icon exists, so the item's URL is used instead.
            if (iconRes != 0) {
                Glide.with(getContext()).load(iconRes).into(ivRatio);
            } else {
                // Hands the item's URL and R.mipmap.icon_export_doc to GlideUtils.loadImage.
                GlideUtils.loadImage(getContext(), item.getUrl(), ivRatio, R.mipmap.icon_export_doc, false);
            }
        }
        holder.setText(R.id.ratio_tv, item.getName());
        ImageView ivSel = view.findViewById(R.id.iv_selected);
        if (ivSel != null) {
            // The selected marker is always hidden; selection shows only through the icon and the
            // background.
            ivSel.setVisibility(View.GONE);
        }
        if (view.findViewById(R.id.ll_ratio) != null) {
            view.findViewById(R.id.ll_ratio).setBackgroundResource(
                    item.isSelected()
                            ? R.drawable.bg_ai_draw_hb_ratio_selected
                            : R.drawable.bg_ai_draw_hb_ratio);
        }
    }

    /**
     * Returns the index of the first selected item, or -1 if there is none.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void selectByName(String name) {
        for (int i = 0; i < getData().size(); i++) {
            // Calls getName().equals, so an item with a null name throws NullPointerException;
            // only the first match is selected, and a name that matches nothing changes no flag
            // and triggers no redraw.
            if (getData().get(i).getName().equals(name)) {
                selectPosition(i);
                return;
            }
        }
    }

    public void selectPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(false);
        }
        // An out-of-range position, e.g. -1, leaves every item deselected but still refreshes the
        // list.
        if (position >= 0 && position < getData().size()) {
            getData().get(position).setSelected(true);
        }
        // Uses a full refresh because both the previously selected row and the newly selected row
        // change appearance.
        notifyDataSetChanged();
    }
}
