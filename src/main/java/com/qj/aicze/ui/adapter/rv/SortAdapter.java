/*
 * Shows writing tools as title and description rows with an optional collect star. setData keeps
 * the whole list in allSorts, while filter builds a narrower list from it and hands only that to
 * the base adapter, so the shown rows can shrink while allSorts stays whole.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The writing tools of a category (title and description), with a collect star where the host
 * shows it. filter keeps the tools whose title or description holds the keyword.
 */
public class SortAdapter extends ListAdapter<SortInfo> {
    /**
     * The unfiltered list. filter always searches this list, so a second keyword starts again from
     * every tool, not from the last result.
     */
    private List<SortInfo> allSorts = new ArrayList<>();
    private boolean showCollect;

    public SortAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setData(List<SortInfo> data) {
        // A null list is stored as an empty one, so filter can loop over it without a null check.
        allSorts = data != null ? data : new ArrayList<>();
        super.setData(allSorts);
    }

    public void setShowCollect(boolean showCollect) {
        this.showCollect = showCollect;
        // Every row is rebound because bind reads the star's visibility.
        notifyDataSetChanged();
    }

    public void filter(String keyword) {
        List<SortInfo> found = new ArrayList<>();
        for (SortInfo info : allSorts) {
            // An empty keyword matches every tool with a title or description, since contains("")
            // is true. For example, "poem" keeps a tool titled "Poem maker" and also one described
            // as "write a poem". Tools whose two fields are both null are never kept.
            if ((info.title != null && info.title.contains(keyword)) || (info.content != null && info.content.contains(keyword))) {
                found.add(info);
            }
        }
        super.setData(found);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    private final class ItemHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView titleTv = findViewById(R.id.title_tv);
        private final TextView contentTv = findViewById(R.id.content_tv);
        private final ImageView collectIv = findViewById(R.id.collect_iv);

        private ItemHolder() {
            super(R.layout.item_sort_info);
        }

        @Override
        public void bind(int position) {
            SortInfo info = getItem(position);
            titleTv.setText(info.title);
            contentTv.setText(info.content);
            collectIv.setVisibility(showCollect ? View.VISIBLE : View.GONE);
            collectIv.setImageResource(info.isCollect ? R.mipmap.icon_collect : R.drawable.p5_image);
        }
    }
}
