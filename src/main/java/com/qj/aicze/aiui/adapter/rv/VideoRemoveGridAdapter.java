/*
 * The routes of subtitle removal in a grid: header rows (type 1) name a group, route rows (type 2)
 * show a route's name and state; the selected route is framed.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.VideoRemoveGridItem;

/**
 * Selection is kept by list position, not by item, so inserting or removing rows shifts which
 * route is framed until selectItem is called again.
 */
public class VideoRemoveGridAdapter extends BaseQuickAdapter<VideoRemoveGridItem, BaseViewHolder> {
    private int selectedPosition = -1;

    public VideoRemoveGridAdapter() {
        super(R.layout.item_subtitles_option);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The item's own type picks the view type; the value is passed through unchanged.
        return getData().get(position).getType();
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the header layout; every other type, 2 included, gets item_subtitles_option,
        // matching convert's type check.
        return createBaseViewHolder(parent, viewType == 1 ? R.layout.item_remove_route_title : R.layout.item_subtitles_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoRemoveGridItem item) {
        if (item.getType() == 1) {
            holder.setText(R.id.route_title_tv, item.getTitle());
            return;
        }
        // A route with no data, or with a null or empty status, shows its name alone; otherwise
        // the status follows in full-width brackets, so name "A" with status "S" reads "A（S）".
        String state = item.getData() == null ? "" : item.getData().getStatusStr();
        holder.setText(R.id.option_tv, item.getLineName() + (state == null || state.isEmpty() ? "" : "（" + state + "）"));
        // Header rows return early above, so only route rows are ever framed.
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    /**
     * Any position is stored as given, including -1 or a header's; notifyDataSetChanged rebinds
     * every row so the old frame clears.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public VideoRemoveGridItem getSelectedItem() {
        // Gives null for -1 or a position past the end instead of throwing.
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getData().get(selectedPosition) : null;
    }
}
