/*
 * Shows a list of creation entries for one category tab and opens the matching screen when an
 * entry is tapped. The tab is chosen by the "index" argument that newInstance sets. 0 shows every
 * entry from SortInfoManager. COLLECT_INDEX shows the entries saved as JSON under "COLLECT_DATA".
 * Any other value keeps only the entries whose type matches it. Tapping the collect icon rewrites
 * that stored list and posts a "refresh" event; every registered instance receives it in
 * onRefresh, redraws, and the collection tab also reloads.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.FragmentTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawActivity;
import com.qj.aicze.aiui.activity.CreaterActivity;
import com.qj.aicze.aiui.activity.RemoveWatermarkActivity;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.ui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.ui.adapter.rv.SortAdapter;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.rxbus.RefreshEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类fragment
 */
public class SortFragment extends Fragment {

    @BindView(R.id.rv_create_sort)
    RecyclerView mRvCreateSort;
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;

    SortAdapter adapter;
    List<SortInfo> sortInfos = new ArrayList<>();
    /**
     * Tab selector read from the arguments in setupList; it stays 0, the all-entries case, when no
     * arguments were set.
     */
    int sortIndex;
    /**
     * A category type equal to this value can never be filtered for, because setupList takes the
     * collection branch first.
     */
    public final static int COLLECT_INDEX = 99;//收藏页标识

    /**
     * Touches the bound views, so onCreateView calls it only after ButterKnife.bind has filled
     * mEmptyLl and mRvCreateSort.
     */
    private void setupList() {
        sortInfos.clear();
        if (getArguments() != null) {
            sortIndex = getArguments().getInt("index");
        }
        if (sortIndex == COLLECT_INDEX) {
            //收藏
            List<SortInfo> collectList = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
            // The default "[]" means that with nothing stored yet, the collection tab starts empty
            // instead of reading a missing value.
            sortInfos.addAll(collectList);
        } else {
            // Entries are copied into a fresh list, so changes made later through sortInfos never
            // reach the list that getSortList returned.
            List<SortInfo> allList = new ArrayList<>();
            SortInfoManager sortInfoManager = SortInfoManager.getInstance();
            allList.addAll(sortInfoManager.getSortList());
            if (sortIndex == 0) {
                //全部
                sortInfos = allList;
            } else {
                //某一个分类
                for (int i = 0; i < allList.size(); i++) {
                    // Example: with entry types [1, 3, 3] and sortIndex 3, the last two entries
                    // are kept in their original order.
                    if (sortIndex == allList.get(i).type) {
                        sortInfos.add(allList.get(i));
                    }
                }
            }
        }
        if (sortInfos == null || sortInfos.isEmpty()) {
            mEmptyLl.setVisibility(View.VISIBLE);
        } else {
            mEmptyLl.setVisibility(View.GONE);
        }

        //适配器
        adapter = new SortAdapter(requireContext());
        adapter.setData(sortInfos);
        // The toggle reloads the stored list instead of using sortInfos, so it behaves the same on
        // every tab; contains and remove match entries through SortInfo's equals.
        adapter.setOnItemChildClickListener(R.id.collect_iv, new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(RecyclerView recyclerView, View childView, int position) {
                SortInfo sortInfo = adapter.getItem(position);
                List<SortInfo> collectList = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                // Example: if "[A]" is stored, tapping A saves "[]"; tapping B saves "[A,B]" and
                // logs a "收藏" event with B's title.
                if (collectList.contains(sortInfo)) {
                    collectList.remove(sortInfo);
                } else {
                    collectList.add(sortInfo);
                    UmengUtil.exportEvent("收藏", sortInfo.title);
                }
                // Only this tab redraws here; other tabs redraw when the posted event reaches
                // their onRefresh.
                adapter.notifyDataSetChanged();
                SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(collectList));
                // Every registered SortFragment, including this one, receives this on the main
                // thread in onRefresh.
                RxBus.get().post("refresh", new RefreshEvent("COLLECT_DATA"));
            }
        });
        adapter.setOnItemClickListener((recyclerView, childView, position) -> openSortItem(recyclerView, childView, position));
        // Collect icons appear only on the all-entries tab and the collection tab.
        adapter.setShowCollect(sortIndex == 0 || sortIndex == COLLECT_INDEX);//是否显示收藏按钮
        mRvCreateSort.setAdapter(adapter);
        mRvCreateSort.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    /**
     * Chooses the target from promptId. "-1" opens AIDrawActivity and "-2" opens
     * RemoveWatermarkActivity. Any other value opens CreaterActivity with title, promptId and
     * creaters as extras. Every path logs a "创作" event. The entry is read from sortInfos, which is
     * the list the adapter was given.
     */
    private void openSortItem(RecyclerView recyclerView, View childView, int position) {
        Intent intent = new Intent();
        SortInfo sortInfo = sortInfos.get(position);
        if ("-1".equals(sortInfo.promptId)) {
            intent.setClass(getActivity(), AIDrawActivity.class);
            UmengUtil.exportEvent("创作", "AI绘画");
        } else if ("-2".equals(sortInfo.promptId)) {
            intent.setClass(getActivity(), RemoveWatermarkActivity.class);
            UmengUtil.exportEvent("创作", "短视频去水印");
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            // The cast selects the Serializable overload of putExtra for the creaters list.
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            UmengUtil.exportEvent("创作", sortInfo.title);
        }
        startActivity(intent);
    }

    /**
     * This is the only place that sets "index"; a fragment built any other way shows the
     * all-entries tab.
     */
    public static SortFragment newInstance(int sort) {
        SortFragment sortFragment = new SortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", sort);
        sortFragment.setArguments(bundle);
        return sortFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sort, null);
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroy, so onRefresh can fire for
        // as long as the fragment lives.
        RxBus.get().register(this);
        setupList();
        return view;
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Only the collection tab reloads its data; other tabs keep their entries and just redraw,
        // which updates the collect icons.
        if (event.type.equals("COLLECT_DATA")) {
            if (sortIndex == COLLECT_INDEX) {
                sortInfos.clear();
                List<SortInfo> collectList = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
                sortInfos.addAll(collectList);
            }
            // adapter stays null until setupList has run.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if (sortInfos == null || sortInfos.isEmpty()) {
                mEmptyLl.setVisibility(View.VISIBLE);
            } else {
                mEmptyLl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the lifecycle overrides after it only forward each callback to
        // FragmentTrackHelper, after the superclass call.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
