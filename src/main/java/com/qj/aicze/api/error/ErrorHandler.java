package com.qj.aicze.api.error;

import android.content.Context;
import android.text.TextUtils;

import com.hjq.toast.Toaster;
import com.qj.aicze.utils.Utils;

/**
 * Handles an error code that the server answered in place of a result: "200300" (not signed in)
 * opens the login screen, "200305" (the right is not open) the VIP centre; any other code shows
 * its message. Returns true when the caller is to report the error itself (a rejected content),
 * false when the user was sent to sign in or to the VIP centre.
 */
public class ErrorHandler {
    private static final ErrorHandler INSTANCE = new ErrorHandler();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    public boolean handleError(Context context, String code, String msg, Object extra) {
        return handleError(context, code, msg, null, extra);
    }

    public boolean handleError(Context context, String code, String msg, String cmd, Object extra) {
        if ("200300".equals(code)) {
            Utils.goLogin(context);
            return false;
        }
        if ("200305".equals(code)) {
            if (!TextUtils.isEmpty(msg)) Toaster.show(msg);
            Utils.goVipCenter(context, 0);
            return false;
        }
        if (!TextUtils.isEmpty(msg)) Toaster.show(msg);
        return true;
    }
}
