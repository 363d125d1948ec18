/*
 * A grid of menu entries, each a TextBean shown as its icon (imgId) above its title, in the row
 * layout the caller names. A row layout without an icon or a title view just leaves it out.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

import java.util.List;

public class MenuAdapter2 extends ChatBaseAdapter<TextBean> {
    private final int layoutId;

    public MenuAdapter2(int layoutId) {
        this(null, layoutId);
    }

    public MenuAdapter2(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public void setItems(List<TextBean> items) {
        setData(items);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the list's own context, since the layout-only constructor has none.
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    private final class MenuViewHolder extends BaseItemViewHolder {
        private final ImageView iconIv = findViewById(R.id.iv);
        private final TextView titleTv = findViewById(R.id.title_tv);

        private MenuViewHolder(android.view.View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(int position) {
            TextBean item = getItemAt(position);
            if (iconIv != null && item.imgId != 0) {
                iconIv.setImageResource(item.imgId);
            }
            if (titleTv != null) {
                titleTv.setText(item.title);
            }
        }
    }
}
