/*
 * Stand-in for the sign-in service (WeChat / account login of the app's maker), which is not
 * rebuilt here: nobody gets signed in. init, refresh and login of the home screen do nothing, and a
 * login with account data answers failed, so the screens stay in their "not signed in" state.
 */
package com.qj.aicze.manager;

import android.app.Activity;
import android.content.Context;

import com.qj.aicze.network.bean.ParamsInfos;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public interface BindCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public static LoginManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }

    public void refresh(Activity activity) {
    }

    public void login(Activity activity) {
    }

    public void login(ParamsInfos request, BindCallback callback) {
        callback.onFailed("登录服务不可用");
    }
}
