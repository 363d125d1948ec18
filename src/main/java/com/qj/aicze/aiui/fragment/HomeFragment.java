/*
 * Builds the home tab: a fixed grid of quick tools, a tab row that switches a hot-tools grid and
 * two hot cards, and a set of feature banners. One click handler sends each bound view to an
 * activity, a tab change, a tool launch through ToolManager, or an RxBus post. The selected tab
 * lives in currentTab; refreshTabContent reloads the hot grid, the card images and the tab styles
 * from ToolManager for that tab. Grid taps go through openTool, which sends tool id 4 to the
 * subtitle screen and every other tool to ToolManager.launchTool.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllToolsActivity;
import com.qj.aicze.aiui.activity.main.CreateActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmActivity2;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.activity.tools.VideoAddSubTitlesActivity;
import com.qj.aicze.aiui.adapter.HomeToolAdapter;
import com.qj.aicze.creativeVideo.ui.activity.ImageToVideoActivity;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ToolManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.AggregateSearchActivity;
import com.qj.baseutils.widget.GridViewForScrollView;

import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tab_all_tv)
    TextView mTabAllTv;
    @BindView(R.id.tab_office_tv)
    TextView mTabOfficeTv;
    @BindView(R.id.tab_media_tv)
    TextView mTabMediaTv;
    @BindView(R.id.tab_marketing_tv)
    TextView mTabMarketingTv;
    @BindView(R.id.quick_tools_gv)
    GridViewForScrollView mQuickToolsGv;
    @BindView(R.id.hot_tools_gv)
    GridViewForScrollView mHotToolsGv;
    @BindView(R.id.hot_card_left_iv)
    ImageView mHotCardLeftIv;
    @BindView(R.id.hot_card_right_iv)
    ImageView mHotCardRightIv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    private HomeToolAdapter quickToolsAdapter;
    private HomeToolAdapter hotToolsAdapter;
    /**
     * Starts as "全部" to match the first refreshTabContent call in initViews; only selectTab
     * changes it.
     */
    private String currentTab = "全部";

    /**
     * One method handles every listed id; ids not matched below do nothing.
     */
    @OnClick({R.id.search_ll, R.id.more_ll,
            R.id.tab_all_tv, R.id.tab_office_tv, R.id.tab_media_tv, R.id.tab_marketing_tv,
            R.id.hot_card_left_iv, R.id.hot_card_right_iv,
            R.id.vip_iv, R.id.feature_video_iv, R.id.feature_ai_create_iv, R.id.feature_text_video_iv, R.id.ai_draw_banner_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.search_ll) {
            startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
        } else if (id == R.id.more_ll) {
            startActivity(new Intent(requireActivity(), AllToolsActivity.class));
        } else if (id == R.id.tab_all_tv) {
            selectTab("全部");
        } else if (id == R.id.tab_office_tv) {
            selectTab("职场");
        } else if (id == R.id.tab_media_tv) {
            selectTab("自媒体");
        } else if (id == R.id.tab_marketing_tv) {
            selectTab("营销");
        } else if (id == R.id.hot_card_left_iv) {
            // The hot cards launch fixed tools (ids 42 and 62) with icon 0, whatever tab is
            // selected.
            TextBean item = new TextBean(42, "创意短视频脚本", 0);
            ToolManager.launchTool(requireActivity(), this, item);
        } else if (id == R.id.hot_card_right_iv) {
            TextBean item = new TextBean(62, "爆款产品推广", 0);
            ToolManager.launchTool(requireActivity(), this, item);
        } else if (id == R.id.vip_iv) {
            startActivity(new Intent(requireActivity(), VipCenterActivity.class));
        } else if (id == R.id.feature_text_video_iv) {//文字生成视频
            Intent intent = new Intent(requireActivity(), GalleryFilmActivity2.class);
            // The text-to-video screen is opened with a "key" extra.
            intent.putExtra("key", "");
            requireActivity().startActivity(intent);
        } else if (id == R.id.feature_ai_create_iv) {
            startActivity(new Intent(requireActivity(), CreateActivity.class));
        } else if (id == R.id.feature_video_iv) {//图片生成视频
            startActivity(new Intent(requireActivity(), ImageToVideoActivity.class));
        } else if (id == R.id.ai_draw_banner_iv) {//AI绘画
            // The AI drawing banner does not start an activity. It posts a "HOME_INDEX" event with
            // tab index 1 on the "refresh" tag for subscribers to handle; CreaterFragment2 ignores
            // that key.
            RefreshEvent2 refreshEvent = new RefreshEvent2("HOME_INDEX");
            refreshEvent.tabIndex = 1;
            RxBus.get().post("refresh", refreshEvent);
        }
    }


    private void selectTab(String tab) {
        // Tapping the tab that is already selected skips the reload.
        if (!tab.equals(currentTab)) {
            currentTab = tab;
            refreshTabContent();
        }
    }

    /**
     * Needs hotToolsAdapter from initViews, and needs at least two images from getHotCardImages
     * for the left and right cards.
     */
    private void refreshTabContent() {
        List<TextBean> hotTools = ToolManager.getHotTools(currentTab);
        int[] hotCardImages = ToolManager.getHotCardImages(currentTab);
        hotToolsAdapter.setData(hotTools);
        mHotCardLeftIv.setImageResource(hotCardImages[0]);
        mHotCardRightIv.setImageResource(hotCardImages[1]);
        // Styles are updated last, so the tab row and the reloaded content match currentTab.
        updateTabStyles();
    }

    private void initViews() {
        //避免状态栏遮挡
        Utils.setStatusBar(getActivity(), mRootLl);
        quickToolsAdapter = new HomeToolAdapter(requireContext(), R.layout.item_home_tool);
        // Quick tools are loaded once here and do not change with the tab.
        quickToolsAdapter.setData(ToolManager.getQuickTools());
        mQuickToolsGv.setAdapter(quickToolsAdapter);
        mQuickToolsGv.setOnItemClickListener((parent, view, position, id) -> onQuickToolItemClick(parent, view, position, id));
        hotToolsAdapter = new HomeToolAdapter(requireContext(), R.layout.item_home_small_tool);
        // The hot grid starts empty; refreshTabContent below fills it for the initial tab.
        mHotToolsGv.setAdapter(hotToolsAdapter);
        mHotToolsGv.setOnItemClickListener((parent, view, position, id) -> onHotToolItemClick(parent, view, position, id));
        refreshTabContent();
    }

    /**
     * Exactly one tab is styled as selected, because each label is compared with currentTab.
     */
    private void updateTabStyles() {
        styleTab(mTabAllTv, "全部".equals(currentTab));
        styleTab(mTabOfficeTv, "职场".equals(currentTab));
        styleTab(mTabMediaTv, "自媒体".equals(currentTab));
        styleTab(mTabMarketingTv, "营销".equals(currentTab));
    }

    /**
     * Both states use the same text size, so only color and weight mark the selected tab.
     */
    private void styleTab(TextView tab, boolean selected) {
        if (selected) {
            tab.setTextColor(0xFF08D7CA);
            tab.setTextSize(14);
            tab.setTypeface(null, Typeface.BOLD);
        } else {
            tab.setTextColor(0xFF969696);
            tab.setTextSize(14);
            tab.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * The tool opens first, then the tap is passed to GravityEngineAutoTrackHelper with the grid,
     * view and position.
     */
    private void onQuickToolItemClick(AdapterView parent, View view, int position, long id) {
        TextBean item = quickToolsAdapter.getItem(position);
        openTool(item);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    private void onHotToolItemClick(AdapterView parent, View view, int position, long id) {
        TextBean item = hotToolsAdapter.getItem(position);
        openTool(item);
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Tool id 4 goes straight to the subtitle screen and returns early; all other items, including
     * null, go to ToolManager.launchTool.
     */
    private void openTool(TextBean item) {
        if (item != null && item.id == 4) {
            startActivity(new Intent(requireActivity(), VideoAddSubTitlesActivity.class));
            return;
        }
        ToolManager.launchTool(requireActivity(), this, item);
    }
}
