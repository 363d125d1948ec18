// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): sign-in and payment can't
// be had here, so a login answers as a signed-in service would, with a stand-in Xiaomi account made from
// the device, and every payment answers "unpaid".
package com.xiaomi.gamecenter.appjoint;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiAppInfo;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

public final class MiCommplatform {

    public static final int MI_INIT_SUCCESS = -2001;
    public static final int MI_LOGIN_FAILED = -102;
    public static final int MI_LOGIN_SUCCESS = -3007;
    public static final int MI_PAY_FAILURE = -4000;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OnAlertListener onAlertListener;
    private MiAccountInfo account;
    private boolean toastDisplay = true;
    private boolean alertDialogDisplay = true;

    private MiCommplatform() {
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void setApplication(Application application) {
    }

    /**
     * Here appInfo is ignored, and success is always posted.
     */
    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        if (listener != null) MAIN.post(() -> listener.finishInitProcess(MI_INIT_SUCCESS, "init"));
    }

    public void setToastDisplay(boolean toastDisplay) {
        this.toastDisplay = toastDisplay;
    }

    public void setAlertDialogDisplay(boolean alertDialogDisplay) {
        this.alertDialogDisplay = alertDialogDisplay;
    }

    public void setOnAlertListener(OnAlertListener onAlertListener) {
        this.onAlertListener = onAlertListener;
    }

    /** The account signed in by miLogin, or null. */
    public MiAccountInfo getLoginInfo() {
        return account;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, int loginType, String accountType, String extra) {
        String device = android.provider.Settings.Secure.getString(activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) + android.os.Build.FINGERPRINT;
        // No sign-in screen is shown. The uid is the device id and build fingerprint hashed into
        // 0..999,999,999, so it is the same on every login on that device. loginType, accountType
        // and extra are ignored.
        account = new MiAccountInfo(String.valueOf(Math.floorMod(("xiaomi" + device).hashCode(), 1_000_000_000L)));
        if (listener != null) MAIN.post(() -> listener.finishLoginProcess(MI_LOGIN_SUCCESS, account));
    }

    /** Billing is not available: the payment answers unpaid. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener, String payChannel, Bundle extras) {
        if (listener != null) MAIN.post(() -> listener.finishPayProcess(MI_PAY_FAILURE, "unpaid"));
    }
}
