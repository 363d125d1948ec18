/*
 * Shows a two-column grid of SortInfo entries chosen by the "index" argument: COLLECT_INDEX lists
 * entries saved as JSON under "COLLECT_DATA" in SPUtils, 0 lists every entry read from
 * "sort_cze.data" except two promptIds, and other values keep entries whose isType accepts the
 * index as a string. Tapping a cell opens CreaterActivity with that entry's title, promptId,
 * creaters and examples. A "refresh" event of type "COLLECT_DATA" reloads the collected page and
 * updates the empty view.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.thread.EventThread;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.ui.adapter.rv.SortAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SortFragment extends Fragment {

    /**
     * loadSorts and onRefresh compare index with this value to pick the collected list instead of
     * the file data.
     */
    public static final int COLLECT_INDEX = 99;

    @BindView(R.id.rv_create_sort)
    RecyclerView rvCreateSort;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;
    SortAdapter adapter;
    int index;

    List<SortInfo> sorts = new ArrayList<>();

    public static SortFragment newInstance(int index) {
        SortFragment fragment = new SortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 打开创作页
     */
    private void openCreater(RecyclerView parent, View itemView, int position) {
        Intent homeIntent = new Intent();
        SortInfo info = sorts.get(position);
        homeIntent.setClass(getActivity(), CreaterActivity.class);
        homeIntent.putExtra("title", info.title);
        homeIntent.putExtra("promptId", info.promptId);
        homeIntent.putExtra("creaters", (Serializable) info.creaters);
        List<ExampleBean> examples = info.example;
        if (examples != null) {
            homeIntent.putExtra("examples", (Serializable) examples);
        }
        startActivity(homeIntent);
    }

    private void loadSorts() {
        // A fresh list per load, so an earlier load's entries never carry over.
        sorts = new ArrayList<>();
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }

        if (index == COLLECT_INDEX) {
            // The "[]" default means that with nothing stored the parsed list is empty and the
            // empty view is shown.
            String json = SPUtils.get("COLLECT_DATA", "[]");
            List<SortInfo> collects = GsonUtils.jsonToList(json, SortInfo.class);
            sorts.addAll(collects);
        } else {
            String webIndexData = FileUtil.readJson(requireActivity(), "sort_cze.data");
            SortInfo bean = GsonUtils.jsonToBean(webIndexData, SortInfo.class);
            if (index == 0) {
                // Index 0 uses the parsed list itself, and Iterator.remove drops entries during
                // the loop without a ConcurrentModificationException.
                sorts = bean.sorts;
                Iterator<SortInfo> iterator = sorts.iterator();
                while (iterator.hasNext()) {
                    SortInfo info = iterator.next();
                    if (info.promptId.equals("11069") || info.promptId.equals("11070")) {
                        iterator.remove();
                    }
                }
            } else {
                for (int i = 0; i < bean.sorts.size(); i++) {
                    SortInfo info = bean.sorts.get(i);
                    // The index is passed as a string, so index 3 is checked as "3".
                    if (info.isType("" + index)) {
                        sorts.add(bean.sorts.get(i));
                    }
                }
            }
        }

        // sorts can be null here when the parsed object's sorts field is null on index 0, which is
        // why null also counts as empty.
        if (sorts == null || sorts.isEmpty()) {
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
        }

        adapter = new SortAdapter(getActivity());
        adapter.setData(sorts);
        adapter.setOnItemClickListener((parent, itemView, position) -> {
            openCreater(parent, itemView, position);
        });
        rvCreateSort.setAdapter(adapter);
        // Two cells per row.
        rvCreateSort.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        loadSorts();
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
        // Only events of type "COLLECT_DATA" are handled here, a different type from the one
        // PrivateAssistantSortFragment listens for.
        if (event.type.equals("COLLECT_DATA")) {
            if (index == COLLECT_INDEX) {
                // The same list object given to setData is refilled in place instead of being
                // replaced, and notifyDataSetChanged then redraws every cell.
                sorts.clear();
                String json = SPUtils.get("COLLECT_DATA", "[]");
                List<SortInfo> collects = GsonUtils.jsonToList(json, SortInfo.class);
                sorts.addAll(collects);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (sorts==null || sorts.isEmpty()) {
                mEmptyLl.setVisibility(View.VISIBLE);
            } else {
                mEmptyLl.setVisibility(View.GONE);
            }
        }
    }
}
