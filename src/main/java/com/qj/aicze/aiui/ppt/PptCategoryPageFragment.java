/*
 * A grid of the office documents of one material category (request 1166); a tap opens the
 * document's details.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.aiui.adapter.rv.MaterialTemplateRVAdapter;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.OfficeBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one request's page of up to 50 documents in two columns, with no paging beyond it.
 */
public class PptCategoryPageFragment extends BaseFragment {
    private final MaterialTemplateRVAdapter adapter = new MaterialTemplateRVAdapter();

    /**
     * The category id goes in the arguments, so a fragment recreated by the system still knows
     * what to load.
     */
    public static PptCategoryPageFragment newInstance(String cateId) {
        PptCategoryPageFragment fragment = new PptCategoryPageFragment();
        Bundle args = new Bundle();
        args.putString("cateid", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list view is built in code, with no layout file.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(adapter);
        // The tapped item travels to the details screen as the "TITLE" extra, with "ppt" as KEY.
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(requireContext(), MaterialTemplateInfoActivity.class);
            intent.putExtra("TITLE", adapter.getItem(position));
            intent.putExtra("KEY", "ppt");
            startActivity(intent);
        });
        // A new request is made each time the view is created, for example on returning to the
        // page after its view was destroyed.
        loadOffices();
        return recyclerView;
    }

    private void loadOffices() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 50);
        // Without arguments an empty category id is sent.
        params.put("cateid", getArguments() != null ? getArguments().getString("cateid") : "");
        ApiClient2.request(requireContext(), "1166", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                OfficeBean bean = GsonUtils.jsonToBean(response, OfficeBean.class);
                // The response can arrive after the fragment is detached, and isAdded skips it
                // then. A null anywhere in the chain leaves the grid unchanged.
                if (bean != null && bean.getData() != null && bean.getData().getList() != null && isAdded()) {
                    adapter.setList(bean.getData().getList());
                }
            }
        });
    }
}
