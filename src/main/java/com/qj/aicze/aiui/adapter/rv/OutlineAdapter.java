/*
 * The rows of a PPT outline: each item shows its title indented by its level, followed by the
 * titles of its children. It remembers whether the user has changed the outline since the last
 * reset (notifyOutlineChanged / isOutlineChanged).
 */
package com.qj.aicze.aiui.adapter.rv;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.PptOutlineItemBean;

public class OutlineAdapter extends BaseQuickAdapter<PptOutlineItemBean, BaseViewHolder> {
    private boolean outlineChanged;

    public OutlineAdapter() {
        super(R.layout.item_ppt_outline);
    }

    /** Shows the screen's own list, not a copy: the outline screen refills that list in place. */
    @Override
    @SuppressWarnings("unchecked")
    public void setList(@Nullable java.util.Collection<? extends PptOutlineItemBean> list) {
        setNewInstance((java.util.List<PptOutlineItemBean>) list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PptOutlineItemBean item) {
        TextView title = holder.getView(R.id.title_tv);
        int indent = Math.max(0, item.getLevel() - 1) * 16;
        float density = getContext().getResources().getDisplayMetrics().density;
        title.setPadding((int) (indent * density), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        title.setText(item.getTitle());
        title.setTypeface(null, item.getLevel() <= 1 ? Typeface.BOLD : Typeface.NORMAL);
        StringBuilder children = new StringBuilder();
        if (item.getChildren() != null) {
            for (PptOutlineItemBean child : item.getChildren()) {
                if (child.getTitle() != null && !child.getTitle().isEmpty()) {
                    if (children.length() > 0) {
                        children.append('\n');
                    }
                    children.append("· ").append(child.getTitle());
                }
            }
        }
        holder.setText(R.id.children_tv, children);
        holder.setGone(R.id.children_tv, children.length() == 0);
    }

    public void notifyOutlineChanged(boolean changed) {
        outlineChanged = changed;
    }

    public boolean isOutlineChanged() {
        return outlineChanged;
    }
}
