/*
 * Fetches the transaction bills by posting command 1030 with an empty body, on a new background
 * thread. A status of "0" maps the whole reply into a Bills object via Gson for onSuccess4.
 * "100027" gives a fixed message, and other statuses forward descinfo. Any exception while
 * handling the reply is caught here, including a Gson mapping error, and it reports an empty
 * message.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.network.bean.Bills;

import org.json.JSONObject;

/**
 * 查询交易账单。不碰 UI。
 */
public class BillsRequest {
    Context context;

    public interface BillsCallback {
        void onSuccess4(Bills bills);
        void onFailed(String error);
    }

    public BillsRequest(Context context) {
        this.context = context;
    }

    /** 获取交易账单 */
    public void fetchBills(final BillsCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The outer try only covers exceptions that escape postChatMessage itself;
                    // handling of the reply has its own catch.
                    ChatRequests.postChatMessage(
                            context, "1030", "", new UrlCallback() {
                                @Override
                                public void onSuccess(String message) {
                                    try {
                                        JSONObject js = new JSONObject(message);
                                        String status = js.getString("status");
                                        if (status.equals("0")) {
                                            Bills bills = new Gson().fromJson(message, Bills.class);
                                            callback.onSuccess4(bills);
                                        } else if (status.equals("100027")) {
                                            callback.onFailed("请检查权限或升级版本");
                                        } else {
                                            callback.onFailed(js.getString("descinfo"));
                                        }
                                    } catch (Exception e) {
                                        // An empty string rather than network_error is passed
                                        // here, so a caller that shows the text has nothing to
                                        // display for a malformed reply.
                                        callback.onFailed("");
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(String message) {
                                    // Transport failure text is passed through as is.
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
