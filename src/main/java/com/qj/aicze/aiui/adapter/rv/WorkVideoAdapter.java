/*
 * Rows of the user's video works: the task name, its state (generating, failed or done), a download
 * button and a "more" button (both child clicks).
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.WorkVideoRemoveSubtitlesBean;

public class WorkVideoAdapter extends BaseQuickAdapter<WorkVideoRemoveSubtitlesBean, BaseViewHolder> {

    public WorkVideoAdapter() {
        super(R.layout.item_work_video);
        addChildClickViewIds(R.id.iv_more, R.id.tvWorkDownLoad);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WorkVideoRemoveSubtitlesBean item) {
        holder.setText(R.id.work_name, item.getTaskName());
        holder.setText(R.id.work_status, item.isError() ? "生成失败" : item.getStatus() == 3 ? "已完成" : "生成中");
    }
}
