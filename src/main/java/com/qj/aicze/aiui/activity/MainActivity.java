/*
 * Hosts the app's four-tab main screen: a ViewPager of four fragments under a custom bottom bar.
 * Clicks, page swipes, the "HOME_INDEX" bus event and new intents all go through selectTab, which
 * redraws the bar's icons, labels and underline marks and moves the pager. initContent builds the
 * pager, keeps per-day and first-activation records in shared preferences, and hands slower
 * startup work to scheduleInit, which posts doInit once on the shared handler. The first onResume
 * posts checkVersion on that same handler. onDestroy clears the handler, and both deferred tasks
 * also return early if the activity is finishing.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.AppState;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogUtil;
import com.qj.aicze.aiui.fragment.AiDrawFragment;
import com.qj.aicze.aiui.fragment.MineFragment;
import com.qj.aicze.aiui.fragment.HomeJaneFragment;
import com.qj.aicze.aiui.fragment.ChatFragment;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AdManager;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VersionChecker;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;
import com.qj.baseutils.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnAlertListener;
import com.xiaomi.gamecenter.appjoint.OnInitProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;

import logging.core.util.Logger;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements OnAlertListener {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.m_home_iv)
    ImageView mHomeIv;
    @BindView(R.id.m_home_bottom_iv)
    ImageView mHomeBottomIv;
    @BindView(R.id.m_home_tv)
    TextView mHomeTv;
    @BindView(R.id.m_play_iv)
    ImageView mPlayIv;
    @BindView(R.id.m_play_bottom_iv)
    ImageView mPlayBottomIv;
    @BindView(R.id.m_play_tv)
    TextView mPlayTv;
    @BindView(R.id.m_chat_iv)
    ImageView mChatIv;
    @BindView(R.id.m_chat_bottom_iv)
    ImageView mChatBottomIv;
    @BindView(R.id.m_chat_tv)
    TextView mChatTv;
    @BindView(R.id.m_mine_iv)
    ImageView mMineIv;
    @BindView(R.id.m_mine_bottom_iv)
    ImageView mMineBottomIv;
    @BindView(R.id.m_mine_tv)
    TextView mMineTv;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;

    /**
     * Set up in initContent with the pager's adapter.
     */
    PagerAdapter pagerAdapter;
    /**
     * Holds the four tab fragments in tab order (home, play, chat, mine); an index into this list
     * is the same position used by selectTab and the bottom bar.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected tab, 0 to 3; updated only by selectTab and used as the
     * pager's first page in initContent.
     */
    int currentIndex = 0;
    /**
     * Path of the first picked media item, passed on to CropActivity in onActivityResult.
     */
    String imagePath;


    /**
     * Assigned anew each time checkVersion runs, which onResume limits to the first resume.
     */
    VersionChecker versionChecker;
    /**
     * Set on the first onResume, so the version check is posted only once per activity instance.
     */
    private boolean hasResumed;
    /**
     * Guards scheduleInit so doInit is posted at most once per instance.
     */
    private boolean initScheduled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Maps each bottom-bar container to its tab position, in the same order as the fragments list,
     * so a click and a swipe reach the same page.
     */
    @OnClick({R.id.m_home_ll, R.id.m_play_ll, R.id.m_chat_ll, R.id.m_mine_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_home_ll:
                selectTab(0);
                break;
            case R.id.m_play_ll:
                selectTab(1);
                break;
            case R.id.m_chat_ll:
                selectTab(2);
                break;
            case R.id.m_mine_ll:
                selectTab(3);
                break;
        }
    }

    /**
     * Runs on the "init_sdcard" bus event and repeats the ad load that doInit also performs at
     * startup.
     */
    private void initSdcard() {
        AdManager.getInstance(this).loadAd("",null);
    }

    /**
     * Runs on a ThreadManager worker thread from doInit. The cache directory is always created.
     * The second directory, the UserManager instance and the VIP refresh happen only when the
     * external-storage management permission is granted.
     */
    private void initStorage() {
        Utils.createCacheDirectory();
        if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            Utils.createDirectory();
            UserManager.getInstance();
            VipManager.getInstance().refreshVip(null);
        }
    }



    /**
     * Acts only for the "xiaomi2" channel. It sets up the Xiaomi game-center SDK, logs the init
     * result, switches off the SDK's own toasts and dialogs and sends its alerts to onAlert.
     * AppState.channel must already hold the channel when initContent calls this; a channel filled
     * in later by initContent or onRefresh does not run it again.
     */
    private void initMiSdk() {
        if (!"xiaomi2".equals(AppState.channel)) {
            return;
        }
        MiCommplatform.setApplication(BaseApplication.getInstance());
        MiAppInfo info = new MiAppInfo();
        info.setAppId("null");
        info.setAppKey("null");
        MiCommplatform.Init(this, info, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(int code, @Nullable String message) {
                // -2001 is treated as a successful init
                if (code != -2001) {
                    Logger.log("初始化失败(请检查是否已配计费):" + message);
                } else {
                    Logger.log("初始化成功");
                }
            }
        });

        //禁用SDK提示功能
        MiCommplatform.getInstance().setToastDisplay(false);

        //禁用SDK弹框提示
        MiCommplatform.getInstance().setAlertDialogDisplay(false);

        // With the SDK's toasts and dialogs off, its alerts arrive here instead, and onAlert only
        // logs them.
        MiCommplatform.getInstance().setOnAlertListener(this);

    }

    /**
     * The one place that changes the visible tab: it sets currentIndex, restyles all four bar
     * items from the single position and switches the pager without animation. Position 2 is
     * refused while the "protectionMinors" preference is non-empty. In that case a message dialog
     * is shown, the pager is put back on currentIndex, and currentIndex and the bar are left as
     * they were.
     */
    private void selectTab(int position) {
        if (position == 2) {
            String protectionMinors = (String) SPUtils.get("protectionMinors", "");
            if (!StringUtil.isEmpty(protectionMinors)) {
                DialogUtil.showMessageDialog(this, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {

                    }

                    @Override
                    public void onDialogCancel() {

                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                mViewPager.setCurrentItem(currentIndex, false);
                return;
            }
        }
        // Focus is cleared and the keyboard hidden before switching, so an input on the old page
        // does not keep the soft keyboard open over the new one.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        hideSoftInput(this);

        // A page may have hidden the bar through setBottomBarVisible; every tab change shows it
        // again.
        setBottomBarVisible(true);
        currentIndex = position;
        // An item counts as selected when its index equals position. For example, position 1 makes
        // only the play label bold in title_color, with the selected icon and a visible underline.
        // The other three get third_color, normal weight, the unselected icon and GONE.
        mHomeTv.setTextColor(getResources().getColor(position == 0 ? R.color.title_color : R.color.third_color));
        mHomeTv.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        mHomeIv.setImageResource(position == 0 ? R.mipmap.m_new_home_select : R.mipmap.m_new_home_unselect);
        mHomeBottomIv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        mPlayTv.setTextColor(getResources().getColor(position == 1 ? R.color.title_color : R.color.third_color));
        mPlayTv.setTypeface(null, position == 1 ? Typeface.BOLD : Typeface.NORMAL);
        mPlayIv.setImageResource(position == 1 ? R.mipmap.m_new_play_select : R.mipmap.m_new_play_unselect);
        mPlayBottomIv.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        mChatTv.setTextColor(getResources().getColor(position == 2 ? R.color.title_color : R.color.third_color));
        mChatTv.setTypeface(null, position == 2 ? Typeface.BOLD : Typeface.NORMAL);
        mChatIv.setImageResource(position == 2 ? R.mipmap.m_new_chat_select : R.mipmap.m_new_chat_unselect);
        mChatBottomIv.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        mMineTv.setTextColor(getResources().getColor(position == 3 ? R.color.title_color : R.color.third_color));
        mMineTv.setTypeface(null, position == 3 ? Typeface.BOLD : Typeface.NORMAL);
        mMineIv.setImageResource(position == 3 ? R.mipmap.m_new_mine_select : R.mipmap.m_new_mine_unselect);
        mMineBottomIv.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        // false skips the scroll animation; when reached from onPageSelected the pager is already
        // on this item.
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Posts doInit 300 ms later on the activity's handler, at most once thanks to initScheduled.
     * The lambda captures both flags, so doInit sees the values initContent worked out.
     */
    private void scheduleInit(boolean isFirstLaunch, boolean refreshAccountToken) {
        if (initScheduled) {
            return;
        }
        initScheduled = true;
        handler.postDelayed(() -> doInit(isFirstLaunch, refreshAccountToken), 300);
    }

    /**
     * Does nothing if the activity is finishing or destroyed by the time the post runs. Storage
     * setup goes to a worker thread, while the ad load and access-token setup run here on the main
     * thread. LoginManager.init runs only on first activation, and refresh only when initContent
     * set refreshAccountToken.
     */
    private void doInit(boolean isFirstLaunch, boolean refreshAccountToken) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ThreadManager.getInstance().execute(() -> {
            initStorage();
        });
        AdManager.getInstance(this).loadAd("",null);
        Utils.initAccessToken();
        if (isFirstLaunch) {
            LoginManager.getInstance().init(this);
        }
        if (refreshAccountToken) {
            LoginManager.getInstance().refresh(this);
        }
        onInitFinished();
    }

    /**
     * Posted from the first onResume. If the VersionChecker reports the version invalid, a dialog
     * offers to exit the process. start(1) is called either way.
     */
    private void checkVersion() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        versionChecker = new VersionChecker(this);
        if (!versionChecker.isValid()) {
            DialogUtil.showMessageDialog(MainActivity.this, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onDialogConfirm() {
                    System.exit(0); // 直接退出应用
                }

                @Override
                public void onDialogCancel() {
                }
            }, getString(R.string.invalid_version));
        }
        versionChecker.start(1);
    }

    private void onInitFinished() {
    }

    /**
     * Runs its steps in this order: status bar and bus setup, the Xiaomi SDK, the pager,
     * first-activation detection, the once-per-day reset and the retention check, the deferred
     * init, and last Utils.goLoginNoReturn.
     */
    @Override
    protected void initContent() {
        setTitleOnly("首页");
        ImmersionBar.with(this).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).navigationBarDarkIcon(false).init();
        RxBus.get().register(this);
        initMiSdk();

        fragments.add(new HomeJaneFragment());
        fragments.add(new AiDrawFragment());
        fragments.add(new ChatFragment());
        fragments.add(new MineFragment());
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible fragment to the resumed
        // state; off-screen tabs stay started but not resumed.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the fragment count (4) keeps every tab's fragment alive once
        // created, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes also go through selectTab, so the bar, currentIndex and the minors check
                // follow the pager.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Logger.log(!FileUtil.isExistFolder(CommonConfig.getConfPath()));
        // first becomes true only when the config folder is missing and the "active" preference
        // was never set. The preference is written at once, so later launches get false even if
        // the folder is still missing.
        boolean first = false;
        if (!FileUtil.isExistFolder(CommonConfig.getConfPath())) {
            //激活
            boolean active = (Boolean) SPUtils.get("active", false);
            Logger.log(active);
            if (!active) {
                SPUtils.put("active", true);
                first = true;
            }
        }

        //每日初始化
        String isFirst = CommonSetting.instance().getIsTodayFirst();
        // Today's date as yyyy-MM-dd, formatted from the millisecond clock divided by 1000.
        String currentDate = TimestampUtils.format(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        // Runs on the first launch with a new date: it resets the coupon flags and daily counters
        // and stores the date. For example, launches at 09:00 and 18:00 on the same date reset
        // only at 09:00.
        if (!currentDate.equals(isFirst)) {
            SPUtils.put("ShowCoupou", false);
            SPUtils.put("vip_coupon", "");
            SPUtils.put("RemoveWatermark", 0);
            SPUtils.put("RemoveCopyExtraction", 0);
            CommonSetting.instance().setIsTodayFirst(currentDate);
        }

        // 留存初始化
        boolean refreshAccountToken = false;
        // When the stored value is "0", it is replaced by today's date and no refresh happens. Any
        // other value that differs from today sets refreshAccountToken for doInit and fills
        // AppState.channel first if it is empty.
        String retainFirst = CommonSetting.instance().getIsRetainFirst();
        if (!currentDate.equals(retainFirst)) {
            if (retainFirst.equals("0")) {
                CommonSetting.instance().setIsRetainFirst(currentDate);
            } else {
                refreshAccountToken = true;
                if (StringUtil.isEmpty(AppState.channel)) {
                    String appChannel = Utils.getAppChannel();
                    AppState.channel = appChannel;
                }
            }
        }

        // Defer heavy startup work.
        scheduleInit(first, refreshAccountToken);

        Utils.goLoginNoReturn(this);
    }

    /**
     * Receives RefreshEvent2 on the main thread for the "refresh" tag and acts on event.key.
     * "init_sdcard" reloads the ad. "login" logs in through LoginManager only if UserManager
     * already reports a logged-in user, filling AppState.channel first when it is empty.
     * "HOME_INDEX" switches to event.tabIndex. Other keys are ignored.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        String key = event.key;
        if (key.equals("init_sdcard")) {
            initSdcard();
        } else if (key.equals("login")) {
            if (UserManager.getInstance().isLoggedIn()) {
                if (StringUtil.isEmpty(AppState.channel)) {
                    String appChannel = Utils.getAppChannel();
                    AppState.channel = appChannel;
                }
                LoginManager.getInstance().login(this);
            }
        } else if (key.equals("HOME_INDEX")) {
            selectTab(event.tabIndex);
        }
    }

    /**
     * Public so that pages can hide or show the bar; the null check covers calls made while the
     * bound field is null. After the visibility change the parent and the bar are laid out and
     * redrawn again. bringToFront moves the bar to the end of its parent's drawing order, so it is
     * drawn over its siblings.
     */
    public void setBottomBarVisible(boolean visible) {
        LinearLayout layout = mBottomLl;
        if(layout == null) return;
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.requestLayout();
            parent.invalidate();
        }
        layout.bringToFront();
        layout.requestLayout();
        layout.invalidate();
    }

    /**
     * Result list from the media picker, kept in a field after onActivityResult.
     */
    ArrayList<Media> selectedMedia;

    /**
     * For request code 66, the path of the first "select_result" item is opened in CropActivity.
     * An empty list does nothing, and a missing data intent shows an error toast. Other request
     * codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 66:
                if (data != null) {
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        imagePath = selectedMedia.get(0).path;
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, CropActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        startActivity(intent);
                    }
                } else {
                    showToast("视频文件出错，请重新选择文件！");
                }
                break;

        }
    }

    /**
     * Analytics resume is reported on every resume; the version check is posted 800 ms later, and
     * only on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!hasResumed) {
            hasResumed = true;
            handler.postDelayed(this::checkVersion, 800);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Shared by scheduleInit and onResume for delayed work. It is created on the main thread with
     * the activity, so its posts run there, and onDestroy clears it.
     */
    Handler handler = new Handler(); //创建handler对象

    //记录上一次按退出键的时间
    private long lastBackPressTime = 0;

    /**
     * Press back twice to exit. The first press, or any press more than 2000 ms after the last
     * recorded one, shows a hint and restarts the window; a press inside the window finishes the
     * activity. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only
     * show the hint twice.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(this, "再按一次退出程序");
        } else {
            finish();
        }
    }

    /**
     * Clearing every pending callback keeps a posted doInit or checkVersion from running after
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
         handler.removeCallbacksAndMessages(null);
    }

    /**
     * Bringing the running activity forward with an "index" extra switches tabs; without the extra
     * it goes to tab 0. The minors check in selectTab still applies.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra("index",0);
        selectTab(index);
        mViewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * Only logs the SDK alert as code and message, adding extra after a bar when it is non-empty.
     */
    @Override
    public void onAlert(int code, @Nullable String message, @Nullable String extra) {
        String info = "返回代码:" + code + "\n返回信息:" + message;
        info = info + (TextUtils.isEmpty(extra) ? "" : "|" + extra);
        Logger.log(info);
    }


}
