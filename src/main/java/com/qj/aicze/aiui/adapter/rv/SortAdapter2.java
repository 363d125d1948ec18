/*
 * The creation tab's right grid: each category's header row (type -999, across the whole row)
 * followed by its writing tools, each with a collect star. selectCategory scrolls to a category.
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.SortInfo;

import java.util.List;

public class SortAdapter2 extends BaseQuickAdapter<SortInfo, BaseViewHolder> {
    private static final int HEADER = -999;

    public SortAdapter2(List<SortInfo> data) {
        super(R.layout.item_creater_sort, data);
        setGridSpanSizeLookup((gridLayoutManager, viewType, position) ->
                getItem(position).type == HEADER ? gridLayoutManager.getSpanCount() : 1);
    }

    /** Scrolls to the header of the category: favorites (99) lead the list, the others hold tools of their type. */
    public void selectCategory(int id) {
        List<SortInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            boolean header = data.get(i).type == HEADER;
            if (header && id == 99 || !header && data.get(i).type == id && i > 0 && data.get(i - 1).type == HEADER) {
                int position = id == 99 ? i : i - 1;
                RecyclerView.LayoutManager manager = getRecyclerView().getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    ((GridLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                }
                return;
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SortInfo item) {
        boolean header = item.type == HEADER;
        holder.setText(R.id.title_tv, item.title);
        holder.setTextColor(R.id.title_tv, header ? 0xFF222222 : 0xFF444444);
        holder.setGone(R.id.collect_iv, header);
        holder.setImageResource(R.id.collect_iv, item.isCollect() ? R.mipmap.ic_collect_checked : R.mipmap.ic_collect_unchecked);
    }
}
