/*
 * Hosts two fragments in a ViewPager under a tab indicator labelled from titles, and opens
 * MovieSearchActivity with the index of the visible tab. initContent builds the pager first and
 * then a navigator adapter tied to the same pager, and ViewPagerHelper.bind keeps the indicator
 * and the pager in step.
 */
package com.qj.aicze.movie;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.CommonNavigatorAdapter;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter2;
import com.qj.aicze.widget.MyCommonNavigator;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class MovieActivity3 extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    MovieFragment movieFragment;
    UniversalTextTypeFragment textFragment;
    /**
     * Order matters: index 0 is UniversalTextTypeFragment and index 1 is MovieFragment, matching
     * titles and the index passed to the search screen.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;
    String[] titles = new String[]{"通用文案", "文案解说"};
    /**
     * Page shown on entry; 1 selects MovieFragment and is applied to both the pager and the
     * indicator.
     */
    private int defaultPage = 1;

    @Override
    protected void initContent() {
        applyImmersionBarDefault(findViewById(R.id.m_root_ll));
        setTitle("文案库");


        fragments.add(textFragment = new UniversalTextTypeFragment());
        fragments.add(movieFragment = new MovieFragment());

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the fragment count keeps both pages alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(defaultPage);

        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setSkimOver(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new TitleNavigatorAdapter2();
        commonNavigatorAdapter.setViewPager(mViewPager);
        commonNavigatorAdapter.setTitles(titles);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        mMagicIndicator.onPageSelected(defaultPage);//解决刚进去 选中tab问题
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    @OnClick({R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                Intent intent = new Intent(this, MovieSearchActivity.class);
                intent.putExtra("key_index", mViewPager.getCurrentItem());//0表示通用文案、1表示文案解说
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie3;
    }


}
