/*
 * The login-then-membership gate of a paid action: without login the login screen opens (and
 * loginCallback runs), a member goes on (successCallback), anyone else is refused (failCallback).
 */
package com.qj.aicze.utils

import android.app.Activity
import com.qj.aicze.manager.UserManager
import com.qj.aicze.manager.VipManager

object LoginUtil {
    fun checkLogin(activity: Activity, loginCallback: () -> Unit, successCallback: () -> Unit, failCallback: () -> Unit) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(activity)
            loginCallback()
        } else if (VipManager.getInstance().isVip()) {
            successCallback()
        } else {
            failCallback()
        }
    }
}
