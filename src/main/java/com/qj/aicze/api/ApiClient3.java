/*
 * The API client for the app server's base service (ApiUrl.BASE): command code and parameters in,
 * the answer back as in ApiClient2.
 */
package com.qj.aicze.api;

import android.content.Context;

import com.qj.aicze.callback.ApiCallback;

import network.http.RequestCall;

public class ApiClient3 {
    public static RequestCall request(Context context, String code, Object params, ApiCallback callback) {
        return ApiClient2.send(ApiUrl.BASE.getUrl(), code, params, null, callback);
    }

    public static RequestCall post(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    /** type goes to the server beside the parameters. */
    public static RequestCall postRequest(Context context, String code, Object params, int type, ApiCallback callback) {
        return ApiClient2.send(ApiUrl.BASE.getUrl(), code, params, type, callback);
    }
}
