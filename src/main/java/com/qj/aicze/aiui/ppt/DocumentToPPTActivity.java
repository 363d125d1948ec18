/*
 * Shows two pages, original structure and summary generation, in a ViewPager with a tab strip
 * above it. The two are kept in step both ways: tapping a tab moves the pager, and swiping the
 * pager moves the selected tab. initTitleBar does all setup. It registers with RxBus, styles the
 * top bar, fills the tab titles, and then builds the pager and the back button. onDestroy undoes
 * the RxBus registration.
 */
package com.qj.aicze.aiui.ppt;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.DocumentToPptBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;

import java.util.ArrayList;

public class DocumentToPPTActivity extends BaseVBActivity<DocumentToPptBinding> {

    /**
     * Titles are matched by index to the fragments added in initViewPager, so index 0 is
     * OriginalStructureFragment and index 1 is SummaryGenerateFragment; keep both orders the same.
     */
    String[] tabTitles = new String[]{"原文结构", "总结生成"};

    PagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    private void initViewPager() {
        fragments.add(new OriginalStructureFragment());
        fragments.add(new SummaryGenerateFragment());

        //初始化VPApter
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);

        // The limit equals the page count (2), so both pages stay alive and switching tabs does
        // not rebuild either fragment.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());

        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                getBinding().tabLayout.setCurrentTab(position);
            }
        });

        getBinding().viewPager.setCurrentItem(0);
    }

    private void initBackButton() {
        getBinding().backButton.setOnClickListener(v -> {
            finish();
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initTitleBar() {
        RxBus.get().register(this);

        applyStatusBarImmersionBase(getBinding().topBar,true,false);

        getBinding().tabLayout.setTabData(tabTitles);
        // 设置TabLayout点击监听事件
        getBinding().tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getBinding().viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Tab data is set above before the pager is built, so the tab indices that onPageSelected
        // passes to setCurrentTab already exist.
        initViewPager();

        initBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister( this);
    }

}
