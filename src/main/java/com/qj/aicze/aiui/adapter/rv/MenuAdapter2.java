/*
 * Menu grid of the tool pages: each cell shows a TextBean's icon (its image resource, else its
 * image URL) and its title, drawn with the layout the caller gives.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;

public class MenuAdapter2 extends ChatBaseAdapter<TextBean> {
    private final int layoutId;

    public MenuAdapter2(int layoutId) {
        this.layoutId = layoutId;
    }

    public MenuAdapter2(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuHolder();
    }

    private final class MenuHolder extends BaseItemViewHolder {
        private final ImageView iconView = findViewById(R.id.iv);
        private final TextView titleView = findViewById(R.id.title_tv);

        private MenuHolder() {
            super(layoutId);
        }

        @Override
        public void onBind(int position) {
            TextBean item = getItemAt(position);
            titleView.setText(item.title);
            if (item.imgId != 0) {
                iconView.setImageResource(item.imgId);
            } else {
                Glide.with(getContext()).load(item.imgUrl).into(iconView);
            }
        }
    }
}
