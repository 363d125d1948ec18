/*
 * Shows an inspiration screen with one drawing tab per category fetched from the server.
 * initTitleBar sets the status bar and title, then requests the category list. The success callback
 * parses and filters the list into mTypeList. Only a non-empty list reaches setupPagerAndTabs,
 * which builds the pages and the tab strip together. mTypeList and mFragmentList are shared by
 * these steps and are rebuilt, not appended to, on each successful load.
 */
package com.qj.aicze.aiui.activity;

import androidx.fragment.app.Fragment;

import com.qj.aicze.databinding.InspirationActivity2Binding;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TabTitleAdapter2;
import com.qj.aicze.aiui.adapter.TabNavigatorAdapter;
import com.qj.aicze.aiui.fragment.DrawFragment;
import com.qj.aicze.api.ApiClient3;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.AIDrawType;
import com.qj.aicze.network.bean.AIDrawTypeRsp;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class InspirationActivity2 extends BaseVBActivity<InspirationActivity2Binding> {

    /**
     * Holds the categories that passed filtering, in server order; index i is both tab i and page
     * i.
     */
    private final List<AIDrawType> mTypeList = new ArrayList<>();
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        Utils.setStatusBar(this, getBinding().title.statusBar);
        getBinding().title.titleText.setText("灵感");
        loadDrawTypes();
    }

    private void loadDrawTypes() {
        // The response arrives as a JSON string in onSuccess. A failure only shows a toast and
        // leaves any existing pages as they were.
        ApiClient3.request(this, "1258", "", new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                AIDrawTypeRsp rsp = GsonUtils.jsonToBean(result, AIDrawTypeRsp.class);
                // Cleared before refilling so that a repeated load does not duplicate tabs.
                mTypeList.clear();
                if (rsp != null && rsp.getTypes() != null) {
                    for (AIDrawType type : rsp.getTypes()) {
                        // Entries without an id or a name are skipped, because setupPagerAndTabs
                        // needs the id for the fragment and the name for the tab title.
                        if (type == null || type.getTypeid() == null || type.getName() == null) {
                            continue;
                        }
                        if (isExcludedType(type)) {
                            continue;
                        }
                        mTypeList.add(type);
                    }
                }
                // Example: a response of one type named with 旅行 and one type with a null name
                // leaves the list empty, so only a toast is shown and no pager adapter is set.
                if (mTypeList.isEmpty()) {
                    showToast("绘画分类数据为空");
                    return;
                }
                setupPagerAndTabs();
            }

            @Override
            public void onFailed(String msg) {
                showToast("绘画分类加载失败");
            }
        });
    }

    /**
     * Uses a substring match, so any name that merely contains either word is dropped. A null type
     * or name returns false; the caller has already skipped those.
     */
    private boolean isExcludedType(AIDrawType type) {
        if (type == null || type.getName() == null) {
            return false;
        }
        String name = type.getName();
        return name.contains("玩图") || name.contains("旅行");
    }

    private void setupPagerAndTabs() {
        mFragmentList.clear();
        ArrayList<String> titles = new ArrayList<>();
        // Fragments and titles are filled in the same loop so that their orders stay aligned.
        for (AIDrawType type : mTypeList) {
            mFragmentList.add(DrawFragment.newInstance(type.getTypeid()));
            titles.add(type.getName());
        }
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(mFragmentList);
        getBinding().viewPager.setOffscreenPageLimit(1);
        getBinding().viewPager.setAdapter(pagerAdapter);
        TabNavigatorAdapter navigatorAdapter = new TabTitleAdapter2();
        navigatorAdapter.setViewPager(getBinding().viewPager);
        navigatorAdapter.setTitles(titles);
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(navigatorAdapter);
        getBinding().magicIndicator.setNavigator(commonNavigator);
        // Done last, once both the adapter and the navigator exist, so the indicator follows page
        // scrolls and selections.
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }
}
