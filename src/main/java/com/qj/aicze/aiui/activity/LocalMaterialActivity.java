/*
 * Hosts the local material library as a single titled tab over a ViewPager and ties the shared
 * video player to this screen's lifecycle. initContent builds the one MaterialListFragment page
 * and attaches the tab strip. The back, pause, resume and destroy overrides forward to
 * GSYVideoManager, so playback started inside the page follows the activity.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.fragment.MaterialListFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

/**
 * 本地素材 Activity
 */
public class LocalMaterialActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    LinearLayout mRootLl;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private PagerAdapter adapter;
    /**
     * Must have as many entries as mFragments, because SlidingTabLayout.setViewPager with titles
     * rejects a count mismatch.
     */
    private String[] titles = {"素材库"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Launches this screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LocalMaterialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_material;
    }

    @Override
    protected void initContent() {
        setTitleOnly("本地素材");
        applyImmersionBarDefault(mRootLl);
        
        mFragments.add(MaterialListFragment.newInstance("1"));
        
        adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setFragments(mFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Called after the adapter is set, because the tab layout reads the page count from it.
        mSlideTab.setViewPager(mViewPager, titles);
    }

    @Override
    public void onBackPressed() {
        // When a video is in full-screen, back returns it to its normal view and is consumed, so
        // the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player after the activity's own teardown.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
