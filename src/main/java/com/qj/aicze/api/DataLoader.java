/*
 * Loads one of the server's lists by its name ("txImgStyle", "chatRole", "reader", "articleType"):
 * command 1018 with the name as "content", as the older screens ask for it through ChatRequests.
 * onSuccess gets the answer's data alone (the list as JSON text); a refusal or a failed
 * connection reaches onFailed.
 */
package com.qj.aicze.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qj.aicze.callback.ApiCallback;

import java.util.HashMap;

import network.http.RequestCall;

public class DataLoader {

    public static RequestCall load(Context context, String content, ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("appid", "aicze");
        return ApiClient2.request(context, "1018", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                JsonElement data = JsonParser.parseString(result).getAsJsonObject().get("data");
                if (data == null || data.isJsonNull()) {
                    callback.onSuccess("[]");
                } else {
                    callback.onSuccess(data.isJsonPrimitive() ? data.getAsString() : data.toString());
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public static RequestCall loadConfig(Context context, String content, ApiCallback callback) {
        return load(context, content, callback);
    }
}
