/*
 * Binds each TextBean to a row that shows its title as text and its imgId drawable resource as the
 * image.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ImageTextAdapter extends com.qj.aicze.ui.adapter.rv.ListAdapter<TextBean> {

    /**
     * Default row layout, replaced by the two-argument constructor. It must be set before
     * onCreateViewHolder builds a holder, because ItemHolder reads it in its constructor.
     */
    private int layoutId = R.layout.item_image_text;

    public ImageTextAdapter(Context context) {
        super(context);
    }

    public ImageTextAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView contentText = findViewById(R.id.content_tv);
        private final ImageView image = findViewById(R.id.iv);

        private ItemHolder() {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            TextBean bean = getItem(position);
            contentText.setText(bean.title);
            // imgId goes to setImageResource, so it has to be a drawable resource id.
            image.setImageResource(bean.imgId);
        }
    }
}
