package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

/** The example prompts of the older AI drawing, as tappable chips; a tap copies the prompt into the input. */
public class ExampleAdapter2 extends ListAdapter<String> {

    public ExampleAdapter2(@NonNull Context context) {
        super(context);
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
        }
    }
}
