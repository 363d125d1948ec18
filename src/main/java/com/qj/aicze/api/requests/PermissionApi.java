/*
 * Sends two server queries, command 1104 and command 1113, that share one reply check. Status "0"
 * hands the raw reply to the caller, "100027" becomes a fixed prompt to check permissions or
 * upgrade, and any other status forwards the server's descinfo text through onFailed. No thread is
 * started here, so postCommandFour is called on the caller's own thread.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionApi {
    /**
     * Taken from BaseApplication when the object is built, so callers pass no Context.
     */
    Context appContext = BaseApplication.getInstance();

    /** 请求 1104，状态为 0 时回调原始响应 */
    public void checkPermission(UrlCallback callback) {
        try {
            ChatRequests.postCommandFour(appContext, "1104", "", new UrlCallback() {
                public void onFailed(String error) {
                    callback.onFailed(error);
                }

                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String statusCode = json.getString("status");
                        // 0 是成功
                        if (statusCode.equals("0")) {
                            callback.onSuccess(response);
                        } else if (statusCode.equals("100027")) {
                            callback.onFailed("请检查权限或升级版本");
                        } else {
                            // A non-zero status without a descinfo field throws JSONException and
                            // ends in the generic network error below.
                            callback.onFailed(json.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(appContext.getString(R.string.network_error));
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while issuing the request itself, as opposed to errors
            // reported through the inner onFailed.
            callback.onFailed(appContext.getString(R.string.network_error));
        }
    }

    /** 请求 1113，状态为 0 时回调原始响应 */
    public void checkFeature(UrlCallback callback) {
        try {
            // Same handling as checkPermission with only the command code changed, so any change
            // to the status rules has to be made in both methods.
            ChatRequests.postCommandFour(appContext, "1113", "", new UrlCallback() {
                public void onFailed(String error) {
                    callback.onFailed(error);
                }

                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String statusCode = json.getString("status");
                        // 0 是成功
                        if (statusCode.equals("0")) {
                            callback.onSuccess(response);
                        } else if (statusCode.equals("100027")) {
                            callback.onFailed("请检查权限或升级版本");
                        } else {
                            callback.onFailed(json.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onFailed(appContext.getString(R.string.network_error));
                    }
                }
            });
        } catch (Exception e) {
            callback.onFailed(appContext.getString(R.string.network_error));
        }
    }
}
