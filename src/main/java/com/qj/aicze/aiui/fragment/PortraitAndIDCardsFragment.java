/*
 * Shows a tabbed pager of example lists. It loads either portrait card categories or ID photo
 * templates, depending on the int passed under "key". Each returned category becomes one
 * ExampleListFragment page. The category's item list is parked in CacheManager under a
 * per-instance key, so the child page receives only that key. The keys are tracked in cacheKeys
 * and removed before every rebuild and again in onDestroy. Views must be bound in onCreateView
 * before initData runs, because both loaders end by configuring mExampleVp and mExampleMi.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.adapter.ExampleTitleAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.PortraitAndIDCardsResult;
import com.qj.aicze.widget.MyCommonNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * AI人像和证件照合并
 */
public class PortraitAndIDCardsFragment extends BaseFragment {
    /**
     * Tab strip above the pager. Its navigator is replaced on every successful load.
     */
    @BindView(R.id.example_mi)
    MagicIndicator mExampleMi;
    @BindView(R.id.example_vp)
    ViewPager mExampleVp;
    /**
     * These three are null until the first successful response, and each later response replaces
     * all three with fresh instances.
     */
    private PagerAdapter pagerAdapter = null;
    private MyCommonNavigator navigator = null;
    private ExampleTitleAdapter navigatorAdapter = null;

    /**
     * Read from the arguments in initData. It keeps Java's default of 0 when no arguments were
     * set.
     */
    int pageType;

    private static final String CACHE_KEY_PREFIX = "portrait_and_id_cards_list_";
    /**
     * The keys this fragment has currently written into CacheManager, kept so that exactly those
     * entries can be removed later.
     */
    private final List<String> cacheKeys = new ArrayList<>();

    private void initData() {
        if (getArguments() != null) {
            pageType = getArguments().getInt("key");
        }
        // With saving disabled, the pager neither stores nor restores its own view state. The page
        // shown always comes from the setCurrentItem calls below.
        mExampleVp.setSaveEnabled(false);
        mExampleVp.setSaveFromParentEnabled(false);

        // Only TYPE_GENERATE and TYPE_PREVIEW trigger a request; any other value leaves the pager
        // without an adapter.
        if (pageType == AIDrawResultActivity.TYPE_GENERATE) {
            loadPortraitCards();
        }
        if (pageType == AIDrawResultActivity.TYPE_PREVIEW) {
            loadIdCards();
        }
    }

    /**
     * The type is passed through arguments rather than a constructor, so the fragment can be
     * recreated with its arguments intact.
     */
    public static PortraitAndIDCardsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("key", type);
        PortraitAndIDCardsFragment fragment = new PortraitAndIDCardsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadPortraitCards() {
        DataManager.getInstance().requestPortraitIdCards(new ResultCallback<List<PortraitAndIDCardsResult>>() {
            @Override
            public void onSuccess(List<PortraitAndIDCardsResult> list) {
                // The rebuild goes through post rather than touching views directly inside the
                // network callback.
                post(() -> fillViews(list));
            }

            @Override
            public void onError(String errMsg) {
                showToast(errMsg);
            }

            private void fillViews(List<PortraitAndIDCardsResult> list) {
                // The response can arrive after the fragment has left its activity.
                // getChildFragmentManager and requireContext below would fail on a fragment that
                // is not added.
                if (!isAdded() || getActivity() == null || isDetached()) {
                    return;
                }
                // Keys are rebuilt by index, so clearing first matters when the new list is
                // shorter. For example, 5 old categories and 3 new ones: entries _3 and _4 would
                // otherwise stay in the cache.
                clearCachedLists();

                List<String> navigatorTitles = new ArrayList<>();
                ArrayList<Fragment> fragments = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    PortraitAndIDCardsResult result = list.get(i);
                    // For example, pageType 1, hash 12345 and index 2 give
                    // "portrait_and_id_cards_list_1_12345_2". The hash ties the keys to this
                    // fragment instance.
                    String cacheKey = buildCacheKey(i);
                    CacheManager.instance.put(cacheKey, result.getList());
                    cacheKeys.add(cacheKey);
                    navigatorTitles.add(result.getName());
                    // An empty response list yields no pages and no titles, so the indicator and
                    // pager come up empty.
                    fragments.add(ExampleListFragment.create(cacheKey, pageType));
                }

                navigatorAdapter = new ExampleTitleAdapter();
                // Only the visible page is moved to RESUMED; neighbouring pages the adapter keeps
                // alive stay STARTED.
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                navigator = new MyCommonNavigator(requireContext());

                pagerAdapter.setFragments(fragments);
                mExampleVp.setAdapter(pagerAdapter);
                // Keeps one page on each side of the current one alive.
                mExampleVp.setOffscreenPageLimit(1);
                mExampleVp.setCurrentItem(0);

                // Binding the title adapter to the pager lets a tapped title switch pages.
                // onPageSelected(0) then syncs the indicator with item 0, and ViewPagerHelper.bind
                // forwards later pager scrolls to it.
                navigatorAdapter.bindViewPager(mExampleVp);
                navigatorAdapter.setTitles(navigatorTitles);
                navigator.setAdapter(navigatorAdapter);
                mExampleMi.setNavigator(navigator);
                mExampleMi.onPageSelected(0);
                navigator.setSkimOver(true);
                ViewPagerHelper.bind(mExampleMi, mExampleVp);
            }
        });
    }

    private void loadIdCards() {
        // Same rebuild as loadPortraitCards, fed by the ID photo template request instead.
        DataManager.getInstance().requestIdPhotoTemplates(new ResultCallback<List<PortraitAndIDCardsResult>>() {
            @Override
            public void onSuccess(List<PortraitAndIDCardsResult> list) {
                post(() -> fillViews(list));
            }

            @Override
            public void onError(String errMsg) {
                showToast(errMsg);
            }

            private void fillViews(List<PortraitAndIDCardsResult> list) {
                if (!isAdded() || getActivity() == null || isDetached()) {
                    return;
                }
                clearCachedLists();

                List<String> navigatorTitles = new ArrayList<>();
                ArrayList<Fragment> fragments = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    PortraitAndIDCardsResult result = list.get(i);
                    String cacheKey = buildCacheKey(i);
                    CacheManager.instance.put(cacheKey, result.getList());
                    cacheKeys.add(cacheKey);
                    navigatorTitles.add(result.getName());
                    fragments.add(ExampleListFragment.create(cacheKey, pageType));
                }

                navigatorAdapter = new ExampleTitleAdapter();
                pagerAdapter = new PagerAdapter(getChildFragmentManager(), androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                navigator = new MyCommonNavigator(requireContext());

                pagerAdapter.setFragments(fragments);
                mExampleVp.setAdapter(pagerAdapter);
                mExampleVp.setOffscreenPageLimit(1);
                mExampleVp.setCurrentItem(0);

                navigatorAdapter.bindViewPager(mExampleVp);
                navigatorAdapter.setTitles(navigatorTitles);
                navigator.setAdapter(navigatorAdapter);
                mExampleMi.setNavigator(navigator);
                mExampleMi.onPageSelected(0);
                navigator.setSkimOver(true);
                ViewPagerHelper.bind(mExampleMi, mExampleVp);
            }
        });
    }

    /**
     * Combines prefix, page type, this instance's hashCode and the category index.
     */
    private String buildCacheKey(int index) {
        return CACHE_KEY_PREFIX + pageType + "_" + hashCode() + "_" + index;
    }

    /**
     * Removes every entry this fragment put into CacheManager and forgets the keys. With no keys
     * recorded it does nothing.
     */
    private void clearCachedLists() {
        for (String cacheKey : cacheKeys) {
            CacheManager.instance.remove(cacheKey);
        }
        cacheKeys.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the layout's root view are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_ai_portrait, null);
        ButterKnife.bind(this, view);
        // Registered before initData and unregistered only in onDestroy, so onRefresh can arrive
        // until the fragment itself is destroyed.
        RxBus.get().register(this);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Drops the cached category lists so they do not outlive the fragment that created them.
        clearCachedLists();
    }

    //监听选择项更改事件
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(RefreshEvent2 event) {
        // Events with any other key are ignored. ViewPager clamps the position to the adapter's
        // range, so an out-of-range index lands on the first or last page.
        if (event.key.equals("DRAW_INDEX")) {
            int position = event.position;
            mExampleVp.setCurrentItem(position);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empties the bundle after super has written to it, so values saved at this point are not
        // handed back on recreation.
        outState.clear();
    }
}
