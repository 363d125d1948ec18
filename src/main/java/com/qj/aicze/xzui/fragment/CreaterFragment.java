/*
 * Shows a search box over a sliding tab strip and view pager, with one SortFragment page per
 * category id, and opens AggregateSearchActivity when the search box is tapped. Everything is
 * built in initViews from onCreateView, after Butter Knife has bound the fields. tabBeans,
 * tabTitles and fragments are filled together, so a tab title and its page share an index.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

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

public class CreaterFragment extends BaseFragment {
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    PagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    List<TextBean> tabBeans = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();

    private void openSearch(View view) {
        startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
    }

    /**
     * Ids are not in tab order: 0, then 99, then 1 to 5, then 7; the tabs follow the order added,
     * and each id is passed to SortFragment.newInstance to pick that page's category.
     */
    private void initTabBeans() {
        tabBeans.add(new TextBean(0, "全部"));


        tabBeans.add(new TextBean(99, "收藏"));
        tabBeans.add(new TextBean(1, "热门"));
        tabBeans.add(new TextBean(2, "媒体写作"));
        tabBeans.add(new TextBean(3, "短视频"));
        tabBeans.add(new TextBean(4, "教育"));
        tabBeans.add(new TextBean(5, "电商"));
        tabBeans.add(new TextBean(7, "网站"));

    }

    private void initViews(View view) {

        applyImmersionBarForView(view.findViewById(R.id.home_tool_bar), true, false);
        // Clearing before refilling keeps a recreated view from showing each tab twice.
        tabBeans.clear();
        tabTitles.clear();
        fragments.clear();
        initTabBeans();
        // One page per tab, for example the second tab shows its title with a page built from id
        // 99.
        for (TextBean tabBean : tabBeans) {
            tabTitles.add(tabBean.title);
            fragments.add(SortFragment.newInstance(tabBean.id));
        }

        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, eight here, so every category page stays alive once
        // loaded.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
        mSlideTab.setViewPager(mViewPager, tabTitles.toArray(new String[0]));

        // The search field acts as a button that opens the search screen.
        mSearchEt.setOnClickListener(view1 -> openSearch(view1));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout parameters from XML are not applied.
        View view = inflater.inflate(R.layout.fragment_creater, null);
        ButterKnife.bind(this, view);

        RxBus.get().register(this);

        // Must follow bind, since initViews uses the bound fields.
        initViews(view);
        return view;
    }


}
