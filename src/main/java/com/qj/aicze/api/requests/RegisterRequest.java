/*
 * Registers an account by posting command 1066 on a new background thread. The request combines
 * the given account and auth type with profile fields read from the UserInfoManager singleton, and
 * sends the location fields empty. On status "0", the telephone returned by the server is written
 * back into UserInfoManager and saved to file before descinfo goes to onSuccess. "100027" gives a
 * fixed message, and other statuses forward descinfo. Transport messages pass through, while JSON
 * errors and exceptions escaping the post become network_error.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.network.db.UserInfoManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户。不碰 UI。
 */
public class RegisterRequest {
    Context context;

    public interface RegisterCallback {
        void onSuccess(String message);
        void onFailed(String error);
    }

    public RegisterRequest(Context context) {
        this.context = context;
    }

    /** 注册用户 */
    public void register(final RegisterCallback callback, final String account, final String authType) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("authtype", authType);
                    // The account string serves both as the auth name and, below, as the telephone
                    // field.
                    params.put("authname", account);
                    params.put("authpassword", account + "aicze");
                    // Profile values are read when the background thread runs, not when register
                    // is called.
                    params.put("name", UserInfoManager.getInstance().name);
                    // sex is turned into text by concatenation, so 1 becomes "1".
                    params.put("sex", "" + UserInfoManager.getInstance().sex);
                    params.put("qq", UserInfoManager.getInstance().qq);
                    params.put("telephone", account);
                    params.put("weixin", UserInfoManager.getInstance().weixin);
                    params.put("email", UserInfoManager.getInstance().email);
                    params.put("photo", UserInfoManager.getInstance().photo);
                    // Province, city and area are always sent as empty strings.
                    params.put("province", "");
                    params.put("city", "");
                    params.put("area", "");

                    ChatRequests.postChatMessage(
                            context, "1066", new Gson().toJson(params), new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject js = new JSONObject(message);
                                String status = js.getString("status");
                                if (status.equals("0")) {
                                    // The telephone comes from the reply. If it is missing,
                                    // getString throws before saveToFile, so nothing is stored and
                                    // network_error is reported.
                                    UserInfoManager.getInstance().telephone = js.getString("telephone");
                                    // Saving happens before the callback, so a caller reacting to
                                    // success already sees the stored telephone.
                                    UserInfoManager.getInstance().saveToFile();
                                    callback.onSuccess(js.getString("descinfo"));
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(js.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(context.getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }
                    });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
