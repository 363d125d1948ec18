package com.qj.aicze.manager;

import android.app.Activity;

import com.qj.aicze.network.bean.ParamsInfos;

/**
 * Signs the user in to the older login screen with the account that WeChat handed over: the
 * sign-in goes to the app's server through LoginManager, which stores one user for both homes.
 */
public class LoginPresenter {

    /** The sign-in's answer, as LoginManager gives it. */
    public interface LoginCallback extends LoginManager.BindCallback {
    }

    private final Activity activity;

    private LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public static LoginPresenter get(Activity activity) {
        return new LoginPresenter(activity);
    }

    public void login(ParamsInfos params, LoginCallback callback) {
        LoginManager.getInstance(activity).login(params, callback);
    }
}
