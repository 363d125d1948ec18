/*
 * Lists sub-type names and highlights the one at selectedPosition, which starts at 0. The position
 * is kept apart from the list, so it must fit whatever data is set; updateData sets both in one
 * call.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

import java.util.List;

/** The sub-types of an article type; one is selected and getSelected gives its name. */
public class SubTypeAdapter extends ListAdapter<String> {
    private int selectedPosition;

    public SubTypeAdapter(@NonNull Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void updateData(List<String> data, int selected) {
        // The position is set before setData, so it is already in place when the new rows are
        // bound.
        selectedPosition = selected;
        setData(data);
    }

    public String getSelected() {
        // An out-of-range position gives "". For example, an empty list gives "", because 0 < 0 is
        // false.
        return selectedPosition < getItemCount() ? getItem(selectedPosition) : "";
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
            textView.setText(getItem(position));
            textView.setTextColor(getColor(position == selectedPosition ? R.color.theme_color : R.color.title_color));
        }
    }
}
