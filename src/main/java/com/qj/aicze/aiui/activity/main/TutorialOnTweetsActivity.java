/*
 * Builds a tabbed pager of tutorial categories, with one TutorialOnTweetsFragment per category.
 * loadExamples first looks in CacheManager; otherwise it posts request "1204", unwraps the
 * BaseNetBean list, caches it and calls setupTabs. setupTabs appends a title and a fragment per
 * category, then wires the ViewPager, PagerAdapter, title adapter and MagicIndicator together.
 */
package com.qj.aicze.aiui.activity.main;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.TutorialOnTweetsBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.fragment.TutorialOnTweetsFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.HomeExampleBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.widget.MyCommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialOnTweetsActivity extends BaseVBActivity<TutorialOnTweetsBinding> {
    /**
     * Holds the category list, replaced by either the cached or the freshly parsed result.
     */
    private List<HomeExampleBean> tweetExamples = new ArrayList<>();
    private PagerAdapter pagerAdapter = null;
    private MyCommonNavigator navigator = null;
    private TitleNavigatorAdapter titleAdapter = null;
    /**
     * tabNames and fragments run in parallel: index i holds the title and fragment of the same
     * category. setupTabs only appends, so each call adds more entries.
     */
    List<String> tabNames = new ArrayList<>();
    ArrayList<Fragment> fragments = new ArrayList<>();

    private void setupTabs(List<HomeExampleBean> tweetExamples) {
        for (HomeExampleBean tweetExample : tweetExamples) {
            tabNames.add(tweetExample.getName());
            fragments.add(TutorialOnTweetsFragment.newInstance(tweetExample.getId()));
        }
        titleAdapter = new TitleNavigatorAdapter();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        navigator = new MyCommonNavigator(this);
        navigator.setAdjustMode(false);

        // 初始化ViewPager
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the category count, so with five categories all five
        // fragments stay alive once created.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        getBinding().viewPager.setCurrentItem(0);

        // 绑定标题适配器
        titleAdapter.bindViewPager(getBinding().viewPager);
        // Titles share indices with the pager's fragments, so a tapped title selects the matching
        // page.
        titleAdapter.setTitleList(tabNames);
        navigator.setAdapter(titleAdapter);
        // The indicator is told that page 0 is selected, to match setCurrentItem(0);
        // ViewPagerHelper.bind then forwards later page changes.
        getBinding().magicIndicator.setNavigator(navigator);
        // 初始选中第一项
        getBinding().magicIndicator.onPageSelected(0);
        // 绑定指示器和ViewPager
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }

    private void loadExamples() {
        // 优先使用缓存的分类数据
        tweetExamples = (List<HomeExampleBean>) CacheManager.get("1024");
        // A cache hit builds the tabs directly and skips the network request; the cached object is
        // cast unchecked to the category list type.
        if (tweetExamples != null){
            setupTabs(tweetExamples);
            return;
        }
        Map<String, String> paramMap = new HashMap<>();

        ApiClient2.post(BaseApplication.getInstance(),
                "1204", GsonUtils.beanToJson(paramMap), new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.info(result);
                        // The TypeToken keeps the generic type, so Gson builds HomeExampleBean
                        // items rather than generic maps.
                        BaseNetBean<List<HomeExampleBean>> baseNetBean = GsonUtils.buildGson().fromJson(result,
                                new TypeToken<BaseNetBean<List<HomeExampleBean>>>() {
                                }.getType());
                        tweetExamples = baseNetBean.getData();
                        // The parsed list is stored in CacheManager.cache before the tabs are
                        // built from it.
                        CacheManager.cache.put("1024", tweetExamples);
                        setupTabs(tweetExamples);

                    }

                    @Override
                    public void onFailed(String errorMessage) {

                    }

                    @Override
                    public void onFailed(String loginCode, String loginCodeMsg) {

                    }
                });
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleLayout.titleBar);
        setTitleText("推文教程");
        // Tab building runs here, after the title bar is styled, either immediately from the cache
        // or later from the network callback.
        loadExamples();
    }
}
