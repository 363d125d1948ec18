/*
 * Inflates item_draw_p5 for every row and binds each AiDrawInfo entry's image URL through Glide
 * and its prompt as the caption; there is a single view type.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.AiDrawInfo;

/** A grid of AI drawings: each picture with its prompt. */
public class DrawListAdapter extends ListAdapter<AiDrawInfo.ListDTO> {

    public DrawListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        /**
         * These lookups run as field initializers, after the superclass constructor has inflated
         * the layout, so each holder finds its views once instead of on every bind.
         */
        private final ImageView imageIv = findViewById(R.id.image_iv);
        private final TextView textTv = findViewById(R.id.text_tv);

        private ItemHolder() {
            super(R.layout.item_draw_p5);
        }

        @Override
        public void bind(int position) {
            AiDrawInfo.ListDTO info = getItem(position);
            // p5_image stays visible until the image loads.
            Glide.with(getContext()).load(info.getImgUrl()).placeholder(R.drawable.p5_image).into(imageIv);
            textTv.setText(info.getPrompt());
        }
    }
}
