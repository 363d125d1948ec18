/*
 * The subcategories of one article category, one of them selected: the entry that the screen or
 * selectItem marks (else the first) shows selected and getSelectedItem returns it.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ArticleTypeSectionBean;
import com.qj.aicze.ui.adapter.rv.BaseItemAdapter;
import com.qj.aicze.ui.adapter.rv.ListAdapter;

public class ArticleTypeAdapter extends ListAdapter<ArticleTypeSectionBean> {

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    public ArticleTypeSectionBean getSelectedItem() {
        // Returns the first flagged entry; with none flagged it falls back to the first entry, and
        // it returns null on an empty list.
        for (ArticleTypeSectionBean item : getData()) {
            if (item.isSelected()) {
                return item;
            }
        }
        return getItemCount() == 0 ? null : getItem(0);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectItem(int position) {
        // Flags the entry at position and clears every other entry. An out-of-range position
        // clears all, so getSelectedItem falls back to the first: selectItem(-1) on three entries
        // flags none, and the first shows selected.
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TypeViewHolder();
    }

    private final class TypeViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView nameTv;

        private TypeViewHolder() {
            super(R.layout.item_universal_text_type);
            nameTv = findViewById(R.id.tv_type_name);
        }

        @Override
        public void bind(int position) {
            ArticleTypeSectionBean item = ArticleTypeAdapter.this.getItem(position);
            // A header entry shows its main category name, and any other entry shows its
            // subcategory name.
            nameTv.setText(item.isHeader() ? item.getMainName() : item.getSubName());
            // Compared by identity with getSelectedItem, which scans the list on each bind, so
            // exactly one row shows selected on a non-empty list even when several entries carry
            // the flag.
            nameTv.setSelected(item == getSelectedItem());
        }
    }
}
