/*
 * Shows one image per TextBean, taken from the drawable resource id in imgId.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class ImageResAdapter extends  com.qj.aicze.ui.adapter.rv.ListAdapter<TextBean> {

    /**
     * Default row layout, which the two-argument constructor replaces. ItemHolder passes whichever
     * value is set when the holder is created.
     */
    private int layoutId = R.layout.item_image4;

    public ImageResAdapter(Context context) {
        super(context);
    }

    public ImageResAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        /**
         * This field initializer runs after the base holder constructor, so the lookup sees the
         * row built for layoutId.
         */
        private final ImageView image = findViewById(R.id.iv);

        private ItemHolder() {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            TextBean b = getItem(position);
            // setImageResource expects imgId to be a drawable resource id, not a URL.
            image.setImageResource(b.imgId);
        }
    }
}
