/*
 * Screen for choosing a text-to-speech anchor and adjusting playback volume and speed. initContent
 * picks the anchor id from the intent and asks TtsManager for the anchor types. When they arrive
 * it builds one AnchorFragment page per type, with a favourites page at the front, and selects the
 * current anchor's tab. The two seek bars apply each change to AudioPlayerManager as it happens.
 * Only when the user lets go of a bar is the value saved in TtsManager and a "refresh" event
 * posted on RxBus. getAnchorVolume and getSpeed expose the latest slider values.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.fragment.AnchorFragment;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.model.AnchorTypes;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDubbingActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.sb_speed)
    SeekBar mSpeedSb;
    @BindView(R.id.tv_speed)
    TextView mSpeedTv;
    @BindView(R.id.sbAnchorVolume)
    SeekBar sbAnchorVolume;
    @BindView(R.id.tvAnchorVolume)
    TextView tvAnchorVolume;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private PagerAdapter pagerAdapter;
    private String anchorId;
    private int speed = 50;
    private int anchorVolume = 50;


    AnchorTypes anchorTypes;
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Index of the page that was selected before the latest page change; it starts at 1, not 0.
     */
    private int currentPosition = 1;

    /**
     * Must run after anchorTypes is set, because it reads anchorTypes.getItems() for both the
     * titles and the pages.
     */
    private void setupViewPager() {
        fragments.clear();
        tabTitles.add("收藏");
        fragments.add(AnchorFragment.newInstance("0", anchorId));
        // Titles and fragments follow the same item order after the fixed favourites page (type
        // "0"). Tab n therefore shows item n-1; for example, 3 anchor types give 4 tabs.
        for (int i = 0; i < anchorTypes.getItems().size(); i++) {
            tabTitles.add(anchorTypes.getItems().get(i).getName());
        }
        for (int i = 0; i < anchorTypes.getItems().size(); i++) {
            fragments.add(AnchorFragment.newInstance(anchorTypes.getItems().get(i).getType(), anchorId));
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every AnchorFragment alive, so switching tabs does
        // not rebuild their views.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mSlideTab.setViewPager(mViewPager, tabTitles.toArray(new String[0]));
        // The starting tab comes from TtsManager's position for anchorId. The tab strip and the
        // pager are both set so they show the same page.
        int anchorPosition = TtsManager.getInstance().getAnchorPosition(anchorId);
        currentPosition = anchorPosition;
        mSlideTab.setCurrentTab(anchorPosition);
        mViewPager.setCurrentItem(anchorPosition);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectDubbingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dubbing;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("主播选择");
        // Falls back to "default_anchor" when there is no intent or the extra is missing or empty.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(SPUtils.CURRENT_ANCHOR_KEY))) {
            anchorId = getIntent().getStringExtra(SPUtils.CURRENT_ANCHOR_KEY);
            if (TextUtils.isEmpty(anchorId)) {
                anchorId = "default_anchor";
            }
        } else {
            anchorId = "default_anchor";
        }
        // Pages are built only inside this callback, so the pager stays empty until the anchor
        // types have loaded.
        TtsManager.getInstance().loadAnchorTypes(new TtsManager.LoadCallback<AnchorTypes>() {
            @Override
            public void onLoaded(AnchorTypes data) {
                anchorTypes = data;
                setupViewPager();
            }
        });
        //监听滚动
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshes the page being left, not the new one: moving from tab 2 to tab 3 calls
                // refreshData on tab 2, then records 3.
                Fragment item = pagerAdapter.getItem(currentPosition);
                if (item instanceof AnchorFragment) {
                    AnchorFragment anchorFragment = (AnchorFragment) item;
                    anchorFragment.refreshData();
                }
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        //Volume
        sbAnchorVolume.setProgress(TtsManager.getInstance().getAnchorVolume());
        // The local value is set from TtsManager as well as the bar, so getAnchorVolume is correct
        // even before the user touches the bar.
        anchorVolume = TtsManager.getInstance().getAnchorVolume();
        tvAnchorVolume.setText(sbAnchorVolume.getProgress() + "");
        sbAnchorVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                anchorVolume = i;
                tvAnchorVolume.setText(anchorVolume + "");
                // Every step while dragging goes straight to the player, so the user hears the
                // change live. Nothing is saved until the drag ends.
                AudioPlayerManager.setVolume(anchorVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The finished value is stored in TtsManager, and the "refresh" event tagged
                // "anchor" tells listeners that the anchor settings changed.
                TtsManager.getInstance().setAnchorVolume(anchorVolume);
                RxBus.get().post("refresh", new RefreshEvent2("anchor"));
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
            }
        });

        //SPEED
        mSpeedSb.setMin(1);
        // The minimum set just above is 1, so the speed bar never reports 0.
        mSpeedSb.setProgress(TtsManager.getInstance().getSpeed());
        speed = TtsManager.getInstance().getSpeed();
        mSpeedTv.setText(mSpeedSb.getProgress() + "");
        mSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                speed = i;
                mSpeedTv.setText(speed + "");
                // As with volume, speed is applied to the player on every step but saved only when
                // the drag ends.
                AudioPlayerManager.setSpeed(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Speed is stored and then committed with commit(true) before the refresh event is
                // posted.
                TtsManager.getInstance().setSpeed(speed);
                TtsManager.getInstance().commit(true);
                RxBus.get().post("refresh", new RefreshEvent2("anchor"));
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
            }
        });
    }


    @OnClick({R.id.m_back_iv, R.id.cancel_tv})
    public void onViewClicked(View view) {
        // Back and cancel share one path: both simply close the screen.
        switch (view.getId()) {
            case R.id.cancel_tv:
            case R.id.m_back_iv:
                finish();
                break;
        }
    }


    /**
     * Returns the last slider value, which may be newer than the value saved in TtsManager while a
     * drag is in progress.
     */
    public int getAnchorVolume() {
        return anchorVolume;
    }

    public int getSpeed() {
        return speed;
    }


}
