/*
 * Builds a work screen with two grids: a four-column set of fixed shortcuts and a two-column list
 * of work categories from SortDataManager. A click in either grid opens CreaterActivity, with the
 * category's title, prompt id, creators and optional examples as extras. The exceptions are the
 * common grid's marked entries, which open drawing screens. onCreateView binds the views,
 * registers with RxBus and runs initView, and tapping the search field opens
 * AggregateSearchActivity.
 */
package com.qj.aicze.xzui.fragment;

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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawEntranceActivity;
import com.qj.aicze.xzui.activity.AIDrawImageToTextActivity;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.ui.adapter.rv.ImageTextAdapter;
import com.qj.aicze.ui.adapter.rv.SortAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class WorkFragment extends BaseFragment {
    @BindView(R.id.hot_rv)
    RecyclerView mHotRv;
    @BindView(R.id.in_common_use_rv)
    RecyclerView mInCommonUseRv;

    private ImageTextAdapter hotAdapter;
    private SortAdapter commonAdapter;

    /**
     * Copies the manager's work sorts into a new ArrayList, so the adapter holds a different list
     * object from the manager's.
     */
    private List<SortInfo> buildCommonList() {
        List<SortInfo> list = new ArrayList<>();

        List<SortInfo> workSorts = SortDataManager.getInstance().getWorkSorts();
        list.addAll(workSorts);

        return list;
    }

    private void onCommonItemClick(RecyclerView adapter, View view, int position) {
        // position comes from the adapter's click callback and indexes the same list that was
        // passed to setData.
        SortInfo info = commonAdapter.getItem(position);
        Logger.log(GsonUtils.beanToJson(info));
        Intent intent = new Intent();
        // "-1" and "-2" mark the AI drawing entries instead of a prompt
        if ("-1".equals(info.promptId)) {
            intent.setClass(getActivity(), AIDrawEntranceActivity.class);
        } else if ("-2".equals(info.promptId)) {
            intent.setClass(getActivity(), AIDrawImageToTextActivity.class);
        } else {
            intent.setClass(getActivity(), CreaterActivity.class);
            intent.putExtra("title", info.title);
            intent.putExtra("promptId", info.promptId);
            // The lists are cast to Serializable so putExtra stores them as serializable extras.
            // examples and topExamples are added only when non-null, so CreaterActivity has to
            // handle either being absent, and topExampleTitle is added only together with
            // topExamples.
            intent.putExtra("creaters", (Serializable) info.creaters);
            List<ExampleBean> examples = info.example;
            if (examples != null) {
                intent.putExtra("examples", (Serializable) examples);
            }
            if (info.topExample != null) {
                intent.putExtra("topExampleTitle", info.topExampleTitle);
                intent.putExtra("topExamples", (Serializable) info.topExample);
            }
        }
        // The event is reported on every click, drawing entries included, before the activity
        // starts.
        UmengUtil.exportEvent("工作", info.title);
        startActivity(intent);
    }


    /**
     * Builds the same extras as onCommonItemClick does for a regular entry, but finds the category
     * by prompt id; the id must match a known work sort, because si is used without a null check.
     */
    private void openSort(String promptId) {
        Intent intent = new Intent();
        SortInfo si = SortDataManager.getInstance().findWorkSort(promptId);
        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title", si.title);
        intent.putExtra("promptId", si.promptId);
        intent.putExtra("creaters", (Serializable) si.creaters);
        List<ExampleBean> examples = si.example;
        if (examples != null) {
            intent.putExtra("examples", (Serializable) examples);
        }
        if (si.topExample != null) {
            intent.putExtra("topExampleTitle", si.topExampleTitle);
            intent.putExtra("topExamples", (Serializable) si.topExample);
        }
        startActivity(intent);
    }

    /**
     * Each TextBean holds a numeric id, a label and an icon; the id must be a prompt id that
     * SortDataManager knows, because onHotItemClick passes it to openSort.
     */
    private List<TextBean> buildHotList() {
        List<TextBean> list = new ArrayList<>();
        list.add(new TextBean(268, "公文助手", R.mipmap.ic_work_gwzs));
        list.add(new TextBean(94, "日程计划", R.mipmap.ic_work_rcjh));
        list.add(new TextBean(264, "日报", R.mipmap.ic_work_rbzb));
        list.add(new TextBean(208, "内容总结", R.mipmap.ic_work_nrzj));
        return list;
    }

    private void onHotItemClick(RecyclerView adapter, View view, int position) {
        TextBean itb = hotAdapter.getItem(position);
        // Concatenation turns the int id into a string, so 268 becomes "268", matching the string
        // promptId that findWorkSort takes.
        openSort(itb.id + "");
    }

    private void initView(View v) {
        applyImmersionBarFull(v.findViewById(R.id.home_tool_bar), true, false);
        hotAdapter = new ImageTextAdapter(requireContext(), R.layout.item_image_text2);
        hotAdapter.setData(buildHotList());
        hotAdapter.setOnItemClickListener((adapter, view, position) -> onHotItemClick(adapter, view, position));
        // Four columns place the four shortcuts from buildHotList in a single row.
        mHotRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mHotRv.setAdapter(hotAdapter);

        commonAdapter = new SortAdapter(requireContext());
        commonAdapter.setOnItemClickListener((adapter, view, position) -> onCommonItemClick(adapter, view, position));
        commonAdapter.setData(buildCommonList());
        // Two columns fill rows of two, so five entries give three rows, with the last row half
        // empty.
        mInCommonUseRv.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        mInCommonUseRv.setAdapter(commonAdapter);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initView(view);
        return view;
    }

    @OnClick({R.id.search_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only search_et is bound to this handler, so the default branch is not reached
            // through this binding.
            case R.id.search_et:
                Intent intent = new Intent(requireActivity(), AggregateSearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
