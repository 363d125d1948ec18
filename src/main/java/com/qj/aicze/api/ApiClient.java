/*
 * The API client for requests to a named service of the app's server: the caller gives the
 * service's URL or path (ApiUrl), the command code and its parameters; the answer comes back as in
 * ApiClient2.
 */
package com.qj.aicze.api;

import android.content.Context;

import com.qj.aicze.callback.ApiCallback;

import network.http.RequestCall;

public class ApiClient {
    public static RequestCall request(Context context, String url, String code, Object params, ApiCallback callback) {
        return ApiClient2.send(ApiUrl.of(url), code, params, null, callback);
    }

    public static RequestCall post(Context context, String url, String code, Object params, ApiCallback callback) {
        return request(context, url, code, params, callback);
    }
}
