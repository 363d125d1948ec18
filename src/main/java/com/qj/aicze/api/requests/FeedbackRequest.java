/*
 * Sends two kinds of form to the server with the same command, 1112: an invoice request built from
 * eight string fields, and a feedback message built from five. Both serialize their fields into
 * one JSON object with Gson and read the reply the same way. Status "0" passes descinfo to
 * onSuccess, "100027" gives a fixed message, and other statuses forward descinfo. submitInvoice
 * posts from the caller's thread, whereas sendFeedback first starts a new background thread. Both
 * pass transport failure messages through and report JSON errors as the network_error string.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交反馈和开发票。不碰 UI。
 */
public class FeedbackRequest {
    Context context;

    public FeedbackRequest(Context context) {
        this.context = context;
    }

    /** 提交开发票请求 */
    public void submitInvoice(String appname, String bills, String code, String email,
                              String fee, String phone, String title, String type, final UrlCallback callback) {
        // No thread is started here, so unlike sendFeedback the post is issued from the caller's
        // thread.
        try {
            // The keys are the field names sent to the server. Gson turns the map into one flat
            // JSON object of strings, with no guaranteed key order since it is a HashMap.
            HashMap<String, String> params = new HashMap<>();
            params.put("appname", appname);
            params.put("bills", bills);
            params.put("code", code);
            params.put("email", email);
            params.put("fee", fee);
            params.put("phone", phone);
            params.put("title", title);
            params.put("type", type);
            ChatRequests.postChatMessage(
                    context, "1112", new Gson().toJson(params), new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject js = new JSONObject(message);
                                String status = js.getString("status");
                                if (status.equals("0")) {
                                    callback.onSuccess(js.getString("descinfo"));
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    // A reply missing descinfo makes getString throw, which lands
                                    // in the catch and reports network_error.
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

    /** 提交反馈 */
    public void sendFeedback(final String title, final String type, final String advice,
                             final String contact, final String url, final UrlCallback callback) {
        // The method returns at once after starting the thread, and the result arrives only
        // through callback.
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", type);
                    params.put("advice", advice);
                    params.put("contact", contact);
                    params.put("url", url);
                    params.put("title", title);
                    // Uses the same command code as submitInvoice; the two forms differ only in
                    // the fields they send.
                    ChatRequests.postChatMessage(
                            context, "1112", new Gson().toJson(params), new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject js = new JSONObject(message);
                                String status = js.getString("status");
                                if (status.equals("0")) {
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
                    // Reached when postChatMessage itself throws, in which case the message is
                    // delivered on this background thread.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
