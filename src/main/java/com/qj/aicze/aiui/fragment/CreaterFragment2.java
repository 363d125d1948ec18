/*
 * Shows a two-pane picker of writing tools: a vertical category list on the left and a two-column
 * grid on the right, where each category is a header row followed by its tools. A favorites
 * category is shown only while saved favorites exist. Favorites are kept as JSON under
 * "COLLECT_DATA" in SPUtils, and each toggle posts a RefreshEvent2 on the "refresh" RxBus tag. The
 * fragment subscribes to that tag itself, so its own toggles come back through onRefresh, which
 * updates the category and display lists in place.
 */
package com.qj.aicze.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawActivity;
import com.qj.aicze.aiui.activity.CreaterActivity;
import com.qj.aicze.aiui.adapter.rv.CategoryAdapter;
import com.qj.aicze.aiui.adapter.rv.SortAdapter2;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreaterFragment2 extends Fragment {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.search_et)
    TextView mSearchEt;
    @BindView(R.id.left_rv)
    RecyclerView mLeftRv;
    @BindView(R.id.right_rv)
    RecyclerView mRightRv;

    /**
     * Favorites read from storage by initCategories; buildDisplayList reads it only when category
     * 99 is present.
     */
    List<SortInfo> collectList;
    /**
     * Backing list handed to rightAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<SortInfo> displayList = new ArrayList<>();
    List<TextBean> categoryList = new ArrayList<>();
    SortAdapter2 rightAdapter;
    CategoryAdapter leftAdapter;

    /**
     * Must run before buildDisplayList, which loops over categoryList and reads collectList.
     */
    private void initCategories() {
        //我的收藏
        collectList = GsonUtils.jsonToList((String) SPUtils.get("COLLECT_DATA", "[]"), SortInfo.class);
        categoryList.clear();
        // The favorites entry (id 99) is added first and only when at least one favorite exists,
        // so favorites always come first in both lists.
        if (collectList != null && !collectList.isEmpty()) {
            categoryList.add(new TextBean(99, "我的收藏", R.mipmap.ic_creat_wdsc));
        }
        categoryList.add(new TextBean(1, "媒体写作", R.mipmap.ic_creat_mtxz));
        categoryList.add(new TextBean(2, "工作助手", R.mipmap.ic_creat_gzzs));
        categoryList.add(new TextBean(3, "生活助手", R.mipmap.ic_creat_shzs));
        categoryList.add(new TextBean(4, "教育助手", R.mipmap.ic_creat_jyzs));
    }

    /**
     * Flattens the categories into one list of headers and their tools. With two favorites, index
     * 0 is the favorites header, indexes 1 and 2 are the favorites, and index 3 is the "媒体写作"
     * header, followed by every tool whose type is 1.
     */
    private void buildDisplayList() {
        displayList.clear();
        List<SortInfo> allList = SortInfoManager.getInstance().getSortList();
        int size = allList.size();
        for (TextBean category : categoryList) {
            SortInfo header = new SortInfo();
            header.title = category.title;
            // Header rows get type -999, which matches none of the category ids 1 to 4 compared
            // against below.
            header.type = -999;
            displayList.add(header);
            if (category.id == 99) {
                // The favorites come from stored JSON, not from SortInfoManager, so they are added
                // as saved, in the order they were saved.
                displayList.addAll(collectList);
            } else {
                for (int i = 0; i < size; i++) {
                    SortInfo item = allList.get(i);
                    if (item.type == category.id) {
                        displayList.add(item);
                    }
                }
            }
        }
    }

    private void initViews() {
        //避免状态栏遮挡
        Utils.setStatusBar(getActivity(), mRootLl);

        // Opening search does not depend on the category lists, so this listener is set before
        // they are built.
        mSearchEt.setOnClickListener(v -> onSearchClick(v));

        // 构建分类和显示列表
        initCategories();
        buildDisplayList();

        // 初始化左侧分类 RecyclerView
        leftAdapter = new CategoryAdapter();
        leftAdapter.setOnItemClickListener(leftItemClickListener);
        leftAdapter.setList(categoryList);
        mLeftRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        mLeftRv.setAdapter(leftAdapter);

        // 初始化右侧内容 RecyclerView
        rightAdapter = new SortAdapter2(displayList);
        rightAdapter.addChildClickViewIds(R.id.collect_iv);
        rightAdapter.setOnItemChildClickListener(collectClickListener);
        rightAdapter.setOnItemClickListener(rightItemClickListener);
        mRightRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mRightRv.setAdapter(rightAdapter);
    }

    // 左侧分类点击事件
    private OnItemClickListener leftItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            leftAdapter.setSelectedPosition(position);
            TextBean bean = leftAdapter.getItem(position);
            // Only the category id is passed on; the right list is not rebuilt here.
            rightAdapter.selectCategory(bean.id);
        }
    };

    /**
     * 收藏点击事件
     */
    private final OnItemChildClickListener collectClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // The adapter registers only collect_iv as a child click view, but the id is still
            // checked before anything is changed.
            if (view.getId() == R.id.collect_iv) {
                RefreshEvent2 refreshEvent = new RefreshEvent2("COLLECT_DATA");
                SortInfo bean = rightAdapter.getItem(position);
                // Reads the favorites fresh from storage instead of the collectList field, so each
                // toggle works on the saved state.
                String collectJson = (String) SPUtils.get("COLLECT_DATA", "[]");
                List<SortInfo> collectList = GsonUtils.jsonToList(collectJson, SortInfo.class);
                // contains and remove depend on how SortInfo defines equality.
                if (collectList.contains(bean)) {//已收藏，删除
                    bean.setCollect(false);
                    collectList.remove(bean);
                    refreshEvent.action = "0";
                } else {// 没收藏
                    bean.setCollect(true);
                    collectList.add(bean);
                    UmengUtil.exportEvent("收藏", bean.title);
                    refreshEvent.action = "1";
                }
                rightAdapter.notifyItemChanged(position);
                // The new list is saved before the event is posted, so onRefresh reads a list that
                // already includes this change.
                SPUtils.put("COLLECT_DATA", GsonUtils.beanToJson(collectList));
                refreshEvent.setData(bean);
                // The event carries the toggled item and action 1 (added) or 0 (removed).
                RxBus.get().post("refresh", refreshEvent);
            }
        }
    };

    // 右侧内容点击事件
    private final OnItemClickListener rightItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            Intent intent = new Intent();
            SortInfo bean = rightAdapter.getItem(position);
            // A promptId of "-1" marks the AI drawing entry, which opens its own screen with no
            // extras.
            if (!"-1".equals(bean.promptId)) {//创作
                intent.setClass(getActivity(), CreaterActivity.class);
                intent.putExtra("title", bean.title);
                intent.putExtra("promptId", bean.promptId);
                // The cast lets the creaters list travel as a Serializable extra.
                intent.putExtra("creaters", (Serializable) bean.creaters);
                UmengUtil.exportEvent("创作", bean.title);
            } else {//AI绘画
                intent.setClass(getActivity(), AIDrawActivity.class);
                UmengUtil.exportEvent("创作", "AI绘画");
            }
            startActivity(intent);
        }
    };

    private void onSearchClick(View view) {
        startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creater2, null);
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this, view);
        // Registration comes first, so posts on the "refresh" tag are received from the moment the
        // views exist.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(
            tags = {
                    @Tag("refresh")
            }, thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent2 event) {
        // Events with other keys, such as the home screen's "HOME_INDEX", are ignored here.
        if (event.key.equals("COLLECT_DATA")) {
            String collectJson = (String) SPUtils.get("COLLECT_DATA", "[]");
            List<SortInfo> collectList = GsonUtils.jsonToList(collectJson, SortInfo.class);
            if ("1".equals(event.action)) {
                // A size of 1 after an add means this is the first favorite, so the favorites
                // category and header must be created and both lists rebuilt.
                if (collectList.size() == 1) {//收藏的第一个，则刷新最前面的收藏
                    initCategories();
                    leftAdapter.notifyDataSetChanged();
                    buildDisplayList();
                } else {//插入数据
                    // Index 0 is the favorites header, so the new favorite is inserted at index 1,
                    // right below it.
                    displayList.add(1, event.getSortInfo());
                }
                rightAdapter.notifyDataSetChanged();
            } else {
                // After a removal an empty list means the favorites category must go, so both
                // lists are rebuilt without it.
                if (collectList.size() < 1) {//数量为零，移除收藏最前面的
                    initCategories();
                    leftAdapter.notifyDataSetChanged();
                    buildDisplayList();
                } else {//移除数据
                    // Removes the first display row equal to the event's item, using SortInfo
                    // equality.
                    displayList.remove(event.getSortInfo());
                }
                rightAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    /**
     * These lifecycle overrides only add calls to FragmentTrackHelper after the default behavior.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
