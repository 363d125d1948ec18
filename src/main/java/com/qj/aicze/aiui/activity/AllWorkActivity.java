/*
 * Hosts a two-page work gallery, with images at index 0 and a work list at index 1, and passes
 * launch extras on to the work list so it can refresh or wait for a task. The static start helpers
 * store the tab, refresh index, show-all flag and optional task id as extras. readIntentExtras
 * copies these into fields on first creation and on every new intent, builds the pager once, then
 * selects the tab. A refresh goes straight to the fragment if its view exists; otherwise it is
 * retried after a delay and finally posted as a RxBus event.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.AllWorkBinding;
import com.qj.aicze.aiui.adapter.TitleNavigatorAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.TabTitleAdapter;
import com.qj.aicze.aiui.fragment.ImageWorkFragment;
import com.qj.aicze.aiui.fragment.WorkListFragment;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.widget.MyCommonNavigator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class AllWorkActivity extends BaseVBActivity<AllWorkBinding>  {

    /**
     * Used both as the pager adapter's behavior argument and as the index of the work-list page,
     * so changing it also moves the default page and the fragment tag lookup.
     */
    private static final int PAGER_BEHAVIOR = 1;
    private static final String EXTRA_WAIT_FOR_NEW_TASK = "waitForNewTask";
    private static final String EXTRA_WAIT_FOR_TASK_ID = "waitForTaskId";
    
    private int refreshIndex;
    private boolean showAllType;
    private boolean waitForNewTask;
    private String waitForTaskId;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private WorkListFragment workListFragment;
    private ImageWorkFragment imageFragment = new ImageWorkFragment();


    PagerAdapter pagerAdapter;
    public static void start2(Context context) {
        Intent intent = new Intent(context, AllWorkActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, AllWorkActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    public static void startWithIndex(Context context, int tabIndex, int refreshIndex) {
        Intent intent = new Intent(context, AllWorkActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("refreshIndex", refreshIndex);
        context.startActivity(intent);
    }

    public static void startShowAll(Context context) {
        Intent intent = new Intent(context, AllWorkActivity.class);
        // Starts the screen at the root of a fresh task with everything else in that task cleared,
        // and asks the work list to show all types.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("tabIndex", 0);
        intent.putExtra("refreshIndex", 0);
        intent.putExtra("showAllType", true);
        context.startActivity(intent);
    }

    public static void startWithRefresh(Context context, int tabIndex, int refreshIndex) {
        // Passes no task id, so only the wait flag is set and waitForTaskId reads back as null.
        startWaitingForTask(context, tabIndex, refreshIndex, null);
    }

    public static void startWithShowAllType(Context context, int tabIndex, int refreshIndex, boolean showAllType) {
        Intent intent = new Intent(context, AllWorkActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance on top receives the intent in
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("refreshIndex", refreshIndex);
        intent.putExtra("showAllType", showAllType);
        context.startActivity(intent);
    }

    public static void startWaitingForTask(Context context, int tabIndex, int refreshIndex, String taskId) {
        Intent intent = new Intent(context, AllWorkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("refreshIndex", refreshIndex);
        intent.putExtra(EXTRA_WAIT_FOR_NEW_TASK, true);
        // An empty id is treated like null and left out of the extras.
        if (taskId != null && !taskId.isEmpty()) {
            intent.putExtra(EXTRA_WAIT_FOR_TASK_ID, taskId);
        }
        context.startActivity(intent);
    }

    /** The forms in which the tool screens call the starters above. */
    public static void startWithTab(Context context, int tabIndex) {
        start(context, tabIndex);
    }

    public static void startWithTabAndRefresh(Context context, int tabIndex, int refreshIndex) {
        startWithRefresh(context, tabIndex, refreshIndex);
    }

    public static void start(Context context, int tabIndex, int refreshIndex) {
        startWithIndex(context, tabIndex, refreshIndex);
    }

    public static void start(Context context, int tabIndex, int refreshIndex, boolean showAllType) {
        startWithShowAllType(context, tabIndex, refreshIndex, showAllType);
    }

    private void sendRefreshEvent() {
        if (tryRefreshWorkList()) {
            return;
        }
        RefreshEvent2 refreshEvent = new RefreshEvent2("REFRESH_WORK_LIST");
        refreshEvent.setRefreshIndex(refreshIndex);
        refreshEvent.setShowAllType(showAllType);
        refreshEvent.setWaitForNewTask(String.valueOf(waitForNewTask));
        refreshEvent.setWaitForTaskId(waitForTaskId);
        RxBus.get().post("refresh", refreshEvent);
    }

    private WorkListFragment findWorkListFragment() {
        // Builds the tag a FragmentPagerAdapter gives page 1 of this ViewPager, e.g.
        // "android:switcher:42:1" for a pager with id 42. This finds the fragment the fragment
        // manager holds, which may be a different instance from the field after recreation.
        String pagerTag = "android:switcher:" + getBinding().viewPager.getId() + ":" + PAGER_BEHAVIOR;
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(pagerTag);
        if (fragmentByTag instanceof WorkListFragment) {
            return (WorkListFragment) fragmentByTag;
        }
        if (workListFragment != null && workListFragment.isAdded()) {
            return workListFragment;
        }
        return null;
    }

    private boolean tryRefreshWorkList() {
        WorkListFragment fragment = findWorkListFragment();
        // A fragment that is added but has no view yet is skipped here, which leaves the delayed
        // path or the event path to deliver the parameters.
        if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
            fragment.refreshWithParams(refreshIndex, showAllType, waitForNewTask, waitForTaskId);
            return true;
        }
        return false;
    }

    private void delayedRefresh() {
        if (tryRefreshWorkList()) {
            return;
        }
        // Gives the pager 300 ms to create the page, then tries the direct refresh once more
        // before falling back to the RxBus event.
        postDelayed(() -> sendRefreshEvent(), 300);
    }

    private int normalizeTabIndex(int tabIndex) {
        // Swaps 0 and 1 and clamps anything else into 0..1: 0 selects the work list, 1 selects the
        // images, 5 becomes 1 and -3 becomes 0.
        if (tabIndex == 0) {
            return 1;
        }
        if (tabIndex == 1) {
            return 0;
        }
        return Math.max(0, Math.min(tabIndex, 1));
    }

    private void applyIntentTab() {
        if (getIntent() == null) {
            return;
        }
        // The extra defaults to 0, which the swap turns into page 1, so a launch without a tab
        // opens the work list.
        int tabIndex = normalizeTabIndex(getIntent().getIntExtra("tabIndex", 0));
        if (tabIndex < 0 || tabIndex >= titles.size()) {
            tabIndex = 0;
        }
        getBinding().magicIndicator.onPageSelected(tabIndex);
        getBinding().viewPager.setCurrentItem(tabIndex);
        // A refresh is requested only for the work-list page, and only when a refresh index was
        // given (not the default -1) or show-all is set. Posting to the pager waits until its
        // pending layout has run.
        if (tabIndex == 1 && (refreshIndex != -1 || showAllType)) {
            getBinding().viewPager.post(() -> delayedRefresh());
        }
    }

    private void readIntentExtras() {
        refreshIndex = getIntent().getIntExtra("refreshIndex", -1);
        showAllType = getIntent().getBooleanExtra("showAllType", false);
        waitForNewTask = getIntent().getBooleanExtra(EXTRA_WAIT_FOR_NEW_TASK, false);
        waitForTaskId = getIntent().getStringExtra(EXTRA_WAIT_FOR_TASK_ID);
        // The pager is built only once; later intents reuse the existing fragments and only change
        // the selected tab and the refresh parameters.
        if (pagerAdapter == null) {
            setupPager();
        }
        applyIntentTab();
    }

    @Override
    protected void initTitleBar() {
        RxBus.get().register(this);
        applyStatusBarImmersionBase(getBinding().workTipsLl, true, false);
        setTitleText("我的作品");
        readIntentExtras();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes readIntentExtras read the new extras rather than those
        // from the first launch.
        setIntent(intent);
        readIntentExtras();
    }

    private void setupPager() {
        fragments.clear();
        titles.clear();
        if (workListFragment == null) {
            // The work-list fragment gets the extras present when it is first created; later
            // extras reach it through refreshWithParams.
            workListFragment = WorkListFragment.newInstance(refreshIndex, showAllType, waitForNewTask, waitForTaskId);
        }
        titles.add("图片");
        titles.add("视频");
        fragments.add(imageFragment);
        fragments.add(workListFragment);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), PAGER_BEHAVIOR);
        pagerAdapter.setFragments(fragments);
        getBinding().viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages alive while the user switches tabs.
        getBinding().viewPager.setOffscreenPageLimit(fragments.size());
        MyCommonNavigator commonNavigator = new MyCommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSkimOver(true);
        TitleNavigatorAdapter tabTitle = new TabTitleAdapter();
        tabTitle.attachViewPager(getBinding().viewPager);
        tabTitle.setTitles(titles);
        commonNavigator.setAdapter(tabTitle);
        getBinding().magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(getBinding().magicIndicator, getBinding().viewPager);
        getBinding().magicIndicator.onPageSelected(PAGER_BEHAVIOR);
        getBinding().viewPager.setCurrentItem(PAGER_BEHAVIOR);
    }

}
