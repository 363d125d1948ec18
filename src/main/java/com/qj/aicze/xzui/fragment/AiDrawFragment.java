/*
 * Hosts the AI drawing screen: a header with back, text-to-image and image-to-image buttons, above
 * a tabbed ViewPager with one AIDrawListFragment per category. onCreateView binds the views,
 * registers with RxBus and calls initViews. initViews creates the pager adapter on the child
 * fragment manager and then requests the category list. On a non-empty response the JSON is parsed
 * into AiDrawInfo objects: their titles label the tabs and their item lists fill the pages. The
 * MagicIndicator tab strip is then bound to the pager.
 */
package com.qj.aicze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.network.requests.bean.AiDrawInfo;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.widget.MyCommonNavigator;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawActivity;
import com.qj.aicze.xzui.adapter.HomeIndicatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.adapter.PagerTitleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * AI 绘画
 */
public class AiDrawFragment extends BaseFragment {

    @BindView(R.id.home_app_bar_layout)
    AppBarLayout mHomeAppBarLayout;
    @BindView(R.id.home_tool_bar)
    Toolbar homeToolBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator homeTabLayout;

    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;

    private PagerAdapter mPagerAdapter;

    /**
     * Entry i of mTitles, mFragments and mDrawInfos describes the same tab, and the three lists
     * are rebuilt together on each successful load.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final List<AiDrawInfo> mDrawInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ai_draw, null);
        ButterKnife.bind(this, rootView);
        RxBus.get().register(this);
        initViews(rootView);
        return rootView;
    }


    /**
     * Both drawing buttons start AIDrawActivity and differ only in key_index: 0 for text-to-image
     * and 1 for image-to-image.
     */
    @OnClick({R.id.m_back_iv, R.id.iv_img_to_img, R.id.iv_text_to_img})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv:
                requireActivity().finish();
                break;
            case R.id.iv_text_to_img:
                intent.setClass(getActivity(), AIDrawActivity.class);
                intent.putExtra("key_index", 0);
                startActivity(intent);
                break;
            case R.id.iv_img_to_img:
                intent.setClass(getActivity(), AIDrawActivity.class);
                intent.putExtra("key_index", 1);
                startActivity(intent);
                break;
        }
    }

    private void loadWallList() {
        Map<String, Object> params = new HashMap<>();
        params.put("content", "wallList");
        // Sends command "1018" with the JSON body {"content":"wallList"}. The response is handled
        // in the callback below.
        ChatRequests.postCommandFive(requireContext(), "1018", GsonUtils.beanToJson(params), 0, new UrlCallback() {
            @Override
            public void onFailed(String error) {
                showMessage("数据异常");
            }

            @Override
            public void onSuccess(String msg) {
                logging.core.util.Logger.log(msg);
                // An empty response is reported to the user the same way as a failed request.
                if (!StringUtil.isEmpty(msg)) {
                    // Clearing all three lists keeps them index-aligned even if the load succeeds
                    // more than once.
                    mDrawInfos.clear();
                    mTitles.clear();
                    mFragments.clear();
                    List<AiDrawInfo> drawInfoList = GsonUtils.jsonToList(msg, AiDrawInfo.class);
                    mDrawInfos.addAll(drawInfoList);
                    for (int i = 0; i < drawInfoList.size(); i++) {
                        mTitles.add(drawInfoList.get(i).getTitle());
                    }
                    // For example, a response with three categories gives three titles and three
                    // pages, where page i is built from the item list of category i.
                    for (int i = 0; i < mTitles.size(); i++) {
                        AIDrawListFragment drawListFragment = AIDrawListFragment.newInstance(mDrawInfos.get(i).getList());
                        mFragments.add(drawListFragment);
                    }
                    mPagerAdapter.setFragments(mFragments);
                    mViewPager.setAdapter(mPagerAdapter);
                    // Keeps at most two pages on each side of the current one alive: 5 tabs give a
                    // limit of 2 and 1 tab gives 1. ViewPager treats 0 as its default of 1.
                    mViewPager.setOffscreenPageLimit(Math.min(mFragments.size(), 2));
                    mViewPager.addOnPageChangeListener(mPageChangeListener);
                    final MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
                    commonNavigator.setSkimOver(true);
                    final PagerTitleAdapter titleAdapter = new HomeIndicatorAdapter();
                    titleAdapter.setViewPager(mViewPager);
                    titleAdapter.addTitleList(mTitles);
                    commonNavigator.setAdapter(titleAdapter);
                    homeTabLayout.setNavigator(commonNavigator);
                    // Links pager scrolling and page selection to the tab strip, so the indicator
                    // follows swipes.
                    ViewPagerHelper.bind(homeTabLayout, mViewPager);
                } else {
                    showMessage("数据异常");
                }
            }
        });
    }

    private final ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mViewPager.setCurrentItem(position);
        }
    };

    private void initViews(View rootView) {
        applyImmersionBarDark(rootView.findViewById(R.id.home_tool_bar), true);
        applyImmersionBarDefault(rootView.findViewById(R.id.m_back_iv));
        // The adapter must exist before loadWallList runs, because its success callback attaches
        // the adapter to the pager. Using the child fragment manager ties the pages to this
        // fragment's lifecycle.
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        loadWallList();
    }


}
