/*
 * Hosts the vocal separation screen: three pager tabs (link, audio and video extraction), a list
 * of example songs, and buttons for history, an intro dialog and starting a split. currentPage,
 * kept up to date by the page listener, is passed to the usage check and to SplitResultActivity as
 * the "index" extra. The activity registers on RxBus in initTitleBar and unregisters in onDestroy;
 * "refresh" events of type update_audio switch tabs. onStop stops example playback and onDestroy
 * releases AudioPlayerManager.
 */
package com.qj.aicze.aiui.activity.main;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.VocalSplitBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TabNavigatorAdapter;
import com.qj.aicze.aiui.adapter.ExampleAdapter2;
import com.qj.aicze.aiui.adapter.CommonNavigatorAdapter;
import com.qj.aicze.aiui.dialog.IntroDialog;
import com.qj.aicze.aiui.fragment.LinkExtractFragment;
import com.qj.aicze.aiui.fragment.AudioExtractFragment;
import com.qj.aicze.aiui.fragment.VideoExtractFragment;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.manager.UsageLimitChecker;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class VocalSplitActivity extends BaseVBActivity<VocalSplitBinding> implements View.OnClickListener {
    /**
     * The order must match the fragments added in initTitleBar: 0 is link, 1 is audio, 2 is video;
     * onRefresh relies on indices 1 and 2.
     */
    private String[] tabTitles = {"链接提取", "音频提取", "视频提取"};
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 to match setCurrentItem(0); only onPageSelected changes it.
     */
    int currentPage = 0;
    List<ExampleBean> examples;

    ExampleAdapter2 exampleAdapter;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleLayout.titleBar);
        getBinding().titleLayout.titleText.setText("人声分离");
        // Registered before the UI is built so refresh events can arrive; unregistered in
        // onDestroy.
        RxBus.get().register(this);
        fragments.add(new LinkExtractFragment());
        fragments.add(new AudioExtractFragment());
        fragments.add(new VideoExtractFragment());
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        getBinding().viewPager.setCurrentItem(0);
        // A limit of three keeps all three extraction fragments attached while switching tabs.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection matters here; the scroll callbacks are left empty.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //指示器
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new TabNavigatorAdapter();
        commonNavigatorAdapter.bindViewPager(getBinding().viewPager);
        commonNavigatorAdapter.setTitles(tabTitles);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        getBinding().magicIndicator.setNavigator(commonNavigator);
        // Marks tab 0 on the indicator to match the pager's initial item before bind forwards
        // later changes.
        getBinding().magicIndicator.onPageSelected(0);
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
        // The example songs come from DataManager; their playback runs through exampleAdapter and
        // is stopped in onStop.
        examples = DataManager.getInstance().getExampleSongs();
        exampleAdapter = new ExampleAdapter2(this);
        exampleAdapter.setData(examples);
        getBinding().exampleRecycler.setAdapter(exampleAdapter);
        getBinding().historyTv.setOnClickListener(this);
        getBinding().introTv.setOnClickListener(this);
        getBinding().splitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all three views, which are told apart by the clicked view's id.
        if (view.getId() == R.id.m_history_tv) {// 历史
            startActivity(new Intent(this, SplitHistoryActivity.class));
        } else if (view.getId() == R.id.m_intro_tv) {// 功能说明
            IntroDialog introDialog = new IntroDialog(this);
            introDialog.show();
        } else if (view.getId() == R.id.m_split_tv) {// 开始分离
            Utils.userTools(this, new UserToolsCallback() {
                @Override
                public void onPassed() {
                    // Both Utils.userTools and canUse(currentPage) must pass; for example, on the
                    // audio tab currentPage is 1, so the limit for 1 is checked and "index"=1 is
                    // sent. If canUse refuses, nothing is launched from here.
                    if (UsageLimitChecker.getInstance().canUse(currentPage)) {
                        Intent intent = new Intent();
                        intent.setClass(VocalSplitActivity.this, SplitResultActivity.class);
                        intent.putExtra("index", currentPage);
                        startActivity(intent);
                    }
                }
            });
        }
        // Runs for every click, including ids that match no branch.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared audio player is released when this screen is destroyed.
        AudioPlayerManager.release();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 messageEvent) {
        // Only update_audio events act: data "audio" selects tab 1, "video" selects tab 2, and
        // anything else is ignored. The handler runs on the main thread.
        if (messageEvent.type.equals("update_audio")) {
            String tag = messageEvent.getData();
            if (tag.equals("audio")) {
                getBinding().viewPager.setCurrentItem(1);
            } else if (tag.equals("video")) {
                getBinding().viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops example audio when the activity is no longer visible, so it doesn't keep playing
        // in the background.
        exampleAdapter.stopPlayback();
    }
}
