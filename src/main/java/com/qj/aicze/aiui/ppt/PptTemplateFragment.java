/*
 * Top-level PPT template screen. A ViewPager holds a single PptTemplateListFragment page, and a
 * MagicIndicator tab strip is built from a TitleNavigatorAdapter. A search button opens
 * MaterialTemplateSearchActivity, and a back button finishes the host activity. initData styles
 * and titles the bar, builds the pager and the indicator, then binds the buttons. The RxBus
 * registration there is paired with unregister in onDestroy.
 */
package com.qj.aicze.aiui.ppt;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.PptTemplateBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.BaseNavigatorAdapter;
import com.qj.aicze.aiui.fragment.BaseVBFragment;
import com.qj.aicze.widget.MyCommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class PptTemplateFragment extends BaseVBFragment<PptTemplateBinding> {

    /**
     * Matched by index with titles, which initTabs fills; adding a page means adding a title at
     * the same position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = null;
    PagerAdapter pagerAdapter;

    private void bindListeners() {
        getBinding().searchButton.setOnClickListener(v -> onSearchClick(v));

        getBinding().titleBar.backButton.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        // Back closes the whole host activity, not just this fragment.
        requireActivity().finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void initTabs() {
        // One title for the one page below; the indicator takes its tab count from this array.
        titles = new String[]{getString(R.string.PPT模板库)};

        fragments.add(new PptTemplateListFragment());

        pagerAdapter = new PagerAdapter(getChildFragmentManager(),1);
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);

        // With a single page this limit is 1, so the list page is never torn down while the
        // fragment is shown.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());

        // 设置当前界面, 默认选中第一个
        getBinding().viewPager.setCurrentItem(0);

        MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
        commonNavigator.setSkimOver(true);
        // The adapter is handed both the pager and the titles, so it can draw tabs from titles and
        // act on the pager when one is tapped.
        BaseNavigatorAdapter adapter = new TitleNavigatorAdapter();
        adapter.setViewPager(getBinding().viewPager);
        adapter.setTitles(titles);
        commonNavigator.setAdapter(adapter);

        getBinding().magicIndicator.setNavigator(commonNavigator);

        // Binding relays the pager's scroll and selection events to the indicator, so the tab
        // highlight follows swipes.
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }

    private void onSearchClick(View v) {
        Intent intent = new Intent();
        intent.setClass(requireActivity(), MaterialTemplateSearchActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void initData() {
        RxBus.get().register(this);
        applyStatusBarImmersion(getBinding().titleBar.titleContainer);
        getBinding().titleBar.titleText.setText("PPT模板");

        initTabs();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister( this);
        super.onDestroy();
    }

}
