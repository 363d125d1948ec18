/*
 * Two-tab screen of the text extraction: tab 0 takes a share link, tab 1 an audio or video file.
 * The callers pass the tab to open first under "key".
 */
package com.qj.aicze.aiui.extract;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.NavigationTabStrip;

import java.util.ArrayList;

public class ExtractCopyActivity extends AudioBaseActivity {

    private final String[] tabTitles = new String[]{"链接转文字", "音视频转文字"};

    @Override
    protected void initContent() {
        ((TextView) findViewById(R.id.m_title_tv)).setText("文案提取");
        Utils.setStatusBar(this, findViewById(R.id.m_root_ll));

        // The fragment order matches tabTitles and the "key" values.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ExtractCopyLinkFragment());
        fragments.add(new ExtractCopyVideoFragment());

        ViewPager viewPager = findViewById(R.id.vp);
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        NavigationTabStrip tab = findViewById(R.id.nts_top);
        tab.setTitles(tabTitles);
        tab.setTypeface(Typeface.SANS_SERIF);
        tab.setViewPager(viewPager, 0);
        tab.setStripType(NavigationTabStrip.StripType.POINT);
        tab.setActiveColor(Color.parseColor("#333333"));
        tab.setInactiveColor(Color.parseColor("#949494"));
        viewPager.setCurrentItem(getIntent().getIntExtra("key", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_copy;
    }
}
