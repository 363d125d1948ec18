/*
 * Sends an AI drawing job (prompt, style, resolution) as request "13023" of the app's API.
 */
package com.qj.aicze.api;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.ApiCallback;

import java.util.Map;

import network.http.RequestCall;

public class DrawRequest {

    public RequestCall requestDraw(Map<String, Object> params, ApiCallback callback) {
        return ApiClient2.request(BaseApplication.getInstance(), "13023", params, callback);
    }
}
