/*
 * Shows all article categories in a four-column grid and opens UniversalTextActivity for the
 * tapped one. onCreateView binds the views, registers with RxBus and calls loadTypes, which
 * attaches the adapter to sectionList first and then fills that list from one server response. The
 * response is flattened so each main category becomes a header entry followed by its subcategory
 * entries; the full flat list and the tapped index travel to the activity, which relies on that
 * grouping.
 */
package com.qj.aicze.movie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.ArticleTypeGridAdapter;
import com.qj.aicze.aiui.fragment.BaseFragment;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.ArticleTypeItems;
import com.qj.aicze.network.bean.ArticleTypeSectionBean;
import com.qj.aicze.network.bean.ArticleTypeSubcategorys;
import com.qj.aicze.network.bean.ArticleTypesBean;
import com.qj.aicze.utils.GsonUtils;

import logging.core.util.Logger;

import java.util.ArrayList;

public class UniversalTextTypeFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ArticleTypeGridAdapter typeAdapter;
    /**
     * Shared with the grid adapter, so appending to it and notifying is enough to show the
     * response.
     */
    private ArrayList<ArticleTypeSectionBean> sectionList = new ArrayList<>();

    private void onTypeClick(BaseQuickAdapter adapter, View view, int i) {
        ArticleTypeSectionBean item = typeAdapter.getItem(i);
        Logger.log(GsonUtils.beanToJson(item));
        Intent intent = new Intent(requireActivity(), UniversalTextActivity.class);
        // The whole list is passed, not just the tapped entry, so the activity can find the tapped
        // item's siblings; the cast expects the adapter data to be an ArrayList, as sectionList
        // is.
        intent.putParcelableArrayListExtra("key", (ArrayList<? extends Parcelable>) typeAdapter.getData());
        // Index into the full flat list, header entries included.
        intent.putExtra("key_index", i);
        startActivity(intent);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void loadTypes() {
        // The adapter is attached before the request is sent, so the grid exists, empty, while the
        // request is pending.
        typeAdapter =new ArticleTypeGridAdapter(sectionList);
        typeAdapter.setOnItemClickListener((adapter, view, i) -> onTypeClick(adapter, view, i));
        mRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(),4));
        mRecyclerView.setAdapter(typeAdapter);


        //分类请求
        ApiClient3.post(requireActivity(), "1138","", new ApiCallback() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String t) {
                ArticleTypesBean articleTypesBean = GsonUtils.jsonToBean(t, ArticleTypesBean.class);
                if (articleTypesBean != null){
                    sectionList.clear();
                    for (ArticleTypeItems articleTypeItems : articleTypesBean.getItems()) {
                        // Header entry: carries only the main id and name, with no sub id set.
                        ArticleTypeSectionBean mainBean = new ArticleTypeSectionBean();
                        mainBean.setMainId(articleTypeItems.getId());
                        mainBean.setMainName(articleTypeItems.getMainName());
                        mainBean.setHeader(true);
                        sectionList.add(mainBean);
                        if (articleTypeItems.getSubCategorys() != null && !articleTypeItems.getSubCategorys().isEmpty()){
                            for (ArticleTypeSubcategorys subcategorys : articleTypeItems.getSubCategorys()) {
                                // Each sub entry repeats its main id and name, which is how the
                                // activity groups it under its header.
                                ArticleTypeSectionBean subBean = new ArticleTypeSectionBean();
                                subBean.setMainId(articleTypeItems.getId());
                                subBean.setMainName(articleTypeItems.getMainName());
                                subBean.setSubId(subcategorys.getId());
                                subBean.setSubName(subcategorys.getSubName());
                                subBean.setHeader(false);
                                sectionList.add(subBean);
                            }
                        }
                    }
                }


                if (typeAdapter!=null){
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_universal_text, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        loadTypes();
        return view;
    }


}
