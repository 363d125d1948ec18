/*
 * Asks the server to exchange a number of coins by posting command 1031, on a new background
 * thread, with a JSON body holding coins and descinfo. Status "0" hands the server's descinfo to
 * onSuccess, "100027" gives a fixed message, and other statuses forward descinfo to onFailed.
 * Transport failures, JSON errors and exceptions escaping the post are all reported as the
 * network_error string, so the caller never sees the transport's own message.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.mixin.ToastHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币兑换请求。
 */
public class CoinExchangeRequest implements ToastHelper {
    private Context context;

    public CoinExchangeRequest(Context context) {
        this.context = context;
    }

    public interface CoinExchangeCallback {
        void onSuccess(String message);
        void onFailed(String message);
    }

    /** 兑换金币 */
    public void exchange(final CoinExchangeCallback callback, final int coins, final String descInfo) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> p = new HashMap<>();
                    // The int is sent as text because the map holds only strings; for example, 50
                    // becomes "50".
                    p.put("coins", "" + coins);
                    p.put("descinfo", descInfo);
                    ChatRequests.postChatMessage(
                            context, "1031", new Gson().toJson(p), new UrlCallback() {
                                @Override
                                public void onSuccess(String message) {
                                    try {
                                        JSONObject js = new JSONObject(message);
                                        String status = js.getString("status");
                                        if (status.equals("0")) {
                                            // A reply with status "0" but no descinfo throws here
                                            // and ends as network_error despite the success
                                            // status.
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
                                    // The incoming message is dropped in favour of the generic
                                    // network_error text.
                                    callback.onFailed(context.getString(R.string.network_error));
                                }
                            });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
