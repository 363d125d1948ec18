/*
 * Shows the about screen: it sets the title and version text, then sends every tapped row or icon
 * through one click handler that opens a help page, another screen, or a toast. Three taps on the
 * logo within one second show the app channel, tracked by a sliding window of tap timestamps in
 * clickTimes. The rest of the class launches a market app. Installed-package checks pick a store
 * app, first trying the one matched to AppState.channel and otherwise walking a fixed priority
 * list, and launchMarket opens this app's details page there.
 */
package com.qj.aicze.aiui.activity.mine;

import com.qj.aicze.xzui.activity.mine.HelpActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.AppState;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.activity.LogActivity;
import com.qj.aicze.aiui.activity.personal.PersonalActivity;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.ContactActivity;
import com.qj.aicze.xzui.activity.mine.HelpActivity;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.m_feedback_ll)
    LinearLayout mFeedbackLl;
    /**
     * Sliding window of the last three logo-tap times, in uptime milliseconds. It holds zeros
     * until filled, and recordClick replaces the array after each trigger so that a new trigger
     * needs fresh taps.
     */
    long[] clickTimes = new long[3];
    final int clickThreshold = 3;

    @Override
    protected void initContent() {
        mTitleTv.setText("关于");
        Utils.setStatusBar(this, mRootLl);
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * Listeners for these ids come from AboutActivity_ViewBinding, which sets one per id listed
     * here, so the two lists must stay in step. A listed id with no case below falls to default
     * and does nothing.
     */
    @OnClick({R.id.m_version_ll, R.id.m_feedback_ll, R.id.logo, R.id.m_back_iv, R.id.m_contact_ll, R.id.m_eva_ll
            , R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.icp_tv, R.id.m_personal_ll, R.id.m_log_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logo:
                // Three taps within 1000 ms show the channel toast; see recordClick for how the
                // window is checked.
                recordClick(3, 1000);
                break;
            case R.id.m_log_ll:
                startActivity(new Intent(this, LogActivity.class));
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.icp_tv:
                // Help pages open through HelpActivity.start with a title and a URL; the privacy
                // and user-terms URLs come from Utils rather than being fixed here.
                HelpActivity.start(this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.start(this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.m_privacy_ll:
                HelpActivity.start(this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            case R.id.m_contact_ll:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_feedback_ll:
                // The feedback screen receives its title through the "title" extra.
                Intent intent = new Intent(this, FeedBackActivity.class);
                intent.putExtra("title", "意见反馈");
                startActivity(intent);
                break;
            case R.id.m_version_ll:
                // No update check runs here; this row always shows the same toast.
                showToast("已是最新版");
                break;
            case R.id.m_personal_ll:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shifts clickTimes one slot left, appends the current uptime, and fires when the oldest kept
     * tap is no older than time ms. Example with three slots and time 1000: taps at 5000, 5300 and
     * 5700 leave clickTimes[0] at 5000, which is at least 5700 − 1000 = 4700, so the toast shows.
     * Taps at 5000, 5300 and 6200 give 5000 < 5200, and nothing happens. Uptime is used so that
     * wall-clock changes cannot move the window.
     */
    private void recordClick(int clickCount, long time) {
        // Dropping the oldest entry keeps exactly clickTimes.length recent taps, so the array
        // length, not clickCount, sets how many taps count.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //记录数组最后一位当前点击事件时的开机时间偏移量
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - time)) {
            //可以处理事件
            clickTimes = new long[clickCount];
            Toast.makeText(AboutActivity.this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Package whose market page launchMarket opens; it is fixed here, not read from the running
     * app.
     */
    private static final String APP_PACKAGE_NAME = "com.qj.aicze";

    /**
     * Tries a fixed priority list of market apps and launches the first one that is installed; if
     * none is installed, nothing happens. Each check rescans the installed-package list.
     */
    private void openAppMarket() {
        if (isAppInstalled(this, "com.tencent.android.qqdownloader")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.tencent.android.qqdownloader");
        } else if (isAppInstalled(this, "com.huawei.appmarket")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.huawei.appmarket");
        } else if (isAppInstalled(this, "com.bbk.appstore")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.bbk.appstore");
        } else if (isAppInstalled(this, "com.oppo.market")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.oppo.market");
        } else if (isAppInstalled(this, "com.sec.android.app.samsungapps")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.sec.android.app.samsungapps");
        } else if (isAppInstalled(this, "com.xiaomi.market")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.xiaomi.market");
        } else if (isAppInstalled(this, "com.qihoo.appstore")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.qihoo.appstore");
        } else if (isAppInstalled(this, "com.wandoujia.phoenix2")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.wandoujia.phoenix2");
        } else if (isAppInstalled(this, "com.taobao.appcenter")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.taobao.appcenter");
        } else if (isAppInstalled(this, "com.hiapk.marketpho")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.hiapk.marketpho");
        } else if (isAppInstalled(this, "cn.goapk.market")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "cn.goapk.market");
        } else if (isAppInstalled(this, "com.baidu.appsearch")) {
            launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.baidu.appsearch");
        }
    }

    /**
     * Collects the package name of every package that PackageManager reports and checks
     * membership; a null list gives false. Each call rescans the whole list, so the if-chains here
     * can scan it many times for one launch.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * Uses the market matched to AppState.channel when that market is installed; otherwise it
     * falls back to openAppMarket's priority order. Channels with no match try four further
     * markets before falling back. AppState.channel must be non-null, since equals is called on
     * it.
     */
    private void openMarketForChannel() {
        if (AppState.channel.equals("baidu")) {
            if (isAppInstalled(this, "com.baidu.appsearch")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.baidu.appsearch");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("huawei")) {
            if (isAppInstalled(this, "com.huawei.appmarket")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.huawei.appmarket");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("oppo")) {
            if (isAppInstalled(this, "com.oppo.market")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.oppo.market");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("vivo")) {
            if (isAppInstalled(this, "com.bbk.appstore")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.bbk.appstore");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("xiaomi")) {
            if (isAppInstalled(this, "com.xiaomi.market")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.xiaomi.market");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("sanxing")) {
            if (isAppInstalled(this, "com.sec.android.app.samsungapps")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.sec.android.app.samsungapps");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("s360")) {
            if (isAppInstalled(this, "com.qihoo.appstore")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.qihoo.appstore");
            } else {
                openAppMarket();
            }
        } else if (AppState.channel.equals("yingyongbao")) {
            if (isAppInstalled(this, "com.tencent.android.qqdownloader")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.tencent.android.qqdownloader");
            } else {
                openAppMarket();
            }
        } else {
            if (isAppInstalled(this, "com.wandoujia.phoenix2")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.wandoujia.phoenix2");
            } else if (isAppInstalled(this, "com.taobao.appcenter")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.taobao.appcenter");
            } else if (isAppInstalled(this, "com.hiapk.marketpho")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "com.hiapk.marketpho");
            } else if (isAppInstalled(this, "cn.goapk.market")) {
                launchMarket(AboutActivity.this, APP_PACKAGE_NAME, "cn.goapk.market");
            } else {
                openAppMarket();
            }
        }
    }

    /**
     * @param context
     * @param appPkg    应用的包名
     * @param marketPkg 应用市场包名，如果是空字符串，将由系统弹出市场列表供用户选择
     */
    public static void launchMarket(Context context, String appPkg, String marketPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity able to handle the intent, is only printed, so
            // callers get no signal that nothing opened.
            e.printStackTrace();
        }
    }

}
