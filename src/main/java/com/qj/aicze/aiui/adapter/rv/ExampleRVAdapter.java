/*
 * Lists the AI-drawing example prompts as tappable chips; AiDrawFragment copies a tapped prompt
 * into its input.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;

public class ExampleRVAdapter extends BaseRecyclerAdapter<String> {

    public ExampleRVAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_ai_draw_example;
    }

    @Override
    protected void onBind(@NonNull ViewHolder holder, String item, int position) {
        TextView contentTv = holder.findViewById(R.id.content_tv);
        contentTv.setText(item);
    }
}
