/*
 * Lists the AI-drawing example prompts as tappable chips; AiDrawFragment copies a tapped prompt
 * into its input.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

/**
 * Items are plain strings; each is shown as-is on one chip.
 */
public class ExampleRVAdapter extends ChatBaseAdapter<String> {

    public ExampleRVAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExampleViewHolder();
    }

    private final class ExampleViewHolder extends BaseItemViewHolder {
        /**
         * The field initializer runs after the base constructor has taken the layout id, so the
         * lookup finds the chip's text view.
         */
        private final TextView contentTv = findViewById(R.id.content_tv);

        private ExampleViewHolder() {
            super(R.layout.item_ai_draw_example);
        }

        @Override
        public void onBind(int position) {
            // The chip text is the prompt string itself.
            contentTv.setText(getItemAt(position));
        }
    }
}
