/*
 * Shows a tabbed set of category pages. initView fills a fixed list of nine categories and turns
 * each one into a tab title and a SortFragment built from its id. Both are then given to a
 * ViewPager and a SlidingTabLayout that use the same index order. Tapping the search field opens
 * AggregateSearchActivity.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends BaseFragment {
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    PagerAdapter pagerAdapter;
    @BindView(R.id.et_search)
    EditText mSearchEt;
    /**
     * sortFragments, textBeans and titles are parallel lists: index i in each one refers to the
     * same category, and the tabs depend on that order.
     */
    private ArrayList<Fragment> sortFragments = new ArrayList<>();
    List<TextBean> textBeans = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    private void openSearch(View view) {
        Intent intent = new Intent(requireActivity(), AggregateSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Ids run from 0 to 8 in tab order, and each id is passed to SortFragment.newInstance.
     */
    private void initCategories() {
        textBeans.add(new TextBean(0, "全部"));
        textBeans.add(new TextBean(1, "创作"));
        textBeans.add(new TextBean(2, "工作"));
        textBeans.add(new TextBean(3, "营销"));
        textBeans.add(new TextBean(4, "学习"));
        textBeans.add(new TextBean(5, "学生"));
        textBeans.add(new TextBean(6, "公文"));
        textBeans.add(new TextBean(7, "娱乐"));
        textBeans.add(new TextBean(8, "生活"));
    }

    private void initView(View view) {
        applyImmersionBarForView(view.findViewById(R.id.et_search), true, false);
        // Clearing first stops the lists from growing when onCreateView runs again on the same
        // fragment instance; without it, each pass would append nine more categories.
        textBeans.clear();
        titles.clear();
        sortFragments.clear();
        initCategories();
        for (TextBean tb : textBeans) {
            titles.add(tb.title);
            sortFragments.add(SortFragment.newInstance(tb.id));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(sortFragments);
        mViewPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count (9) keeps every page alive once it has been built,
        // instead of destroying pages as they are swiped away.
        mViewPager.setOffscreenPageLimit(sortFragments.size());
        mViewPager.setCurrentItem(0);
        // Passing explicit titles pairs titles[i] with page i.
        mSlideTab.setViewPager(mViewPager, titles.toArray(new String[0]));
        mSearchEt.setOnClickListener(v -> openSearch(v));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initView(view);
        return view;
    }


}
