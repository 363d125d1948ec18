package com.qj.aicze.manager;

import android.app.Activity;

import com.qj.aicze.utils.Utils;

/**
 * Holds back the tools for a signed-in account that is bound to no sign-in method while the
 * settings ask for one: the user is asked to bind an account first. The screens ask under several
 * names (checkLimit, isLimited, isLimitReached, checkAndBlock); each answers true when the tool
 * must not run.
 */
public class UsageLimitManager {
    private static final UsageLimitManager INSTANCE = new UsageLimitManager();

    public static UsageLimitManager getInstance() {
        return INSTANCE;
    }

    public boolean checkLimit(Activity activity) {
        if (ConfigManager.getInstance().isLoginRequired() && UserManager.getInstance().needsBind()) {
            Utils.showTip(activity, "请先登录绑定账号后使用", "取消", "去绑定", position -> {
                if (position == 1) {
                    bindAccount(activity, true);
                }
            });
            return true;
        }
        return false;
    }

    public boolean isLimited(Activity activity) {
        return checkLimit(activity);
    }

    public boolean isLimitReached(Activity activity) {
        return checkLimit(activity);
    }

    public boolean checkAndBlock(Activity activity) {
        return checkLimit(activity);
    }

    /**
     * Opens the login screen, where the account is bound to a sign-in method.
     */
    public void bindAccount(Activity activity, boolean fromLimit) {
        Utils.goLogin(activity);
    }
}
