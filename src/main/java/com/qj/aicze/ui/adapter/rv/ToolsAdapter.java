/*
 * Shows ToolsBean cards in a ListAdapter and filters them by title. setData passes the list to the
 * base adapter and keeps a full copy in allItems. filter rebuilds the shown data from that copy
 * with a case-insensitive literal match. bind resolves the item's icon from imgIdKey by mipmap
 * name with a fallback, shows the collected state from selected, and picks the border and title
 * color from the key's prefix.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolsAdapter extends ListAdapter<ToolsBean> {

    private int layoutId = R.layout.item_private_sort;

    /**
     * Holding the full list apart lets each filter call start from everything given to setData,
     * not from the previous result.
     */
    List<ToolsBean> allItems = new ArrayList<>();  // 原始数据列表

    public ToolsAdapter(@NonNull Context context) {
        this(context, R.layout.item_private_sort);
    }

    public ToolsAdapter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }


    // 搜索和过滤方法
    public void filter(String query) {
        // 如果搜索查询不为空，则移除其中的反斜杠
        if (!StringUtil.isEmpty(query)) {
            // The regex "\\\\" matches one backslash, so every backslash is removed, e.g. "a\b"
            // becomes "ab".
            query = query.replaceAll("\\\\", "");
        }
        // 根据搜索查询过滤项目列表（按字面文本匹配，忽略大小写）
        getData().clear();
        // Pattern.quote makes the query literal and (?i) ignores case, so "ai" matches "AI
        // Writer"; an empty query matches every title, and a null query becomes "null" through
        // String.valueOf.
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(query)));
        for (int i = 0; i < allItems.size(); i++) {
            Matcher matcher = pattern.matcher(allItems.get(i).title);
            if (matcher.find()) {
                getData().add(allItems.get(i));
            }
        }
        // The shown data was emptied and refilled in place, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public void setData(@Nullable List<ToolsBean> data) {
        // The base adapter keeps data for display, and allItems is refilled from it for later
        // filtering; addAll needs data to be non-null.
        super.setData(data);
        allItems.clear();
        allItems.addAll(data);
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ToolViewHolder();
    }

    private final class ToolViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.BaseItemHolder>.BaseItemHolder {

        private final TextView titleTv;
        private final TextView textTv;
        private final ImageView headIv;
        private final ImageView collectIv;
        private final ImageView bgIv;

        private ToolViewHolder() {
            super(ToolsAdapter.this.layoutId);
            titleTv = findViewById(R.id.title_tv);
            textTv = findViewById(R.id.text_tv);
            headIv = findViewById(R.id.head_iv);
            collectIv = findViewById(R.id.collect_iv);
            bgIv = findViewById(R.id.bg_iv);
        }

        @Override
        public void bind(int position) {
            ToolsBean item = ToolsAdapter.this.getItem(position);
            titleTv.setText(item.title);
            textTv.setText(item.text);
            // getIdentifier looks up a mipmap named by imgIdKey in this app's package and returns
            // 0 when there is none, which switches to the default assistant icon.
            int id = ToolsAdapter.this.getResources()
                    .getIdentifier(item.imgIdKey, "mipmap", ToolsAdapter.this.getContext().getPackageName());
            if (id == 0) {
                id = R.mipmap.ic_private_assistant_1;
            }
            headIv.setImageResource(id);
            if (item.selected) {
                collectIv.setImageResource(R.mipmap.ic_collect_checked);
            } else {
                collectIv.setImageResource(R.mipmap.ic_collect_unchecked);
            }
            // The prefix picks the border and title color, e.g. "ic2_x" gets the item2 border; any
            // other key, including one that fell back to the default icon, uses item4.
            if (item.imgIdKey.startsWith("ic1_")) {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item1_r13);
                titleTv.setTextColor(Color.parseColor("#FE9000"));
            } else if (item.imgIdKey.startsWith("ic2_")) {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item2_r13);
                titleTv.setTextColor(Color.parseColor("#2942B3"));
            } else if (item.imgIdKey.startsWith("ic3_")) {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item3_r13);
                titleTv.setTextColor(Color.parseColor("#FF4C4C"));
            } else {
                bgIv.setBackgroundResource(R.drawable.stroke_assistant_item4_r13);
                titleTv.setTextColor(Color.parseColor("#4479F2"));
            }
        }
    }
}
