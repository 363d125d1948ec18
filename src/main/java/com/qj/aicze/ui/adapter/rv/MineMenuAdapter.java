/*
 * Binds TextBean menu entries to rows inflated from a layout the caller supplies, setting the icon
 * from imgId, the title from title and the detail line from text.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

/** The menu of the older mine tab: an icon, the entry's title and its detail (such as the trial count). */
public class MineMenuAdapter extends ListAdapter<TextBean> {
    private final int layoutId;

    public MineMenuAdapter(@NonNull Context context, int layoutId) {
        super(context);
        // Every row uses this one layout, so it must contain icon_iv, text_tv and detail_tv; the
        // holder looks them up as it is built.
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final ImageView iconIv = findViewById(R.id.icon_iv);
        private final TextView textTv = findViewById(R.id.text_tv);
        private final TextView detailTv = findViewById(R.id.detail_tv);

        private ItemHolder() {
            super(layoutId);
        }

        @Override
        public void bind(int position) {
            TextBean item = getItem(position);
            // imgId is passed straight to setImageResource, so each entry needs a valid drawable
            // id.
            iconIv.setImageResource(item.imgId);
            textTv.setText(item.title);
            detailTv.setText(item.text);
        }
    }
}
