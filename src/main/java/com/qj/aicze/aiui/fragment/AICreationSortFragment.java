/*
 * Shows the creation tools of one category in a two-column grid, with an empty placeholder when
 * the category has none. newInstance stores the category key in the arguments. onCreateView then
 * binds the views, and setupViews reads the key, wires the adapter and click handling, and loads
 * the list from the sort manager. A tapped item is routed by its promptId to the creator screen,
 * the watermark removal screen, or a not-available toast.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.CreaterActivity;
import com.qj.aicze.aiui.activity.RemoveWatermarkActivity;
import com.qj.aicze.aiui.adapter.rv.AICreativeSortRVAdapter;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.manager.AICreativeSortManager;
import com.qj.aicze.network.bean.AICreativeSortInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * AI创作分类页。
 * 用来展示某一个分类下的创作工具列表，并根据传入的 type
 * 加载对应的数据源。
 */
public class AICreationSortFragment extends BaseFragment {

    /** 当前分类参数键。 */
    private static final String EXTRA_TYPE = "extra_type";

    /** RecyclerView：展示当前分类下的创作项。 */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /** 空页面容器，没有数据时显示。 */
    @BindView(R.id.empty_ll)
    LinearLayout mEmptyLl;
    /** 创作项列表适配器。 */
    private AICreativeSortRVAdapter adapter;
    /** 分类标识。 */
    private String sortType;
    /** 当前分类下的数据源。 */
    private final List<AICreativeSortInfo> sortList = new ArrayList<>();

    /**
     * 刷新数据源。
     * type 为 "0" 时按空类型查询，否则按对应 type 查询。
     */
    private void loadSortData() {
        // Clearing first makes each call a full replacement of the list handed to the adapter.
        // This method uses the adapter built in setupViews, so it must run after that.
        this.sortList.clear();
        // The category key "0" is turned into an empty type for the manager. Any other key is
        // passed through as it is, including null when no arguments were set.
        if ("0".equals(sortType)) {
            this.sortList.addAll(AICreativeSortManager.getInstance().getSortList(requireContext(), ""));
        } else {
            this.sortList.addAll(AICreativeSortManager.getInstance().getSortList(requireContext(), sortType));
        }
        adapter.notifyDataSetChanged();
        // Example: a category the manager returns nothing for leaves the list at size zero, so the
        // placeholder shows. Any non-empty result hides it.
        this.mEmptyLl.setVisibility(this.sortList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 工厂方法，创建分类页并把分类标识写入参数。 */
    public static AICreationSortFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        AICreationSortFragment fragment = new AICreationSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 处理用户点击某个具体创作工具。
     * 如果工具本身绑定了 promptId 和 creaters，就跳到 CreaterActivity；
     * 如果 promptId 是 -2，就跳到去水印页面；否则只提示暂未接入。
     */
    private void handleSortClick(AICreativeSortInfo sortInfo) {
        if (sortInfo == null) {
            return;
        }
        // This branch is checked first, so an item with a non-empty promptId and non-null creaters
        // opens the creator screen even when its promptId is "-2". The watermark branch applies
        // only when creaters is null.
        if (!TextUtils.isEmpty(sortInfo.promptId) && sortInfo.creaters != null) {
            Intent intent = new Intent(requireActivity(), CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            // The cast requires the creaters object to be Serializable so it can be carried as an
            // Intent extra.
            intent.putExtra("creaters", (java.io.Serializable) sortInfo.creaters);
            startActivity(intent);
        } else if ("-2".equals(sortInfo.promptId)) {
            startActivity(new Intent(requireActivity(), RemoveWatermarkActivity.class));
        } else {
            // Reached for items with an empty promptId, or with a promptId other than "-2" and no
            // creaters.
            showToast("该功能暂未接入");
        }
    }

    /** 初始化分类页列表和当前分类数据。 */
    private void setupViews() {
        if (getArguments() != null) {
            this.sortType = getArguments().getString(EXTRA_TYPE, "");
        }
        this.adapter = new AICreativeSortRVAdapter(requireContext());
        this.adapter.setData(this.sortList);
        this.adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // The position is looked up through the adapter.
                handleSortClick(adapter.getItem(position));
            }
        });
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        this.mRecyclerView.setAdapter(this.adapter);
        loadSortData();
    }

    /** onCreateView：加载分类页布局并完成初始化。 */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ai_creation_sort, container, false);
        // Binding must come before setupViews, which uses mRecyclerView and mEmptyLl.
        ButterKnife.bind(this, root);
        setupViews();
        return root;
    }
}
