/*
 * The private assistants (ToolsBean rows of sort_assistant.data): title, text, icon by imgIdKey,
 * collected mark and a frame coloured by the key's prefix. filter keeps the rows whose title
 * holds the keyword, ignoring case, out of every row given to setData.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ToolsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ToolSearchAdapter extends ChatBaseAdapter<ToolsBean> {
    private final List<ToolsBean> allItems = new ArrayList<>();

    public ToolSearchAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setData(@Nullable List<ToolsBean> list) {
        super.setData(list);
        allItems.clear();
        if (list != null) {
            allItems.addAll(list);
        }
    }

    public void filter(String keyword) {
        String key = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        List<ToolsBean> shown = new ArrayList<>();
        for (ToolsBean item : allItems) {
            if (item.title != null && item.title.toLowerCase(Locale.ROOT).contains(key)) {
                shown.add(item);
            }
        }
        super.setData(shown);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder();
    }

    private final class ToolViewHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemViewHolder>.BaseItemViewHolder {
        private final TextView titleTv;
        private final TextView textTv;
        private final ImageView headIv;
        private final ImageView collectIv;
        private final ImageView bgIv;

        private ToolViewHolder() {
            super(R.layout.item_private_sort);
            titleTv = findViewById(R.id.title_tv);
            textTv = findViewById(R.id.text_tv);
            headIv = findViewById(R.id.head_iv);
            collectIv = findViewById(R.id.collect_iv);
            bgIv = findViewById(R.id.bg_iv);
        }

        @Override
        public void onBind(int position) {
            ToolsBean item = getItem(position);
            titleTv.setText(item.title);
            textTv.setText(item.text);
            int id = getResources().getIdentifier(item.imgIdKey, "mipmap", getContext().getPackageName());
            headIv.setImageResource(id == 0 ? R.mipmap.ic_private_assistant_1 : id);
            collectIv.setImageResource(item.selected ? R.mipmap.ic_collect_checked : R.mipmap.ic_collect_unchecked);
            String key = item.imgIdKey == null ? "" : item.imgIdKey;
            if (key.startsWith("ic1_")) {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item1_r13);
                titleTv.setTextColor(Color.parseColor("#FE9000"));
            } else if (key.startsWith("ic2_")) {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item2_r13);
                titleTv.setTextColor(Color.parseColor("#2942B3"));
            } else if (key.startsWith("ic3_")) {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item3_r13);
                titleTv.setTextColor(Color.parseColor("#FF4C4C"));
            } else {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item4_r13);
                titleTv.setTextColor(Color.parseColor("#4479F2"));
            }
        }
    }
}
