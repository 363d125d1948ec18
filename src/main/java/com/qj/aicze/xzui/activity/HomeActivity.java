/*
 * Hosts the app's four main pages in a ViewPager under a custom bottom bar, and runs startup
 * chores when the screen is built. initView creates the pages and sends swipes to selectTab. It
 * then does the once-per-day and first-run bookkeeping and calls prepareAppData. Bottom-bar
 * clicks, swipes and onNewIntent all go through selectTab, which keeps currentTab, the highlighted
 * icon and the visible page in step. RxBus "refresh" events rerun data setup or react to a login,
 * and onResume checks the app version on every return.
 */
package com.qj.aicze.xzui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.qj.aicze.AppConstants;
import com.qj.aicze.R;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.manager.VersionChecker;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.PayRecordStore;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.widget.jni.NativeBridge;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.ConfirmCallback;
import com.qj.aicze.xzui.fragment.ChatAllFragment;
import com.qj.aicze.xzui.fragment.HomeFragment;
import com.qj.aicze.xzui.fragment.MineFragment;
import com.qj.aicze.xzui.fragment.ToolsFragment;
import com.qj.baseutils.Base64Util.DeviceInfo;
import com.qj.baseutils.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_tools)
    ImageView ivTools;
    @BindView(R.id.tv_tools)
    TextView tvTools;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.m_bottom_ll)
    LinearLayout mBottomLl;
    /**
     * Pages in tab order: each fragment's list position is the tab index selectTab uses (0 home, 1
     * tools, 2 chat, 3 mine).
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Last tab that selectTab accepted. A refused index 2 leaves it unchanged, and the pager is
     * sent back to it.
     */
    int currentTab = 0;

    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long lastBackPressTime = 0;
    public static final long EXIT_INTERVAL_MILLIS = 2000;
    PagerAdapter pagerAdapter;
    /**
     * Replaced by a new checker on every onResume.
     */
    VersionChecker appStatusChecker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Sets up local storage and services. The cache directory, AnchorManager and the VIP coin call
     * run every time. Directories, user info, the certificate copy, native init, the crypto user
     * id and the config load run only when the storage permission is granted. Called from initView
     * and again on an "init_sdcard" refresh event, so each step may run more than once.
     */
    private void prepareAppData() {
        logging.core.util.Logger.info("initData");
        Utils.createCacheDirectory();
        if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            Utils.createDirectory();
            UserInfoManager.getInstance();
            com.fenvero.jni.curl.utils.Misc.copyCertFile(this);
            NativeBridge.INSTANCE.init();
            CryptographicUtils cryptographicUtils = new CryptographicUtils();
            cryptographicUtils.setUserId(UserInfoManager.getInstance().userId, this);
            ConfigManager configManager = ConfigManager.getInstance();
            // ChargeManager.handle runs only from this callback, after the config has finished
            // loading, not in line with this method.
            configManager.load(new ConfigManager.Callback() {
                @Override
                public void finish() {
                    ChargeManager.getInstance().handle("");
                }
            });
        }
        AnchorManager.getInstance();
        VipManager vipManager = VipManager.getInstance(this);
        vipManager.consumeVipCoin("", null);

    }

    /**
     * Index 2 is refused while "protectionMinors" is non-empty. It puts the pager back on
     * currentTab and returns before currentTab, the highlight or the page change.
     */
    private void selectTab(int index) {
        if (index == 2) {
            String protectionMinors = SPUtils.get("protectionMinors", "");
            if (!StringUtil.isEmpty(protectionMinors)) {
                CommonDialogs.showConfirm(HomeActivity.this, new ConfirmCallback.Callback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                // A refused swipe has already moved the pager to page 2, so it is moved back
                // without animation. For a refused click the pager never left currentTab.
                mViewPager.setCurrentItem(currentTab, false);
                return;
            }
        }
        currentTab = index;
        // Each of the four tabs gets the selected colour and check icon only when its index equals
        // index; the others get the unselected ones. An index outside 0–3 leaves all four
        // unselected.
        tvHome.setTextColor(getResources().getColor(index == 0 ? R.color.color1778fc : R.color.colorccccce));
        ivHome.setImageResource(index == 0 ? R.mipmap.icon_home_check : R.mipmap.icon_home_uncheck);
        tvTools.setTextColor(getResources().getColor(index == 1 ? R.color.color1778fc : R.color.colorccccce));
        ivTools.setImageResource(index == 1 ? R.mipmap.icon_tools_check : R.mipmap.icon_tools_uncheck);
        tvChat.setTextColor(getResources().getColor(index == 2 ? R.color.color1778fc : R.color.colorccccce));
        ivChat.setImageResource(index == 2 ? R.mipmap.icon_chat_check : R.mipmap.icon_chat_uncheck);
        tvMine.setTextColor(getResources().getColor(index == 3 ? R.color.color1778fc : R.color.colorccccce));
        ivMine.setImageResource(index == 3 ? R.mipmap.icon_mine_check : R.mipmap.icon_mine_uncheck);
        // No smooth scroll. When the call came from onPageSelected the pager is already on index,
        // so this does not fire the listener again.
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    protected void initView() {
        // Registered before anything else so that onRefresh receives "refresh" events; onDestroy
        // unregisters.
        RxBus.get().register(this);
        fragments.add(new HomeFragment());
        fragments.add(new ToolsFragment());
        fragments.add(new ChatAllFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four fragments alive instead of recreating
        // them on swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(currentTab);
        // Swipes go through selectTab so that the bottom bar follows the pager and the index-2
        // restriction applies to swipes too.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                selectTab(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Once per calendar day: today is formatted as yyyy-MM-dd from the current time in seconds
        // and compared with the stored day. On the first launch of a new day, the coupon flag, the
        // stored coupon and the RemoveCopyExtraction counter are reset and today is stored, so
        // later launches that day skip this block.
        String isTodayFirst = CommonSetting.instance().getIsTodayFirst();
        String time = DeviceInfo.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy-MM-dd");
        if (!time.equals(isTodayFirst)) {
            SPUtils.put("ShowCoupou", false);
            SPUtils.put("vip_coupon", "");

            int i = 0;
            SPUtils.put("RemoveCopyExtraction", i);
            CommonSetting.instance().setIsTodayFirst(time);
        }
        // handleActive runs only when the config folder is absent and "active" is still false. The
        // flag is written before the call, so later launches skip it.
        if (!FileUtil.isExistFolder(CommonConfig.getConfPath()) && !(boolean) SPUtils.get("active", false)) {
            SPUtils.put("active", true);
            PayRecordStore.getInstance().handleActive(this);
        }
        // Retention bookkeeping keyed by day. A stored value of "0" only records today, with no
        // report. Any other stored value that differs from today is reported through handleRetain,
        // with APP_CHANNEL filled in first if it is empty.
        String isRetainFirst = CommonSetting.instance().getIsRetainFirst();
        if (!time.equals(isRetainFirst)) {
            if (!isRetainFirst.equals("0")) {
                if (StringUtil.isEmpty(AppConstants.APP_CHANNEL)) {
                    AppConstants.APP_CHANNEL = Utils.getAppChannel();
                }
                PayRecordStore.getInstance().handleRetain(this);
            } else {
                CommonSetting.instance().setIsRetainFirst(time);
            }
        }
        // Runs after the daily and first-run bookkeeping; the access token is set up last.
        prepareAppData();
        Utils.initAccessToken();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled. The first picked media's path goes to CropActivity with
        // type "ai"; an empty selection does nothing, and extra picks are ignored.
        if (requestCode == 66) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                imagePath = selectedMedia.get(0).path;
                Intent intent = new Intent();
                intent.setClass(this, CropActivity.class);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("type", "ai");
                startActivity(intent);
            }
        }
    }

    /**
     * Hold the last handled pick result; only onActivityResult writes them.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 0 ms shows the toast. A second press at 1500 ms is within 2000 ms
        // and finishes. A second press at 2500 ms instead is over the limit, so it restarts the
        // window and shows the toast again.
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > EXIT_INTERVAL_MILLIS) {
            // 第一次按下返回键，记录当前时间
            lastBackPressTime = currentTime;
            ToastUtils.show(this, "再按一次退出程序");
        } else {
            // 第二次按下返回键，并且两次间隔不超过EXIT_INTERVAL_MILLIS，退出程序
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "index" extra defaults to 0, so an intent without it opens the first tab. If
        // selectTab refuses index 2, the pager is then put on whatever tab currentTab still holds.
        int index = intent.getIntExtra("index", 0);
        selectTab(index);
        mViewPager.setCurrentItem(currentTab, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume for Umeng session tracking.
        MobclickAgent.onPause(this);
    }

    /**
     * Delivered on the main thread for events posted with the "refresh" tag. Only "init_sdcard"
     * and "login" are acted on; other types are ignored. On login, handleLogin runs only when the
     * user info flag is set.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        String type = event.type;
        if (type.equals("init_sdcard")) {
            prepareAppData();
        } else if (type.equals("login")) {
            showTextToast("登录成功");
            if (UserInfoManager.getInstance().flag) {
                PayRecordStore payRecordStore = PayRecordStore.getInstance();
                payRecordStore.handleLogin(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A new checker is made on every resume. If isValid is false, a dialog shows
        // invalid_version: confirming ends the process with System.exit(0), and cancelling leaves
        // the app running. start(1) is called whether or not the check passed.
        appStatusChecker = new VersionChecker(this);
        boolean isAllowed = appStatusChecker.isValid();

        if (!isAllowed) {
            CommonDialogs.showConfirm(HomeActivity.this, new ConfirmCallback.Callback() {
                @Override
                public void onConfirm() {
                    System.exit(0);
                }

                @Override
                public void onCancel() {

                }
            }, getString(R.string.invalid_version));
        }
        appStatusChecker.start(1);
    }

    /**
     * Maps each bottom-bar container to its tab index 0–3; the listeners are attached in
     * HomeActivity_ViewBinding.
     */
    @OnClick({R.id.ll_home, R.id.ll_tools, R.id.ll_chat, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                selectTab(0);
                break;
            case R.id.ll_tools:
                selectTab(1);
                break;
            case R.id.ll_chat:
                selectTab(2);
                break;
            case R.id.ll_mine:
                selectTab(3);
                break;
        }
    }
}
