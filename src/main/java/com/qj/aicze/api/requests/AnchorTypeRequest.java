/*
 * Fetches the list of anchor types by posting command 1102 with an empty body through
 * ChatRequests, on a new background thread. The reply's status field decides the outcome. "0" is
 * mapped in full by Gson into AnchorTypes and handed to onSuccess3, "100027" yields a fixed
 * permission-or-upgrade message, and any other status forwards the server's descinfo. JSON errors
 * and exceptions escaping the post both report the network_error string.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import logging.core.util.Logger;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.model.AnchorTypes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询主播类型。不碰 UI。
 */
public class AnchorTypeRequest {
    /**
     * Used both for the network call and for reading the network_error string resource.
     */
    Context context;

    public interface AnchorTypesCallback {
        void onSuccess3(AnchorTypes types);
        void onFailed(String error);
    }

    public AnchorTypeRequest(Context context) {
        this.context = context;
    }

    /** 获取主播类型列表 */
    public void fetchAnchorTypes(final AnchorTypesCallback callback) {
        // Each call starts its own thread, so a failure from the outer catch reaches the callback
        // off the main thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    ChatRequests.postChatMessage(context, "1102", "", new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject js = new JSONObject(message);
                                String status = js.getString("status");
                                if (status.equals("0")) {
                                    AnchorTypes types = new Gson().fromJson(message, AnchorTypes.class);
                                    callback.onSuccess3(types);
                                } else if (status.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    // If the reply lacks descinfo, getString throws and the catch
                                    // below reports network_error instead.
                                    callback.onFailed(js.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(context.getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // Transport failures pass the ChatRequests message through unchanged.
                            if (callback != null) callback.onFailed(message);
                        }
                    });
                } catch (Exception e) {
                    Logger.error("BizGetAnchorTypeRequest  e==" + e.getMessage());
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
