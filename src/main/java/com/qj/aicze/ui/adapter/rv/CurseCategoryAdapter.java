package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.AiCursesBean;

/**
 * The left column of the spell (prompt-word) screen: one category per AiCursesBean, named by its
 * first group. The selected category follows the user's taps and the groups scrolled into view.
 */
public class CurseCategoryAdapter extends ListAdapter<AiCursesBean> {
    private int selected;

    public CurseCategoryAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** Selects the category of the given type and scrolls it into view. */
    public void scrollToType(int typeId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getTypeId() == typeId) {
                setSelected(i);
                if (getRecyclerView() != null) {
                    getRecyclerView().scrollToPosition(i);
                }
                return;
            }
        }
    }

    /** Selects the category that holds a picked entry. */
    public void select(AiCursesBean.ListDTOX.ListDTO entry) {
        scrollToType(entry.getTypeId());
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView textView = findViewById(R.id.text_tv);

        private ItemHolder() {
            super(R.layout.item_text_p5);
        }

        @Override
        public void bind(int position) {
            AiCursesBean bean = getItem(position);
            boolean named = bean.getList() != null && !bean.getList().isEmpty();
            textView.setText(named ? bean.getList().get(0).getSencondName() : String.valueOf(bean.getTypeId()));
            textView.setTextColor(getColor(position == selected ? R.color.theme_color : R.color.title_color));
        }
    }
}
