package com.qj.aicze.manager;

import android.app.Activity;

import com.qj.aicze.network.bean.ParamsInfos;

/**
 * Signs the user in to the older login screen with the account that WeChat handed over. Sign-in
 * services can't be had here: this is a plain stand-in that answers "not signed in".
 */
public class LoginPresenter {

    public interface LoginCallback {
        void onSuccess();

        void onFailed(String msg);
    }

    private final Activity activity;

    private LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public static LoginPresenter get(Activity activity) {
        return new LoginPresenter(activity);
    }

    public void login(ParamsInfos params, LoginCallback callback) {
        activity.runOnUiThread(() -> callback.onFailed("未登录"));
    }
}
