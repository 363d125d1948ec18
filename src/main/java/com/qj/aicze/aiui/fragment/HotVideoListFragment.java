/*
 * Lists videos of one type in a two-column staggered grid with refresh and paging. newInstance
 * puts the type id in the arguments, and onCreateView reads it. lazyLoad runs from onCreateView,
 * onResume and setUserVisibleHint, so the first request waits until the view exists and is
 * visible. mPage, mLoading and mViewCreated are shared by the refresh, load-more and lazy paths. A
 * play-icon tap previews a video; other taps open a chat for the item.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.HotVideoAdapter;
import com.qj.aicze.launcher.chat.ChatLauncher;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.CreatveVideoItem;
import com.qj.aicze.network.bean.CreatveVideoMainRsp;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.video.VideoDialogKt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotVideoListFragment extends BaseFragment {

    private static final String ARG_TYPE_ID = "arg_type_id";

    /**
     * Empty until onCreateView reads the arguments; it is sent as typeid, and the value 7 turns on
     * client-side filtering.
     */
    private String mTypeId = "";
    private HotVideoAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page numbers start at 1; refresh resets to 1 and load-more increments, and page 1 results
     * are handled differently from later pages.
     */
    private int mPage = 1;
    private boolean mViewCreated;
    /**
     * Stops lazyLoad from starting another request. It is set when a load starts and cleared only
     * when the view is created or destroyed, or when a first-page load fails.
     */
    private boolean mLoading;

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CreatveVideoItem item = mAdapter.getItem(position);
        // Only the play icon previews in place; any other child view opens the detail, as a row
        // tap does.
        if (view.getId() == R.id.play_tag_iv) {
            playVideo(item);
            return;
        }
        openDetail(item);
    }

    private List<CreatveVideoItem> filterList(List<CreatveVideoItem> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        // Filtering applies only to type 7, so a filtered page can hold fewer than the 10 items
        // requested.
        if (!TextUtils.equals("7", mTypeId)) {
            return list;
        }
        List<CreatveVideoItem> filtered = new ArrayList<>();
        for (CreatveVideoItem item : list) {
            if (!isHotVideo(item)) {
                continue;
            }
            filtered.add(item);
        }
        return filtered;
    }

    private void playVideo(CreatveVideoItem item) {
        if (item == null) {
            return;
        }
        String url = item.getVideourl();
        // An empty URL shows a toast instead of the player, and a missing name falls back to a
        // default title.
        if (TextUtils.isEmpty(url)) {
            showToast("视频地址为空");
            return;
        }
        String title = TextUtils.isEmpty(item.getName()) ? "视频预览" : item.getName();
        VideoDialogKt.INSTANCE.show(url, title);
    }

    private void openDetail(CreatveVideoItem item) {
        if (getActivity() == null) {
            return;
        }
        ChatLauncher.startChat(requireActivity(),this,item);
    }


    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and marks a load as running, so lazyLoad cannot send a
        // duplicate request.
        mPage = 1;
        mLoading = true;
        mRefreshLayout.setNoMoreData(false);
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", mPage);
        // Page size 10 must match the under-10 check in onSuccess that detects the last page.
        params.put("pagesize", 10);
        params.put("typeid", mTypeId);
        ApiClient3.request(requireContext(), "1255", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                // Only a failed first page clears mLoading, which lets lazyLoad try again on the
                // next resume or visibility change.
                if (mPage == 1) {
                    mLoading = false;
                } else {
                    mPage--;
                }
                finishLoading();
                showToast("热门视频加载失败");
            }

            @Override
            public void onSuccess(String rsp) {
                // The refresh and load-more indicators stop before parsing, so they end even when
                // the response has no list.
                finishLoading();
                CreatveVideoMainRsp result = GsonUtils.jsonToBean(rsp, CreatveVideoMainRsp.class);
                List<CreatveVideoItem> items = result != null && result.getData() != null ? result.getData().getList() : null;
                // For page 1 the filtered list goes to setList even when null or empty; later
                // pages go to addData only when they hold items.
                List<CreatveVideoItem> filtered = filterList(items);
                if (mPage == 1) {
                    mAdapter.setList(filtered);
                } else if (filtered != null && !filtered.isEmpty()) {
                    mAdapter.addData(filtered);
                }
                // 以过滤前的条数判断是否还有更多数据
                if (items == null || items.size() < 10) {
                    // For example, 10 returned items filtered down to 3 still allow another page,
                    // while 7 returned items end paging.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void finishLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void lazyLoad() {
        // Either signal counts as visible, so both a pager page becoming visible and a plain
        // resume can start the first load.
        boolean visible = getUserVisibleHint() || isResumed();
        // After a successful load mLoading stays true, so this loads at most once per created view
        // unless a failed first page clears the flag.
        if (!mViewCreated || !visible || mLoading) {
            return;
        }
        mLoading = true;
        loadData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CreatveVideoItem item = mAdapter.getItem(position);
        openDetail(item);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request, and the request uses the same type id.
        mPage++;
        loadData();
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.hot_list_rv);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(0);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new HotVideoAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mRefreshLayout.setOnRefreshListener(this::onRefresh);
        mRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    /**
     * Compares target with each trimmed entry of a comma-separated list, so "3, 7" contains "7";
     * blank input never matches.
     */
    private boolean containsType(String typeids, String target) {
        if (TextUtils.isEmpty(typeids) || TextUtils.isEmpty(target)) {
            return false;
        }
        String[] split = typeids.split(",");
        for (String type : split) {
            if (TextUtils.equals(target, type.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps an item only if typeid is 7 or typeids lists 7, belongtype is 5 and secondbelongtype
     * is 2, all compared as strings.
     */
    private boolean isHotVideo(CreatveVideoItem item) {
        if (item == null) {
            return false;
        }
        String typeid = item.getTypeid();
        String typeids = item.getTypeids();
        if (!TextUtils.equals("7", typeid) && !containsType(typeids, "7")) {
            return false;
        }
        if (!TextUtils.equals("5", item.getBelongtype())) {
            return false;
        }
        return TextUtils.equals("2", item.getSecondbelongtype());
    }

    public static HotVideoListFragment newInstance(String typeId) {
        HotVideoListFragment fragment = new HotVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_video_hot_list, container, false);
        // Without arguments mTypeId stays empty.
        if (getArguments() != null) {
            mTypeId = getArguments().getString(ARG_TYPE_ID, "");
        }
        initView(view);
        // The view flag is set and mLoading cleared before lazyLoad, so a recreated view loads
        // again.
        mViewCreated = true;
        mLoading = false;
        lazyLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags stops lazyLoad from using a destroyed view and lets the next
        // onCreateView fetch data again.
        mViewCreated = false;
        mLoading = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }
}
