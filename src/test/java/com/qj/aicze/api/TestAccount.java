/*
 * Test support: the signed-in account, set directly for tests whose job lies behind sign-in (the
 * sign-in itself has its own test; the billing stand-in answers unpaid). The users are static and outlive a test:
 * ServerRule signs out after each test; a test without the server calls signOut() itself.
 */
package com.qj.aicze.api;

import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonSetting;

public final class TestAccount {
    private TestAccount() {
    }

    /** A WeChat account signed in with the local server, as the login screens do (LoginManager). */
    public static void signInWithServer() {
        ParamsInfos account = new ParamsInfos();
        account.authtype = "weixin";
        account.authname = "测试用户";
        account.authunionid = "union-test";
        account.name = "测试用户";
        LoginManager.getInstance().login(account, new LoginManager.BindCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        ServerRule.await(() -> UserManager.getInstance().isLogin());
    }

    /** The newer home's user (UserManager), signed in with WeChat. */
    public static void signIn() {
        UserManager.getInstance().sessionId = "s1";
        UserManager.getInstance().authType = "weixin";
        UserManager.userId = "u1";
    }

    /** Signed in as signIn() does, and VIP. */
    public static void signInAsVip() {
        signIn();
        CommonSetting.instance().setVipStatus("1");
    }

    /** The older home's user (UserInfoManager). */
    public static void signInOlderHome() {
        UserInfoManager.userId = "u1";
        UserInfoManager.sessionId = "s1";
    }

    /** Both homes' users signed out, the older one's coins spent, and the account unpaid. */
    public static void signOut() {
        UserManager.getInstance().sessionId = "";
        UserManager.getInstance().clearUser();
        UserInfoManager.userId = "";
        UserInfoManager.sessionId = "";
        UserInfoManager.getInstance().netCoins = 0;
        CommonSetting.instance().setVipStatus("0");
    }
}
