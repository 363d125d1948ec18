/*
 * Lists materials for one category in a vertical list, loaded page by page from MaterialRepository
 * into a selecting adapter. The category comes from the arguments set by newInstance, and
 * onCreateView binds the views, wires them and loads the first page. Pull-to-refresh empties the
 * list and reloads page 1; load-more moves pageNo forward, and a failed request moves it back. The
 * apply button takes the adapter's selected item and, when the host is LocalMaterialActivity,
 * turns it into a DBMaterialBean and finishes that activity with RESULT_OK.
 */
package com.qj.aicze.aiui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.LocalMaterialActivity;
import com.qj.aicze.aiui.adapter.rv.MaterialListRVAdapter2;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.MaterialBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class MaterialListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.m_refresh_ll)
    SmartRefreshLayout mRefreshLl;

    /**
     * Backing list passed to the adapter constructor; onRefresh clears this same list before
     * reloading.
     */
    private List<MaterialBean> materialList = new ArrayList<>();

    MaterialListRVAdapter2 adapter;

    /**
     * selectedIndex and pendingIndex start at -1, meaning no row; the selection read on apply is
     * the one the adapter keeps.
     */
    protected int selectedIndex = -1;
    protected int pendingIndex = -1;

    private LinearLayoutManager layoutManager;
    private String category;

    /**
     * One-based page number of the latest request, shared by onLoadMore, onRefresh and the load
     * callbacks.
     */
    int pageNo = 1;

    /**
     * Must run after ButterKnife.bind, because it uses the bound views and requireContext.
     */
    private void initViews() {
        Bundle data = getArguments();
        if (data != null) {
            category = data.getString("key");
        }
        mRefreshLl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                loadPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 and an empty list are set before the request, so old rows are gone even
                // if the reload fails.
                pageNo = 1;
                materialList.clear();
                adapter.setList(materialList);
                mRefreshLl.setEnableLoadMore(true);
                loadPage();
            }
        });
        // The adapter field is assigned here, before any refresh or load-more callback can run and
        // use it.
        adapter = new MaterialListRVAdapter2(materialList);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemSelected(adapter, view, position);
        });
        mRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets only a bottom gap of 10dp, converted to pixels.
                int margin = Utils.dip2px(requireContext(), 10.0F);
                outRect.set(0, 0, 0, margin);
            }
        });
        // The first page is requested as soon as the views are set up, with pageNo at 1.
        loadPage();
    }

    private void onItemSelected(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setSelectedPosition(position);
    }


    private void loadPage() {
        MaterialRepository.getInstance().loadMaterials(requireActivity(), category, pageNo, new ResultCallback<List<MaterialBean>>() {
            @Override
            public void onSuccess(List<MaterialBean> data) {
                // A non-empty page is appended, and fewer than 10 items counts as the last page; 7
                // items on page 3 leads to the call with false below.
                if (data != null && !data.isEmpty()) {
                    adapter.addData(data);
                    mRefreshLl.finishRefresh();
                    mRefreshLl.finishLoadMore();
                    if (data.size() < 10) {
                        mRefreshLl.setEnableLoadMore(false);
                    }
                } else {
                    mRefreshLl.finishLoadMoreWithNoMoreData();
                    mRefreshLl.finishRefresh();
                    mRefreshLl.finishLoadMore();
                    // Only an empty first page gets the call with false; an empty later page does
                    // not.
                    if (pageNo == 1) {
                        mRefreshLl.setEnableLoadMore(false);
                    }
                    Logger.log("data is null or isEmpty");
                }
            }

            @Override
            public void onError(String msg) {
                // Takes back the increment made by onLoadMore so the next load-more asks for the
                // same page again; pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                mRefreshLl.finishRefresh();
                mRefreshLl.finishLoadMore();
                // A failure with an empty message shows no toast.
                if (!StringUtil.isEmpty(msg)) {
                    showToast(msg);
                }
            }
        });
    }

    public static MaterialListFragment newInstance(String category) {
        MaterialListFragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing unless the hosting activity is LocalMaterialActivity.
     */
    private void returnResult(MaterialBean bean) {
        Activity activity = getActivity();
        if (activity instanceof LocalMaterialActivity) {
            DBMaterialBean result = new DBMaterialBean();
            if (bean != null) {
                try {
                    // A non-numeric id such as "abc" makes parseInt throw, and the id falls back
                    // to 0.
                    int index = Integer.parseInt(bean.id);
                    result.setId(index);
                } catch (Exception e) {
                    result.setId(0);
                }
                result.setTitle(bean.name);
                result.setCorverurl(bean.cover_url);
                result.setLocalPath(bean.work_path);
                // template_url fills both the sample and the video field.
                result.setSampleurl(bean.template_url);
                result.setVideourl(bean.template_url);
                result.setType(bean.type);
            }
            // The result goes back under the extra "key"; a null bean still returns a
            // DBMaterialBean with no fields set.
            Intent intent = new Intent();
            intent.putExtra("key", result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dubbing_list, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(2131365007)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_apply) {
            // With no item selected, a toast is shown and the activity stays open.
            MaterialBean material = adapter.getSelectedItem();
            if (material == null) {
                showToast("请选择素材");
                return;
            }
            returnResult(material);
        }
    }
}
