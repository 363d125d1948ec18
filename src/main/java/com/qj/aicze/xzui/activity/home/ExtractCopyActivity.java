/*
 * Screen with two tabs, link-to-text and video-to-text, each a fragment held in a ViewPager under
 * a NavigationTabStrip. start passes the tab index as the "index" extra; initView reads it, builds
 * the pager and selects that tab.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.fragment.ExtractCopyLinkFragment;
import com.qj.aicze.xzui.fragment.ExtractCopyVideoFragment;
import com.qj.baseutils.widget.NavigationTabStrip;

import java.util.ArrayList;

public class ExtractCopyActivity extends AudioBaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.nts_top)
    NavigationTabStrip tab;

    private int startIndex = 0;
    private String[] tabTitles = new String[]{"链接转文字","视频转文字"};

    ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * Opens this screen on the given tab; 0 is the link tab and 1 the video tab, following the
     * order fragments are added in initView.
     */
    public static void start(int index,Context context){
        Intent intent = new Intent(context,ExtractCopyActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @OnClick(R.id.m_back_iv)
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        // Falls back to the first tab when the extra is missing.
        startIndex = getIntent().getIntExtra("index",0);
        mTitleTv.setText("文案提取");
        Utils.setStatusBar(this, mRootLl);

        // Order must match tabTitles, since the strip labels pages by position.
        fragments.add(new ExtractCopyLinkFragment());
        fragments.add(new ExtractCopyVideoFragment());

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        tab.setTitles(tabTitles);
        tab.setTypeface(Typeface.SANS_SERIF);
        // The strip is bound at page 0; the pager moves to startIndex only after binding, so the
        // strip can follow that change.
        tab.setViewPager(mViewPager, 0);
        tab.setStripType(NavigationTabStrip.StripType.POINT);
        tab.setActiveColor(Color.parseColor("#333333"));
        tab.setInactiveColor(Color.parseColor("#949494"));

        mViewPager.setCurrentItem(startIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }
}
