/*
 * The user's video works on the works screen: the server's list of the user's tasks (request
 * "1066", first page), of the work type refreshIndex or of every type but the pictures ("image"),
 * each row with its name and whether it is being made, made or failed; a made video opens its
 * screen (a stitched one, type "21", VideoMegeWorkActivity), a made picture its preview
 * (ToolBgPreviewActivity). The list is asked for when the page is made, when the works screen
 * hands it new parameters (refreshWithParams) and when a "REFRESH_WORK_LIST" event arrives on
 * RxBus's "refresh" tag.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.ToolBgPreviewLauncherKt;
import com.qj.aicze.aiui.activity.VideoMegeWorkActivity;
import com.qj.aicze.aiui.activity.VideoWorkActivity2;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.utils.GsonUtils;

import java.util.HashMap;

public class WorkListFragment extends Fragment {
    protected int refreshIndex = -1;
    protected boolean showAllType;
    protected boolean waitForNewTask;
    protected String waitForTaskId;

    protected final BaseQuickAdapter<WorkTaskBean3, BaseViewHolder> adapter =
            new BaseQuickAdapter<WorkTaskBean3, BaseViewHolder>(R.layout.item_ppt_work) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, WorkTaskBean3 item) {
                    holder.setText(R.id.name_tv, item.getTaskName());
                    holder.setText(R.id.state_tv, item.isError() ? "生成失败" : item.isNotGenerating() ? "生成中" : "已完成");
                    holder.setGone(R.id.more_iv, true);
                }
            };

    public static WorkListFragment newInstance(int refreshIndex, boolean showAllType, boolean waitForNewTask, String waitForTaskId) {
        WorkListFragment fragment = new WorkListFragment();
        fragment.refreshIndex = refreshIndex;
        fragment.showAllType = showAllType;
        fragment.waitForNewTask = waitForNewTask;
        fragment.waitForTaskId = waitForTaskId;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_empty);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            WorkTaskBean3 work = adapter.getItem(position);
            if (work.isError() || work.isNotGenerating()) {
                return;
            }
            if ("image".equals(work.getType())) {
                ToolBgPreviewLauncherKt.startToolBgPreviewActivity(requireContext(), work.getResult(), "图片预览", work.getId());
            } else if ("21".equals(work.getType())) {
                VideoMegeWorkActivity.start(requireContext(), work);
            } else {
                VideoWorkActivity2.start(requireContext(), work);
            }
        });
        RxBus.get().register(this);
        loadWorks();
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
    }

    public void refreshWithParams(int refreshIndex, boolean showAllType, boolean waitForNewTask, String waitForTaskId) {
        this.refreshIndex = refreshIndex;
        this.showAllType = showAllType;
        this.waitForNewTask = waitForNewTask;
        this.waitForTaskId = waitForTaskId;
        loadWorks();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if ("REFRESH_WORK_LIST".equals(event.type)) {
            loadWorks();
        }
    }

    /** The work type asked for, or null for every type (the editor opens the page with type 0). */
    protected Object workType() {
        return showAllType || refreshIndex <= 0 ? null : refreshIndex;
    }

    protected void loadWorks() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPage", 1);
        params.put("pageSize", 20);
        if (workType() != null) {
            params.put("type", workType());
        }
        ApiClient2.get(requireContext(), "1066", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                BaseNetListBean2<WorkTaskBean3> works = GsonUtils.buildGson().fromJson(result,
                        new TypeToken<BaseNetListBean2<WorkTaskBean3>>() {
                        }.getType());
                if (isAdded() && works != null && works.getData() != null) {
                    if (workType() == null) {
                        works.getData().removeIf(work -> "image".equals(work.getType()));
                    }
                    adapter.setList(works.getData());
                }
            }
        });
    }
}
