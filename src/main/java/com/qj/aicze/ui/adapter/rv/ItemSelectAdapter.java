/*
 * Lays out TextBean choices two per row and keeps the selection in the beans' own selected flags:
 * selectItem leaves at most one set, bind colours it and getSelectedText reads it back.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/**
 * Choices shown two to a row (a row is a TextBean, its second choice the row's mTextBean); one
 * choice is selected at a time and is drawn in the theme colour.
 */
public class ItemSelectAdapter extends ListAdapter<TextBean> {

    public ItemSelectAdapter(@NonNull Context context) {
        super(context);
    }

    /** Selects the first (which 1) or the second (which 2) choice of a row. */
    public void selectItem(int position, int which) {
        // All flags on both halves of every row are cleared first, so an earlier selection never
        // stays lit.
        for (TextBean row : getData()) {
            row.selected = false;
            if (row.mTextBean != null) {
                row.mTextBean.selected = false;
            }
        }
        TextBean row = getItem(position);
        // Any which other than 1 picks the second choice: selectItem(2, 2) selects the third row's
        // second choice, and if that row has none, nothing ends up selected.
        TextBean choice = which == 1 ? row : row.mTextBean;
        if (choice != null) {
            choice.selected = true;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Positions at or past the end are ignored.
        if (position < getItemCount()) {
            selectItem(position, 1);
        }
    }

    public String getSelectedText() {
        // Rows are scanned in order and a row's first choice is checked before its second; with
        // nothing selected the result is an empty string.
        for (TextBean row : getData()) {
            if (row.selected) {
                return row.title;
            }
            if (row.mTextBean != null && row.mTextBean.selected) {
                return row.mTextBean.title;
            }
        }
        return "";
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private ItemHolder() {
            super(R.layout.item_select_pair);
        }

        @Override
        public void bind(int position) {
            TextBean row = getItem(position);
            show(row, findViewById(R.id.ll), findViewById(R.id.title_tv));
            show(row.mTextBean, findViewById(R.id.ll2), findViewById(R.id.title2_tv));
        }

        private void show(TextBean choice, View box, TextView title) {
            // INVISIBLE rather than GONE keeps the missing choice's space in the row.
            box.setVisibility(choice == null ? View.INVISIBLE : View.VISIBLE);
            if (choice != null) {
                title.setText(choice.title);
                title.setTextColor(getColor(choice.selected ? R.color.theme_color : R.color.title_color));
            }
        }
    }
}
