/*
 * Shows one image per String item, handing each string to ImageLoader as the address to load.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.baseutils.image.ImageLoader;

public class ImageUrlAdapter extends com.qj.aicze.ui.adapter.rv.ListAdapter<String> {

    /**
     * Default row layout. The second constructor overrides it before any holder is created.
     */
    private int layoutId = R.layout.item_image;

    public ImageUrlAdapter(@NonNull Context context) {
        super(context);
    }

    public ImageUrlAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final ImageView image = findViewById(R.id.iv);

        private ItemHolder() {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            String  url = getItem(position);
            // The loader is given the application instance as its context rather than the row's
            // context. The two mipmap resources and the option string are passed to options before
            // the string is loaded into the row's image view.
            ImageLoader.with(BaseApplication.getInstance())
                        .options(R.mipmap.bg_loading, R.mipmap.bg_load_err,"round")
                        .load(url)
                        .into(image);
        }
    }
}
