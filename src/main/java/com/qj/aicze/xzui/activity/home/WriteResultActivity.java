/*
 * Shows a writing task's original topic and each of its versions as swipeable pages, with a tab
 * strip above them. setupPager builds a title list and a fragment list in the same order. It gives
 * the titles to a MagicIndicator navigator and the fragments to the ViewPager, then binds the two
 * so swiping and tapping stay in step. initView runs it once, after the status bar and heading are
 * set. onNewIntent runs it again, so a reused activity reflects the current version count from
 * WriteManager.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.fragment.TopicFragment;
import com.qj.aicze.xzui.fragment.WriteResultFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class WriteResultActivity extends BaseActivity {
    /**
     * Tab labels; the label at index i names the page at index i in fragments, so both lists must
     * be filled in the same order.
     */
    private List<String> titles = new ArrayList<>();
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_back_iv)
    ImageView mBackIv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Version count read from WriteManager when the pager was last built; it sets how many result
     * pages follow the topic page.
     */
    int pageCount;
    PagerAdapter pagerAdapter;

    /**
     * Pages in display order: the topic page first, then one result page per version.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * Clears both lists before refilling them, so a second call (from onNewIntent) replaces the
     * pages instead of appending duplicates. With getWriteNum() returning 3, titles become 原题,
     * 第3版, 第2版, 第1版 and the fragments become TopicFragment, WriteResultFragment(3),
     * WriteResultFragment(2), WriteResultFragment(1).
     */
    private void setupPager() {
        fragments.clear();
        titles.clear();
        titles.add("原题");
        pageCount = WriteManager.getInstance().getWriteNum();
        fragments.add(new TopicFragment());
        // Counting down puts the highest version number directly after the topic tab; a count of
        // zero or less adds no result pages.
        for (int i = pageCount; i > 0; i--) {
            titles.add("第" + i + "版");
            fragments.add(WriteResultFragment.newInstance(i));
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, which holds at least the topic entry once
                // setupPager has run.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.write_title_layout);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.title);
                final ImageView indicator = commonPagerTitleView.findViewById(R.id.indicator);
                titleText.setText(titles.get(i));
                titleText.setIncludeFontPadding(false);
                // Tab 0 starts with the selected look when it is created; afterwards the selection
                // callbacks below restyle every tab as the pager moves.
                if (i == 0) {
                    indicator.setVisibility(View.VISIBLE);
                    titleText.setTypeface(Typeface.DEFAULT_BOLD);
                    titleText.setTextColor(Color.parseColor("#333333"));
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected tab: bold dark text with its indicator image shown.
                        titleText.setTypeface(Typeface.DEFAULT_BOLD);
                        titleText.setTextColor(Color.parseColor("#333333"));
                        titleText.setIncludeFontPadding(false);
                        indicator.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Every other tab: regular grey text with its indicator removed from
                        // layout.
                        titleText.setTypeface(Typeface.DEFAULT);
                        titleText.setTextColor(Color.parseColor("#999999"));
                        indicator.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moves the pager to this tab's position, captured as the final i when the
                        // tab was built.
                        mViewPager.setCurrentItem(i);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No shared indicator is drawn; each tab's own indicator image from
                // write_title_layout marks the selection instead.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection events to the indicator, which drives the
        // onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every fragment alive, so switching tabs never
        // recreates a page.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // Opens on index 1, the newest version, rather than on the topic page.
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void initBackButton() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_result;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("拍照写作");
        setupPager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the pager so the tabs match the version count when the activity is brought back
        // with a new intent.
        setupPager();
    }
}
