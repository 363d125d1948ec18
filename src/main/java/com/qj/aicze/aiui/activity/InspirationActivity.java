/*
 * Fetches the video categories, drops the one named "数字人", and builds one TypeFragment page per
 * remaining category, with a tab strip bound to the ViewPager. The category named "文字成片" gets a
 * page flagged for text-to-video. videoTypes, fragments and the tab titles are filled in the same
 * order, so a tab index is also a page index.
 */
package com.qj.aicze.aiui.activity;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.qj.aicze.binding.InspirationBinding;
import com.qj.aicze.aiui.adapter.BaseNavigatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TabTitleAdapter;
import com.qj.aicze.aiui.fragment.TypeFragment;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.AIVideoType;
import com.qj.aicze.network.bean.AIVideoTypeRsp;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class InspirationActivity extends BaseVBActivity<InspirationBinding> {

    /**
     * Matched by exact name; only this category's fragment is created with the text-to-video flag
     * set.
     */
    private static final String SPECIAL_TAB_NAME = "文字成片";

    private PagerAdapter pagerAdapter;
    private final List<AIVideoType> videoTypes = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    // 数字人分类不在此页展示
    private boolean isSpecialType(AIVideoType type) {
        // Null-safe; a null type is never treated as special here.
        return type != null && TextUtils.equals("数字人", type.getName());
    }

    private void loadVideoTypes() {
        // "1254" and an empty string are passed unchanged to the request.
        ApiClient2.requestResource(this, "1254", "", new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                AIVideoTypeRsp rsp = GsonUtils.jsonToBean(result, AIVideoTypeRsp.class);
                // A null or empty response leaves any existing pager as it is and only shows a
                // tip.
                if (rsp != null && rsp.getTypes() != null && !rsp.getTypes().isEmpty()) {
                    // Cleared before refilling so that a repeated load does not duplicate
                    // categories.
                    videoTypes.clear();
                    for (AIVideoType type : rsp.getTypes()) {
                        if (!isSpecialType(type)) {
                            videoTypes.add(type);
                        }
                    }
                    setupPager();
                } else {
                    showTip("分类数据为空");
                }
            }

            @Override
            public void onFailed(String errMsg) {
                showTip("分类数据加载失败");
            }
        });
    }

    private void setupPager() {
        // Titles are built in the same loop as the fragments, so tab i and page i always belong to
        // the same category.
        fragments.clear();
        ArrayList<String> titles = new ArrayList<>();
        for (AIVideoType type : videoTypes) {
            boolean isText2Video = TextUtils.equals(SPECIAL_TAB_NAME, type.getName());
            fragments.add(TypeFragment.newInstance(type.getTypeid(), isText2Video));
            titles.add(type.getName());
        }
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        // Keeps one page on each side of the current page alive.
        getBinding().viewPager.setOffscreenPageLimit(1);
        getBinding().viewPager.setAdapter(pagerAdapter);

        BaseNavigatorAdapter navigatorAdapter = new TabTitleAdapter();
        navigatorAdapter.setViewPager(getBinding().viewPager);
        navigatorAdapter.setTitles(titles);

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setAdjustMode(false);
        navigator.setAdapter(navigatorAdapter);
        getBinding().magicIndicator.setNavigator(navigator);
        // Binds the indicator to the ViewPager so that swipes and tab taps stay in sync.
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
    }

    @Override
    protected void initTitleBar() {
        Utils.setStatusBar(this, getBinding().titleBar.statusBarView);
        getBinding().titleBar.titleText.setText("灵感");
        // The pager stays empty until the category request succeeds.
        loadVideoTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
