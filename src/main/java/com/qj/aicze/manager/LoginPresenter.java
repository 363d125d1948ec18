package com.qj.aicze.manager;

import android.app.Activity;

import com.qj.aicze.network.bean.ParamsInfos;

/**
 * Signs the user in to the older login screen with the account that WeChat handed over: the
 * sign-in goes to the app's server through LoginManager, which stores one user for both homes.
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
        LoginManager.getInstance(activity).login(params, new LoginManager.BindCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
