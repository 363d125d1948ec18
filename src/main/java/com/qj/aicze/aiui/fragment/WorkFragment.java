/*
 * Builds the work tab: a search box, a four-column grid of four fixed hot entries and a
 * four-column grid of common entries taken from SortInfoManager. Views are bound and set up in
 * onCreateView. A hot entry's numeric id is turned into a prompt id and looked up in
 * SortInfoManager before CreaterActivity opens with its title, prompt id and creaters. A common
 * entry already carries those values and opens CreaterActivity directly. The search box opens
 * AggregateSearchActivity.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.graphics.Rect;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.CreaterActivity;
import com.qj.aicze.aiui.adapter.rv.SortInfoAdapter;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter2;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;

import logging.core.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作
 */
public class WorkFragment extends BaseFragment {
    @BindView(R.id.hot_rv)
    RecyclerView mHotRv;
    @BindView(R.id.in_common_use_rv)
    RecyclerView mInCommonUseRv;

    private MenuAdapter2 hotAdapter;
    private SortInfoAdapter commonAdapter;

    /**
     * 初始化视图
     */
    private void initViews(View inflate) {
        initToolBar(inflate.findViewById(R.id.home_tool_bar), true, false);
        // 热门
        hotAdapter = new MenuAdapter2(requireContext(), R.layout.item_image_text2);
        hotAdapter.setData(createHotItems());
        hotAdapter.setOnItemClickListener((recyclerView, view, position) -> onHotItemClick(recyclerView, view, position));
        mHotRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mHotRv.setAdapter(hotAdapter);
        // 常用
        commonAdapter = new SortInfoAdapter();
        commonAdapter.setOnItemClickListener((adapter, view, position) -> onCommonItemClick(adapter, view, position));
        mInCommonUseRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every common item gets 22dp of space below it and none on the other sides,
                // converted to pixels for the current display.
                outRect.set(0, 0, 0, Utils.dip2px(requireActivity(), 22));
            }
        });
        commonAdapter.setList(buildCommonList());
        mInCommonUseRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mInCommonUseRv.setAdapter(commonAdapter);
    }

    /**
     * 热门
     */
    private void onHotItemClick(RecyclerView recyclerView, View view, int position) {
        TextBean textBean = this.hotAdapter.getItem(position);
        // The int id becomes a string so it can serve as the prompt id for SortInfoManager; for
        // example, the fourth hot entry yields "156".
        this.openCreater(textBean.id + "");
    }

    /**
     * 打开编写提示
     *
     * @param promptId 编写提示ID
     */
    private void openCreater(String promptId) {
        Intent intent = new Intent();
        SortInfo typedLanguagePromptPrompt = SortInfoManager.getInstance().getSortInfo(promptId);
        // An id with no matching SortInfo shows a message naming the id and opens nothing.
        if (typedLanguagePromptPrompt == null) {
            String text = "数据异常：" + promptId;
            showMessage(text);
            Logger.log(text);
            return;
        }
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title", typedLanguagePromptPrompt.title);
        intent.putExtra("promptId", typedLanguagePromptPrompt.promptId);
        // creaters is cast to Serializable for the extra, so its runtime type must be serializable
        // or the cast throws.
        intent.putExtra("creaters", (Serializable) typedLanguagePromptPrompt.creaters);
        startActivity(intent);
    }

    /**
     * 常用
     */
    private void onCommonItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        SortInfo item = this.commonAdapter.getItem(position);
        Logger.log(GsonUtils.beanToJson(item));
        Intent intent = new Intent();
        // 是否是特殊的
        if (!"-1".equals(item.promptId) && !"-2".equals(item.promptId)) {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", item.title);
            intent.putExtra("promptId", item.promptId);
            intent.putExtra("creaters", (Serializable) item.creaters);
        }
        // The event is reported with the item's title for every tapped item, before the activity
        // is started.
        UmengUtil.exportEvent("工作", item.title);
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }

    /**
     * 构造热门数据
     */
    private List<TextBean> createHotItems() {
        List<TextBean> beans = new ArrayList<>();
        // All four hot entries share one icon; the first argument is the id that onHotItemClick
        // passes to openCreater.
        beans.add(new TextBean(151, "公文写作", R.mipmap.ic_work_zgbg));
        beans.add(new TextBean(152, "行政通知", R.mipmap.ic_work_zgbg));
        beans.add(new TextBean(153, "工作计划", R.mipmap.ic_work_zgbg));
        beans.add(new TextBean(156, "工作汇报", R.mipmap.ic_work_zgbg));
        return beans;
    }

    /**
     * 常用(不含最后4项)
     */
    private List<SortInfo> buildCommonList() {
        List<SortInfo> beans = new ArrayList<>();
        List<SortInfo> list = SortInfoManager.getInstance().getSortInfoList();
        // The last four entries of the manager's list are left out. With 10 entries, indices 0 to
        // 5 are copied; with 4 or fewer the bound is zero or negative and the list stays empty.
        for (int i = 0; i < list.size() - 4; i++) {
            beans.add(list.get(i));
        }
        return beans;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, then bound before initViews reads the bound
        // RecyclerViews.
        View inflate = inflater.inflate(R.layout.fragment_work, null);
        ButterKnife.bind(this, inflate);
        RxBus.get().register(this);
        this.initViews(inflate);
        return inflate;
    }

    @OnClick({R.id.search_et})
    public void onViewClicked(View view) {
        // The switch has a single case, matching the single id in the OnClick annotation.
        switch (view.getId()) {
            case R.id.search_et:
                startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
                break;
        }
    }
}
