/*
 * Sends the current profile held by the UserInfoManager singleton to the server as command 1005
 * from a new background thread. Name, sex, contact fields and photo are copied into a string map
 * and serialized with Gson. The server's descinfo text is then handed to UploadCallback.onSuccess.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.callback.UrlCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUploader {
    Context appContext;

    public UserInfoUploader(Context context) {
        appContext = context;
    }

    /** 上传/更新用户基本信息到服务器 */
    public void uploadUserInfo(final UploadCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    // Fields are read when the thread runs, not when uploadUserInfo is called, so
                    // edits made in between are included.
                    params.put("name", UserInfoManager.getInstance().name);
                    // sex is turned into text by concatenation; for example, 1 becomes "1".
                    params.put("sex", "" + UserInfoManager.getInstance().sex);
                    params.put("qq", UserInfoManager.getInstance().qq);
                    params.put("telephone", UserInfoManager.getInstance().telephone);
                    params.put("weixin", UserInfoManager.getInstance().weixin);
                    params.put("email", UserInfoManager.getInstance().email);
                    params.put("photo", UserInfoManager.getInstance().photo);
                    String requestData = new Gson().toJson(params);
                    ChatRequests.postCommandFour(appContext, "1005", requestData, new UrlCallback() {
                        public void onFailed(String error) {
                            callback.onFailed(error);
                        }

                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // A reply that is not JSON, or that lacks "descinfo", ends in
                                // onFailed with the generic network message.
                                callback.onSuccess(json.getString("descinfo"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(appContext.getString(R.string.network_error));
                            }
                        }
                    });
                } catch (Exception ignored) {
                    // Catches failures while building or sending the request. Unlike the JSON
                    // path, no stack trace is printed here.
                    callback.onFailed(appContext.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Every outcome of uploadUserInfo passes through these two methods.
     */
    public interface UploadCallback {
        /**
         * Receives either an error from the request layer or the generic network error text.
         */
        void onFailed(String errMsg);

        /**
         * @param result	返回的具体信息
         */
        void onSuccess(String result);
    }
}
