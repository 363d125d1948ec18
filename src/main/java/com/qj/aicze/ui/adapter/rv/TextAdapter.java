/*
 * Shows one string per row in a layout the caller picks, defaulting to item_text_p5.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

/** A list of plain texts (trending searches, score grades), each shown in the given item layout. */
public class TextAdapter extends ListAdapter<String> {
    /**
     * Any layout given here must hold a TextView with id text_tv, because ItemHolder looks that
     * view up in it.
     */
    private final int layoutId;

    public TextAdapter(@NonNull Context context) {
        this(context, R.layout.item_text_p5);
    }

    public TextAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView textView = findViewById(R.id.text_tv);

        private ItemHolder() {
            // The inner holder reads the adapter's layoutId, so every row of one adapter uses the
            // same layout.
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            textView.setText(getItem(position));
        }
    }
}
