/*
 * Builds a six-tab screen with one PrivateAssistantSortFragment per entry of tabTitles, shown in a
 * ViewPager with a SlidingTabLayout header and a search field that opens AggregateSearchActivity.
 * onCreateView inflates the layout, binds the views with ButterKnife, registers with RxBus and
 * then calls initViews, which must come after binding because it uses the bound fields.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;

import java.util.ArrayList;

public class PrivateAssistantFragment extends BaseFragment {

    @BindView(R.id.home_app_bar_layout)
    AppBarLayout mHomeAppBarLayout;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    TextView mSearchEt;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    PagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The length of this array sets how many pages are built and the offscreen limit, and its
     * order matters: the title at position 3 gets a child fragment created with index 2.
     */
    String[] tabTitles = {"全部", "收藏", "生活", "求职", "娱乐", "学习"};

    private void initViews(View view) {
        applyImmersionBarForView(view.findViewById(R.id.home_tool_bar), true, false);

        // The list is a field, so it outlives the view; clearing it stops a second onCreateView
        // from appending another six fragments.
        fragments.clear();
        // Tab index i maps to sort index i - 1 (-1 = all, 0 = collected)
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(PrivateAssistantSortFragment.newInstance(i - 1));
        }

        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every child fragment alive once created, so each
        // stays registered for refresh events while off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.setCurrentItem(0);
        // The tab strip takes its labels from tabTitles, which here has the same length as the
        // fragment list.
        mSlideTab.setViewPager(mViewPager, tabTitles);

        mSearchEt.setOnClickListener(v -> {
            openSearch(v);
        });
    }

    private void openSearch(View view) {
        Intent intent = new Intent(requireActivity(), AggregateSearchActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout parameters from the XML are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_private_assistant, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);

        initViews(view);

        return view;
    }
}
