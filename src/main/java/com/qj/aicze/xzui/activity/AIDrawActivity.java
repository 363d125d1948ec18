/*
 * Shows a two-page drawing screen: a ViewPager holding a text-to-image page and an image-to-image
 * page, driven by a MagicIndicator tab strip. initView styles the system bars, reads the intent
 * extras, and builds the tab strip. It then fills the pager and jumps to the requested tab. Tab
 * taps and page swipes stay in step through ViewPagerHelper.bind. The history button opens
 * HistoryRecordsAIDrawActivity with the index of the page now showing.
 */
package com.qj.aicze.xzui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.mixin.ContextResources;
import com.qj.aicze.network.requests.bean.AiDrawInfo;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.fragment.AiDrawImageToImageFragment;
import com.qj.aicze.xzui.fragment.AiDrawTextToImageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AIDrawActivity extends BaseActivity implements ContextResources {
    @BindView(R.id.root_cl)
    ConstraintLayout mRootCl;

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles; getCount reads their count, so the strip shows two tabs, and their order must
     * match the order the fragments are added in initView.
     */
    private final static String[] TITLES = new String[]{"文生图", "图生图"};

    private List<String> titleList = Arrays.asList(TITLES);

    /**
     * Pages in adapter order: position 0 is the text-to-image fragment and position 1 the
     * image-to-image fragment; the "key_index" extra and the history extra both refer to these
     * positions.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;
    private int initialTabIndex;

    /**
     * Needs mMagicIndicator and mViewPager already bound. The final ViewPagerHelper.bind makes
     * swipes move the tab highlight, while each title's click listener moves the pager, so both
     * directions stay in sync.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(index));
                // The 20 dp size is converted to pixels with dip2px before being passed as the
                // text size.
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context,20));

                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 30), 0, UIUtil.dip2px(context, 30), 0);
                clipPagerTitleView.setTextColor(AIDrawActivity.this.getColor(R.color.title_color));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float borderWidth = UIUtil.dip2px(context, 1);
                // The indicator fills the strip's height minus a 1 dp border at top and bottom,
                // and is shifted down by one border width so it sits inside. For example, a 40 px
                // navigator with 1 dp = 3 px gives a 34 px line with a 17 px radius, so both ends
                // are fully round.
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(borderWidth);
                indicator.setColors(AIDrawActivity.this.getColor(R.color.theme_color));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .titleBar(mRootCl)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        // "key" carries the parcelable handed to the text-to-image page, and is null when absent.
        // "key_index" picks the starting tab and defaults to 0.
        AiDrawInfo.ListDTO data = getIntent().getParcelableExtra("key");
        initialTabIndex = getIntent().getIntExtra("key_index", 0);
        initMagicIndicator();
        fragments.add(AiDrawTextToImageFragment.newInstance(data));
        fragments.add(new AiDrawImageToImageFragment());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both pages' fragments attached while the user
        // switches tabs, instead of tearing down the one off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 在这里设置初始显示的Tab
        mViewPager.setCurrentItem(initialTabIndex);
    }

    private AiDrawTextToImageFragment textToImageFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        textToImageFragment=null;
    }

    /**
     * Supplies the activity itself as the Context required by ContextResources.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only tv_history is routed here. Any other id falls through and does nothing.
     */
    @OnClick({R.id.tv_history})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        if (view.getId() == R.id.tv_history) {
            intent.setClass(this, HistoryRecordsAIDrawActivity.class);
            // Passes the index of the page currently showing.
            intent.putExtra("key_index", mViewPager.getCurrentItem());
            startActivity(intent);
        }
    }
}
