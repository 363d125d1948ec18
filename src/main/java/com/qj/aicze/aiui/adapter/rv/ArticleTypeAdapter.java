/*
 * The subcategories of one article category, one of them selected: the selected row is marked
 * and getSelectedItem returns it.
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

    private int selectedPosition = 0;

    public ArticleTypeAdapter(Context context) {
        super(context);
    }

    public ArticleTypeSectionBean getSelectedItem() {
        return getItemCount() == 0 ? null : getItem(Math.min(selectedPosition, getItemCount() - 1));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectItem(int position) {
        selectedPosition = position;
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
            nameTv.setText(item.isHeader() ? item.getMainName() : item.getSubName());
            nameTv.setSelected(position == selectedPosition);
        }
    }
}
