/*
 * Shows one category of tweet tutorials as a paged, single-column list with pull-down refresh and
 * pull-up load-more. newInstance stores the category id in the arguments, and the first onResume
 * after each view creation reads it back, builds the adapter, loads page 1 and attaches the
 * refresh and item-click listeners. loadPage serves page 1 from CacheManager when that category
 * has cached items, except on pull-down refresh.
 * Otherwise it posts a request through ApiClient2 and, on success, replaces the list and the cache
 * for page 1 or appends later pages. The page counter is shared by the pull-down and pull-up
 * handlers.
 */
package com.qj.aicze.aiui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.main.TutorialDetailsActivity;
import com.qj.aicze.aiui.adapter.rv.TutorialOnTweetAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.TutorialOnTweetBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import logging.core.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialOnTweetsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    TutorialOnTweetAdapter adapter;
    String typeId;

    /**
     * Guards initOnce so that setup and the first load run on the first onResume after each view
     * creation only, not every time the fragment resumes.
     */
    private boolean initialized = false;
    private final List<TutorialOnTweetBean> tutorials = new ArrayList<>();
    /**
     * Page most recently requested, starting at 1; loadNextPage raises it before loading and
     * reloadFirstPage resets it.
     */
    private int page = 1;
    /**
     * Set only while reloadFirstPage calls loadPage, so that a pull-down refresh skips the cache.
     */
    private boolean skipCache = false;

    /**
     * 加载第一页
     */
    private void reloadFirstPage(RefreshLayout refreshLayout) {
        // After the reset, the next pull-up asks for page 2 again. This reload skips the cache for
        // typeId and always sends a network request.
        page = 1;
        skipCache = true;
        loadPage(page);
        skipCache = false;
    }

    /**
     * 分类编号
     *
     * @param typeId 分类编号
     */
    public static TutorialOnTweetsFragment newInstance(String typeId) {
        Bundle bundle = new Bundle();
        // The "key" name must match the one initOnce reads back into typeId.
        bundle.putString("key", typeId);
        TutorialOnTweetsFragment fragment = new TutorialOnTweetsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载分页
     */
    private void loadPage(int pageNumber) {
        // 这里需要读缓存
        List<TutorialOnTweetBean> cache = (List<TutorialOnTweetBean>) CacheManager.get(typeId);
        // Only page 1 may come from the cache; a missing or empty cache entry falls through to the
        // network request.
        if (pageNumber == 1 && !skipCache && cache != null && !cache.isEmpty()) {
            adapter.setList(cache);
            mSmartRefreshLayout.resetNoMoreData();
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        // The page sent is the pageNumber argument, not the page field; the map goes out as a JSON
        // object.
        params.put("page", pageNumber);
        params.put("SIZE", 20);
        params.put("is_content_imgs", 1);
        ApiClient2.request(BaseApplication.getInstance(), "1205", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onSuccess(String result) {
                LogUtils.d("requestInitTutorial", "onSuccess: " + result);
                Type type = new TypeToken<BaseNetListBean<TutorialOnTweetBean>>() {
                }.getType();
                BaseNetListBean<TutorialOnTweetBean> netBean = GsonUtils.buildGson().fromJson(result, type);
                Logger.log(GsonUtils.beanToJson(netBean));
                // A page-1 response replaces the adapter contents and overwrites the cached list
                // for typeId, so the next first load shows that list without a request.
                if (pageNumber == 1) {
                    if (netBean.getData() != null && netBean.getData().getList() != null) {
                        // 更新缓存
                        CacheManager.instance.put(typeId, netBean.getData().getList());
                        adapter.setList(netBean.getData().getList());
                    }
                    // 关闭刷新
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.resetNoMoreData();
                }
                // 不是第一页才需要加载更多
                if (pageNumber > 1) {
                    // For later pages, missing data or a missing list ends the load through a
                    // different call than a successful append does.
                    if (netBean.getData() != null && netBean.getData().getList() != null) {
                        adapter.addData(netBean.getData().getList());
                        mSmartRefreshLayout.finishLoadMore();
                    } else {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                // Failures follow the same page split as success: page 1 ends the refresh and
                // later pages end the load-more, both passing false.
                if (pageNumber == 1) {
                    // 关闭刷新
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    // 加载失败
                    if (page == pageNumber) {
                        page--;
                    }
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (pageNumber == 1) {
                    // 关闭刷新
                    mSmartRefreshLayout.finishRefresh(false);
                } else {
                    // 加载失败
                    if (page == pageNumber) {
                        page--;
                    }
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * 初始化一次
     */
    private void initOnce() {
        if (initialized) {
            return;
        }
        initialized = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // 拿取分类编号
            this.typeId = arguments.getString("key");
        }
        adapter = new TutorialOnTweetAdapter();
        // A span count of 1 lays the grid out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        mRecyclerView.setAdapter(adapter);
        loadPage(this.page);
        // 点击条目
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // 下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> reloadFirstPage(refreshLayout));
        // 上拉加载下一页
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));
    }

    /**
     * 加载下一页
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        // Example: after the first load, page is 1, so the first pull-up requests page 2 and the
        // next one page 3.
        this.page++;
        this.loadPage(this.page);
    }

    /**
     * 点击每一项
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The item is read from the adapter field, not from the adapter parameter passed in by the
        // listener.
        TutorialOnTweetBean tutorialOnTweetBean = this.adapter.getItem(position);
        // 跳转到详情
        Intent intent = new Intent(this.requireContext(), TutorialDetailsActivity.class);
        intent.putExtra("key", tutorialOnTweetBean);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here, but the adapter and listeners are set up later, from onResume
        // through initOnce.
        View inflate = inflater.inflate(R.layout.fragment_tutorial_on_tweets, null);
        ButterKnife.bind(this, inflate);
        // A new view needs the adapter, layout manager and listeners set up again.
        initialized = false;
        page = 1;
        RxBus.get().register(this);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.initOnce();
    }
}
