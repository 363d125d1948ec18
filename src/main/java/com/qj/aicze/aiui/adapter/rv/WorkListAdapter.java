/*
 * The user's PPT works: name, state (generating, done, failed) and a menu button reported as a
 * child click (more_iv).
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.WorkItemBean;

public class WorkListAdapter extends BaseQuickAdapter<WorkItemBean, BaseViewHolder> {

    public WorkListAdapter() {
        super(R.layout.item_ppt_work);
        // Taps on more_iv reach the child-click listener instead of the item-click listener.
        addChildClickViewIds(R.id.more_iv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WorkItemBean item) {
        holder.setText(R.id.name_tv, item.getPptName());
        String state;
        // Stage "1" reads as generating whatever the status; stage "0" only while status is 0.
        // Otherwise status 2 reads as failed and anything else, such as stage "0" with status 1,
        // as done.
        if ("1".equals(item.getRemarkStage()) || ("0".equals(item.getRemarkStage()) && item.getStatus() == 0)) {
            state = "生成中";
        } else if (item.getStatus() == 2) {
            state = "生成失败";
        } else {
            state = "已完成";
        }
        holder.setText(R.id.state_tv, state);
    }
}
