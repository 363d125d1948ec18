/*
 * Long-text writing screen with a writing page and a history page held in a ViewPager2 that users
 * cannot swipe. initContent must call initViews first, because the ImmersionBar chain and the
 * title texts use the views it finds; setupViewPager then attaches both fragments. Page changes
 * come only from the public setCurrentPage.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.WriteTabsAdapter;
import com.qj.aicze.aiui.fragment.LongTextHistoryFragment;
import com.qj.aicze.aiui.fragment.LongTextWriteFragment;

import java.util.ArrayList;

/**
 * 长文本写作Activity
 */
public class LongTextWriteActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView rightView;
    private ViewPager2 viewPager;
    private View historyView;
    private View backView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_text_write;
    }

    @Override
    protected void initContent() {
        // Must come before the ImmersionBar chain, which receives rootLayout.
        initViews();
        // Initialize ImmersionBar
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
        RxBus.get().register(this);
        titleView.setText("长文本写作");
        rightView.setText("历史记录");
        setupViewPager();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.m_root_ll);
        titleView = findViewById(R.id.m_title_tv);
        rightView = findViewById(R.id.m_right_tv);
        viewPager = findViewById(R.id.viewPager);
        backView = findViewById(R.id.m_back_iv);
        // Uses the same id as rightView, so the 历史记录 text and the history click handler sit on one
        // view.
        historyView = findViewById(R.id.m_right_tv);
        backView.setOnClickListener(view -> onBackClick(view));
        // Opens HistoryRecordsActivity, not the history page of this pager.
        historyView.setOnClickListener(view -> onHistoryClick(view));
    }

    private void onHistoryClick(View view) {
        Intent intent = new Intent(LongTextWriteActivity.this, HistoryRecordsActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void setupViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(LongTextWriteFragment.newInstance());
        // Page 0 is writing and page 1 is history; setCurrentPage indexes follow this order.
        fragments.add(LongTextHistoryFragment.newInstance());

        WriteTabsAdapter adapter = new WriteTabsAdapter(
                getSupportFragmentManager(),
                getLifecycle(),
                fragments
        );
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments created, so switching pages does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        // Disable ViewPager swipe
        viewPager.setUserInputEnabled(false);
    }

    @Override
    public void onBackPressed() {
        finish();
        exitWithAnimation();
    }

    private void onBackClick(View view) {
        // Sends the toolbar back button through the same path as the system back key, then records
        // the click.
        onBackPressed();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Switches the pager to the given page with a smooth scroll.
     */
    public void setCurrentPage(int pos) {
        // Animated switch. ViewPager2 clamps pos into 0..1 here, so an out-of-range value lands on
        // the nearest page.
        viewPager.setCurrentItem(pos, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
