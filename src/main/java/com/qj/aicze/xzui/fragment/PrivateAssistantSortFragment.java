/*
 * Shows one category of assistant tools as a vertical list chosen by the "index" argument: 0 lists
 * collected tools, -1 lists all tools and any other value lists tools whose type equals it.
 * Tapping a row opens ChatActivity for that tool, and tapping the collect icon flips its collected
 * state in SortDataManager and posts a "refresh" event of type "sort_assistant_collect". Every
 * instance registered with RxBus gets that event in onRefresh, where the collected list reloads
 * and the others redraw. Registration happens in onCreateView and ends in onDestroy.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.thread.EventThread;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.creater.ChatActivity;
import com.qj.aicze.ui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.ui.adapter.rv.ToolsAdapter;

import java.util.ArrayList;
import java.util.List;

public class PrivateAssistantSortFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout llEmpty;
    /**
     * Stays 0 when no arguments are set, which selects the collected list.
     */
    int index;

    private ToolsAdapter adapter;
    private List<ToolsBean> tools = new ArrayList<>();

    private void initViews() {
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }

        // loadTools fills tools before that list is handed to the adapter below.
        loadTools();

        adapter = new ToolsAdapter(requireContext());
        adapter.setData(tools);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                    ToolsBean aSort = adapter.getItem(position);
                    Intent intent = new Intent(requireActivity(), ChatActivity.class);
                    intent.putExtra("TITLE", aSort.title);
                    // The cast selects which putExtra overload is used; ToolsBean is assignable to
                    // TextBean, as the assignment in the child-click handler also shows.
                    intent.putExtra("TEXT", (TextBean) aSort);
                    startActivity(intent);

                    // Reports the click through UmengUtil with the tool title as the value.
                    UmengUtil.exportEvent("生活", aSort.title);
            }
        });
        adapter.setOnItemChildClickListener(R.id.collect_iv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView parent, View childView, int position) {
                TextBean info = adapter.getItem(position);
                // The in-memory flag and the stored collection are changed together by id, so the
                // icon and SortDataManager stay in step.
                if (info.selected) {
                    info.selected = false;
                    SortDataManager.getInstance().removeCollect(info.id);
                } else {
                    info.selected = true;
                    SortDataManager.getInstance().addCollect(info.id);
                }
                // Only this row is redrawn here; other pages learn of the change through the event
                // posted next, which this instance also receives.
                adapter.notifyItemChanged(position);
                RxBus.get().post("refresh", new RefreshEvent("sort_assistant_collect"));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Without an item animator the single-row update redraws immediately; fixed size tells
        // RecyclerView that content changes do not resize it.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setHasFixedSize(true);
    }

    private void loadTools() {
        // Clearing first makes each call replace the list rather than add to it.
        tools.clear();

        if (index == 0) {
            //收藏
            tools.addAll(SortDataManager.getInstance().getCollectedTools());
        } else {
            List<ToolsBean> list = SortDataManager.getInstance().getAssistantTools();
            if (list != null && !list.isEmpty()) {
                //jlad 渠道去除医疗顾问
                if ("jlad".equals(Utils.getAppChannel())) {
                    // The loop stops after the first title match, so at most one entry is removed;
                    // breaking also keeps the cached size from running past the shortened list.
                    for (int i = 0, size = list.size(); i < size; i++) {
                        if (list.get(i).title.equals("医疗顾问")) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                //全部
                if (index == -1) {
                    // Index -1 takes the whole list; otherwise only entries whose type equals
                    // index are kept, so index 2 keeps tools of type 2.
                    tools.addAll(list);
                } else {
                    //分类
                    for (int i = 0, size = list.size(); i < size; i++) {
                        if (index == list.get(i).type) {
                            tools.add(list.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * The index goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment; initViews reads it back from there.
     */
    public static PrivateAssistantSortFragment newInstance(int index) {
        PrivateAssistantSortFragment fragment = new PrivateAssistantSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_assistant_sort, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent event) {
        // The collected page reloads from SortDataManager; other pages only redraw so their rows
        // show the current collect flags.
        if (event.type.equals("sort_assistant_collect")) {
            if (index == 0) {
                tools.clear();
                tools.addAll(SortDataManager.getInstance().getCollectedTools());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (tools==null || tools.isEmpty()) {
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.GONE);
            }
        }
    }
}
