/*
 * Deducts coins for a given consume type by posting command 1043, on a new background thread, with
 * consumecoins, descinfo and consumetype, all as strings. On status "0" the reply's coins field,
 * not descinfo, is handed to onSuccess. "100027" yields a fixed message, and other statuses
 * forward descinfo. Transport failures, JSON errors and exceptions escaping the post all collapse
 * into the network_error string. ConsumeRequest.deduct posts the same command with numeric values
 * and an added type field.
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
 * 旧的扣费请求。
 */
@Deprecated
public class ConsumeCoinsLegacyRequest {
    Context context;

    public interface ConsumeCoinsLegacyCallback {
        void onSuccess(String data);
        void onFailed(String error);
    }

    public ConsumeCoinsLegacyRequest(Context context) {
        this.context = context;
    }

    /**
     * 按消费类型扣费，成功时回调服务端返回的 coins。
     */
    public void deductCoinsWithType(final ConsumeCoinsLegacyCallback callback,
                                    final String coins, final String descInfo,
                                    final String consumeType) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> p = new HashMap<>();
                    // The server field names differ from the parameter names: coins goes out as
                    // consumecoins and consumeType as consumetype. Every value must already be
                    // text, such as "1".
                    p.put("consumecoins", coins);
                    p.put("descinfo", descInfo);
                    p.put("consumetype", consumeType);
                    ChatRequests.postChatMessage(
                            context, "1043", new Gson().toJson(p), new UrlCallback() {
                                @Override
                                public void onSuccess(String message) {
                                    try {
                                        JSONObject js = new JSONObject(message);
                                        String status = js.getString("status");
                                        if (status.equals("0")) {
                                            // A reply with status "0" but no coins field throws
                                            // here and is reported as network_error.
                                            callback.onSuccess(js.getString("coins"));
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
                                    // The transport message is replaced by the generic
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
