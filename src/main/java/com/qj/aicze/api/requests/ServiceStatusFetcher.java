/*
 * Asks the server for command 1076 from a new background thread and checks the reply's status. "0"
 * passes the whole raw reply to onSuccess, "100027" yields a fixed prompt to check permissions or
 * upgrade, and any other status passes the server's descinfo to onFailed.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStatusFetcher {
    Context appContext;

    public ServiceStatusFetcher(Context context) {
        appContext = context;
    }

    /** 在后台线程请求 1076，状态为 0 时回调原始响应 */
    public void fetchServiceStatus(UrlCallback callback) {
        // Each call starts its own thread, and the outer failure path runs on it, so a caller that
        // touches views must switch to the main thread itself.
        new Thread(new Runnable() {
            public void run() {
                try {
                    ChatRequests.postCommandFour(appContext, "1076", "", new UrlCallback() {
                        public void onFailed(String error) {
                            callback.onFailed(error);
                        }

                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String statusCode = json.getString("status");
                                if (statusCode.equals("0")) {
                                    callback.onSuccess(response);
                                } else if (statusCode.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    // A missing descinfo throws JSONException, which is reported
                                    // as the generic network error.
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
        }).start();
    }
}
