/*
 * Lists drawing styles in rows of two, where each style carries its own selected flag. select and
 * selectStyle first clear every flag and then set one, and both end with notifyDataSetChanged so
 * bind repaints the title colours. getSelected scans the rows in display order and falls back to
 * the first row.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/**
 * The AI-drawing styles, two to a row: a row is a TextBean and its second style is the row's
 * mTextBean. One style is selected at a time; the selected one is drawn in the theme colour.
 */
public class StyleAdapter extends ListAdapter<TextBean> {

    public StyleAdapter(@NonNull Context context) {
        super(context);
    }

    /** Selects the first (which 1) or the second (which 2) style of a row. */
    public void select(int position, int which) {
        // Clearing every row first is what keeps the selection single; without it the previous
        // style would stay coloured.
        clearSelection();
        TextBean row = getItem(position);
        // Any which other than 1 picks the second style. If that row has no second style, the call
        // ends with nothing selected.
        TextBean style = which == 1 ? row : row.mTextBean;
        if (style != null) {
            style.selected = true;
        }
        notifyDataSetChanged();
    }

    public void selectStyle(String styleId) {
        for (TextBean row : getData()) {
            for (TextBean style : new TextBean[]{row, row.mTextBean}) {
                if (style != null && styleId != null && styleId.equals(style.styleId)) {
                    // The old selection is cleared only once a match is found, so an unknown or
                    // null styleId leaves the current choice as it was.
                    clearSelection();
                    style.selected = true;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public TextBean getSelected() {
        for (TextBean row : getData()) {
            if (row.selected) {
                return row;
            }
            if (row.mTextBean != null && row.mTextBean.selected) {
                return row.mTextBean;
            }
        }
        // With nothing selected, the first row's first style is returned, so callers still get a
        // default.
        return getItem(0);
    }

    private void clearSelection() {
        for (TextBean row : getData()) {
            row.selected = false;
            if (row.mTextBean != null) {
                row.mTextBean.selected = false;
            }
        }
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private ItemHolder() {
            super(R.layout.item_style_row);
        }

        @Override
        public void bind(int position) {
            TextBean row = getItem(position);
            show(row, findViewById(R.id.ll), findViewById(R.id.image_iv), findViewById(R.id.title_tv));
            show(row.mTextBean, findViewById(R.id.ll2), findViewById(R.id.image2_iv), findViewById(R.id.title2_tv));
        }

        private void show(TextBean style, View box, ImageView image, TextView title) {
            // INVISIBLE rather than GONE keeps the empty half's space in the row, so a lone style
            // keeps its place in the left half.
            box.setVisibility(style == null ? View.INVISIBLE : View.VISIBLE);
            if (style == null) {
                return;
            }
            title.setText(style.title);
            title.setTextColor(getColor(style.selected ? R.color.theme_color : R.color.title_color));
            if (style.imgUrl != null) {
                Glide.with(getContext()).load(style.imgUrl).into(image);
            } else {
                // The pending Glide request for this recycled view is cleared first, so an image
                // URL requested for an earlier row cannot land over the local image.
                Glide.with(getContext()).clear(image);
                image.setImageResource(style.imgId);
            }
        }
    }
}
