/*
 * Drawing history screen with two pages, built as HistoryRecordsAIDrawFragment instances from the
 * arguments "1" and "2". They are shown in a ViewPager under a MagicIndicator tab strip whose
 * labels come from titles. The page shown first comes from the "key_index" intent extra and
 * defaults to 0. Clicks on the back view reach onViewClicked through the generated binding, which
 * finishes the activity.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.qj.aicze.R;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.adapter.IndicatorTitleAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.adapter.PagerTitleAdapter;
import com.qj.aicze.xzui.fragment.HistoryRecordsAIDrawFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 历史记录绘图
 */
public class HistoryRecordsAIDrawActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    private PagerAdapter pagerAdapter;

    /**
     * Order matters: entries 0 and 1 must line up with the two labels in titles and with the
     * key_index values callers pass.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    private String[] titles = new String[]{"文生图", "图生图"};

    private int startIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records_ai_draw;
    }

    @Override
    protected void initView() {
        // Only read here and used at the end of initView; ViewPager clamps an out-of-range value,
        // so 5 opens page 1 and -1 opens page 0.
        startIndex = getIntent().getIntExtra("key_index", 0);

        showTitle("绘画记录");
        applyImmersionBarDark(mRootLl);

        fragments.add(HistoryRecordsAIDrawFragment.newInstance("1"));
        fragments.add(HistoryRecordsAIDrawFragment.newInstance("2"));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With two fragments this evaluates to 2, so both pages stay alive while switching between
        // them.
        mViewPager.setOffscreenPageLimit(Math.min(fragments.size(), 2));
        mViewPager.addOnPageChangeListener(pageChangeListener);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // The title adapter gets the ViewPager and the labels. ViewPagerHelper.bind below forwards
        // the pager's scroll and selection events to the indicator, so the highlighted tab follows
        // swipes.
        PagerTitleAdapter indicatorTitleAdapter = new IndicatorTitleAdapter();
        indicatorTitleAdapter.setViewPager(mViewPager);
        indicatorTitleAdapter.addTitles(titles);
        commonNavigator.setAdapter(indicatorTitleAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Done last, after the adapter and indicator are attached, so both the pager and the tab
        // strip start on the requested page.
        mViewPager.setCurrentItem(startIndex);
    }

    /**
     * Calls setCurrentItem with the page the pager reports as just selected.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mViewPager.setCurrentItem(position);
        }
    };

    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        }
    };

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
        }
    };


    /**
     * Bound to the back view by HistoryRecordsAIDrawActivity_ViewBinding; any id other than
     * m_back_iv is ignored.
     */
    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }
}
