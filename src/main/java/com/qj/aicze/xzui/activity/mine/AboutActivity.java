/*
 * Runs the About screen. It fills in the title, version text and channel-dependent rows, then
 * routes taps on its rows to other screens, to web pages opened through HelpActivity, or to short
 * toasts. Three quick taps on the logo show the app channel; countLogoTaps tracks them in a small
 * window of timestamps. openAppMarket and openDefaultMarket pick an installed app store, checked
 * by package name with isPackageInstalled, and pass this app's details page to it through
 * launchMarket.
 */
package com.qj.aicze.xzui.activity.mine;

import android.content.Context;
import com.qj.aicze.aiui.activity.mine.EvaActivity;
import com.qj.aicze.aiui.activity.LogActivity;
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

import com.qj.aicze.AppConstants;
import com.qj.aicze.R;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.aiui.activity.personal.PersonalActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;


public class AboutActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_algorithm_ll)
    LinearLayout llAlgorithm;
    @BindView(R.id.lin_personal_msg_list)
    LinearLayout linPersonalMsgList;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    /**
     * Uptime stamps of the latest logo taps, oldest at index 0; slots stay zero until enough taps
     * have arrived.
     */
    long[] tapTimes = new long[3];
    /**
     * Number of logo taps that must fall inside the time window before the channel is shown.
     */
    final int maxTapCount = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("关于");
        Utils.setStatusBar(this, mRootLl);
        // The algorithm row is shown only when the build channel equals one specific value; every
        // other channel hides it.
        if (AppConstants.APP_CHANNEL.equals("oppo")) {
            llAlgorithm.setVisibility(View.VISIBLE);
        } else {
            llAlgorithm.setVisibility(View.GONE);
        }
        // The personal-info and SDK-list rows are always shown, while the feedback and personal
        // rows are always hidden on this screen.
        linPersonalMsgList.setVisibility(View.VISIBLE);
        findViewById(R.id.m_share_sdk_ll).setVisibility(View.VISIBLE);
        findViewById(R.id.m_feedback_ll).setVisibility(View.GONE);
        findViewById(R.id.m_personal_ll).setVisibility(View.GONE);
        mVersionNumTv.setText("版本号：" + Utils.getVersionName());
    }

    /**
     * 在指定时间内连续点击后提示渠道号
     *
     * @param maxTapCount 重新计数时记录的点击次数
     * @param intervalMs  时间窗口(毫秒)
     */
    private void countLogoTaps(int maxTapCount, long intervalMs) {
        // Shifts every timestamp one slot toward index 0, dropping the oldest, then stores the
        // current uptime in the last slot.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.length - 1);
        tapTimes[tapTimes.length - 1] = SystemClock.uptimeMillis();
        // True when the oldest stored tap is within intervalMs of now. With taps at uptimes 5000,
        // 5400 and 5900 ms and a 1000 ms window, 5000 >= 5900 - 1000, so the toast shows; a first
        // tap at 4800 would fail the test.
        if (tapTimes[0] >= SystemClock.uptimeMillis() - intervalMs) {
            // A fresh zeroed array means the next toast needs a full new run of taps; its length
            // becomes maxTapCount.
            tapTimes = new long[maxTapCount];
            String cha = Utils.getAppChannel();
            Toast.makeText(AboutActivity.this, cha, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick({R.id.lin_personal_msg_list, R.id.m_eva_ll, R.id.m_contact_ll, R.id.m_share_sdk_ll, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.icp_tv, R.id.m_back_iv, R.id.logo, R.id.m_version_ll, R.id.m_algorithm_ll, R.id.m_log_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_personal_msg_list: //个人信息列表
                startActivity(new Intent(AboutActivity.this, PersonalActivity.class));
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_algorithm_ll: //算法说明
                startActivity(new Intent(AboutActivity.this, AlgorithmActivity.class));
                break;
            case R.id.m_log_ll: //查看日志
                // The log screen opens only if the storage permission check passes; otherwise a
                // toast asks for the permission and nothing else happens.
                if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ToastUtils.show(this, "请先授予读写权限!");
                } else {
                    startActivity(new Intent(AboutActivity.this, LogActivity.class));
                }
                break;
            case R.id.m_share_sdk_ll:
                HelpActivity.start(AboutActivity.this, "第三方SDK共享清单", "https://www.app-docs.example/app/default/privacy/shareinfo.html");
                break;
            case R.id.m_privacy_ll:
                HelpActivity.start(AboutActivity.this, getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.start(AboutActivity.this, "用户服务条款", Utils.getUserStatementUrl());
                break;
            case R.id.icp_tv:
                HelpActivity.start(AboutActivity.this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.m_contact_ll:
                startActivity(new Intent(AboutActivity.this, ContactActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(AboutActivity.this, EvaActivity.class));
                break;
            case R.id.logo:
                // Shows the channel after three logo taps within 1000 ms.
                countLogoTaps(maxTapCount, 1000);
                break;
            case R.id.m_version_ll:
                // The version row only shows a toast and starts no download.
                ToastUtils.show(AboutActivity.this, "请到应用市场下载最新版!");
                break;
        }
    }

    /**
     * Tries the store that matches the build channel first and falls back to openDefaultMarket
     * when that store is not installed. A channel with no matching branch tries four other stores
     * in a fixed order before the fallback.
     */
    private void openAppMarket() {
        if (AppConstants.APP_CHANNEL.equals("baidu")) { //百度市场
            if (isPackageInstalled(this, "com.baidu.appsearch")) {
                launchMarket(this, "com.my.xze", "com.baidu.appsearch");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("huawei")) { //华为市场
            if (isPackageInstalled(this, "com.huawei.appmarket")) {
                launchMarket(this, "com.my.xze", "com.huawei.appmarket");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("oppo")) { //OPPO市场
            if (isPackageInstalled(this, "com.oppo.market")) {
                launchMarket(this, "com.my.xze", "com.oppo.market");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("vivo")) { //VIVO市场
            if (isPackageInstalled(this, "com.bbk.appstore")) {
                launchMarket(this, "com.my.xze", "com.bbk.appstore");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("xiaomi")) { //小米市场
            if (isPackageInstalled(this, "com.xiaomi.market")) {
                launchMarket(this, "com.my.xze", "com.xiaomi.market");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("sanxing")) { //三星市场
            if (isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
                launchMarket(this, "com.my.xze", "com.sec.android.app.samsungapps");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("s360")) { //360手机助手
            if (isPackageInstalled(this, "com.qihoo.appstore")) {
                launchMarket(this, "com.my.xze", "com.qihoo.appstore");
            } else {
                openDefaultMarket();
            }
        } else if (AppConstants.APP_CHANNEL.equals("yingyongbao")) { //应用宝市场
            if (isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
                launchMarket(this, "com.my.xze", "com.tencent.android.qqdownloader");
            } else {
                openDefaultMarket();
            }
        } else {
            if (isPackageInstalled(this, "com.wandoujia.phoenix2")) {  //豌豆荚市场
                launchMarket(this, "com.my.xze", "com.wandoujia.phoenix2");
            } else if (isPackageInstalled(this, "com.taobao.appcenter")) { //淘宝市场
                launchMarket(this, "com.my.xze", "com.taobao.appcenter");
            } else if (isPackageInstalled(this, "com.hiapk.marketpho")) { //安卓市场
                launchMarket(this, "com.my.xze", "com.hiapk.marketpho");
            } else if (isPackageInstalled(this, "cn.goapk.market")) { //安智市场
                launchMarket(this, "com.my.xze", "cn.goapk.market");
            } else {
                openDefaultMarket();
            }
        }
    }

    /**
     * Walks a fixed priority list and launches the first store found installed; if none is
     * installed, nothing happens. Each check fetches the full package list again.
     */
    private void openDefaultMarket() {
        if (isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
            launchMarket(this, "com.my.xze", "com.tencent.android.qqdownloader");
        } else if (isPackageInstalled(this, "com.huawei.appmarket")) {
            launchMarket(this, "com.my.xze", "com.huawei.appmarket");
        } else if (isPackageInstalled(this, "com.bbk.appstore")) {
            launchMarket(this, "com.my.xze", "com.bbk.appstore");
        } else if (isPackageInstalled(this, "com.oppo.market")) {
            launchMarket(this, "com.my.xze", "com.oppo.market");
        } else if (isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
            launchMarket(this, "com.my.xze", "com.sec.android.app.samsungapps");
        } else if (isPackageInstalled(this, "com.xiaomi.market")) {
            launchMarket(this, "com.my.xze", "com.xiaomi.market");
        } else if (isPackageInstalled(this, "com.qihoo.appstore")) {
            launchMarket(this, "com.my.xze", "com.qihoo.appstore");
        } else if (isPackageInstalled(this, "com.wandoujia.phoenix2")) {
            launchMarket(this, "com.my.xze", "com.wandoujia.phoenix2");
        } else if (isPackageInstalled(this, "com.taobao.appcenter")) {
            launchMarket(this, "com.my.xze", "com.taobao.appcenter");
        } else if (isPackageInstalled(this, "com.hiapk.marketpho")) {
            launchMarket(this, "com.my.xze", "com.hiapk.marketpho");
        } else if (isPackageInstalled(this, "cn.goapk.market")) {
            launchMarket(this, "com.my.xze", "cn.goapk.market");
        } else if (isPackageInstalled(this, "com.baidu.appsearch")) {
            launchMarket(this, "com.my.xze", "com.baidu.appsearch");
        }
    }

    /**
     * Collects the names of every package the PackageManager returns and checks for an exact
     * match. A null list leaves the name list empty, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String appName) {
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> installed = manager.getInstalledPackages(0);
        List<String> installedPkg = new ArrayList<>();
        if (installed != null) {
            for (int i = 0; i < installed.size(); i++) {
                installedPkg.add(installed.get(i).packageName);
            }
        }
        return installedPkg.contains(appName);
    }

    public static void launchMarket(Context context, String packageName, String marketPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackageName)) {
                intent.setPackage(marketPackageName);
            }
            // Needed because this static method accepts any Context, and starting an activity from
            // a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
