/*
 * Shows two tabs, "AI写真" and "AI证件照". Each tab is a PortraitAndIDCardsFragment, built for
 * TYPE_GENERATE and TYPE_PREVIEW respectively. A ViewPager holds the tabs, and a magic indicator
 * tab strip sits above it. The tab to open first comes from the "key" intent extra.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.qj.aicze.binding.ActivityPortraitAndIdCardsBinding;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.fragment.PortraitAndIDCardsFragment;
import com.qj.aicze.widget.MyCommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;

public class PortraitAndIDCardsActivity extends BaseVBActivity<ActivityPortraitAndIdCardsBinding> {

    private PagerAdapter pagerAdapter = null;
    private TitleNavigatorAdapter titleAdapter = null;
    private MyCommonNavigator navigator = null;
    //数据
    private ArrayList<Fragment> fragments;
    /**
     * Titles are matched to pages by index, so this order must follow the order of the fragments
     * list.
     */
    private String[] titles = new String[]{"AI写真","AI证件照"};
    private int currentIndex = 0;

    //初始化控件
    private void setupPager() {
        Intent intent = getIntent();
        // The "key" extra selects the first page and defaults to 0.
        currentIndex = intent.getIntExtra("key",0);
        //Titles
        titleAdapter = new TitleNavigatorAdapter();
        //Fragments
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        //Indicator
        navigator = new MyCommonNavigator(this);

        fragments = new ArrayList<>();
        fragments.add(PortraitAndIDCardsFragment.newInstance(AIDrawResultActivity.TYPE_GENERATE));
        fragments.add(PortraitAndIDCardsFragment.newInstance(AIDrawResultActivity.TYPE_PREVIEW));

        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so both fragments stay alive when the user
        // switches tabs.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());

        getBinding().viewPager.setCurrentItem(currentIndex);

        //默认选中
        titleAdapter.setViewPager(getBinding().viewPager);
        titleAdapter.setTitles(titles);
        navigator.setAdapter(titleAdapter);
        getBinding().magicIndicator.setNavigator(navigator);
        // The pager was moved before the indicator was bound, so the indicator is told directly
        // which page to highlight first.
        getBinding().magicIndicator.onPageSelected(currentIndex);
        //设置跳过
        navigator.setSkimOver(true);
        // From here on, the indicator follows the pager's scrolls and page changes.
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().topBar);
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's reference to the fragment list once the activity is destroyed.
        fragments = null;
    }
}
