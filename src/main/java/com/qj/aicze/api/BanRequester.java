/*
 * Asks the app's server for the ban state of the signed-in user (a list of users with their
 * status, which the mine tabs read: status "0" lifts a recorded ban).
 */
package com.qj.aicze.api;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import network.http.RequestCall;

public class BanRequester {

    public RequestCall requestBanInfo(ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.userId);
        return ApiClient2.request(BaseApplication.getInstance(), "banInfo", params, callback);
    }
}
