/*
 * Asks the server for the signed-in user's VIP coupons (request "1076", as the older VIP screen does); the answer's "data" object (its "coupo"
 * list) goes to the callback.
 */
package com.qj.aicze.api;

import android.content.Context;

import com.qj.aicze.callback.ApiCallback;

import org.json.JSONObject;

import java.util.HashMap;

public class CouponApi {
    private final Context context;

    public CouponApi(Context context) {
        this.context = context;
    }

    public void fetch(ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.post(context, ApiUrl.BASE.getUrl(), "1076", params, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    callback.onSuccess(new JSONObject(response).getJSONObject("data").toString());
                } catch (Exception e) {
                    callback.onFailed("优惠券信息有误");
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
