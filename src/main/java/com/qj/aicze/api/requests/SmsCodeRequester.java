/*
 * Requests an SMS code: on a new thread it builds a JSON body with the phone number and a fixed
 * sign name, posts it as command 1057 through ChatRequests.postCommandSixDefault, and reports the
 * authcode field as a string or a network error.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeRequester {
    /**
     * Needed for the network check inside ChatRequests and for the error string resource.
     */
    Context mContext;

    public SmsCodeRequester(Context context) {
        this.mContext = context;
    }

    public void sendSmsCode(final UrlCallback callback, final String telephone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A quick repeat within the 800 ms window returns without calling the callback
                    // at all.
                    if (Utils.isFastDoubleClick(800)) {
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("telephone", telephone);
                    map.put("signname", "示例公司");
                    // Gson turns the map into a JSON object with telephone and signname keys.
                    String request = new Gson().toJson(map); // 发送的数据

                    ChatRequests.postCommandSixDefault(mContext, "1057", request, new UrlCallback() {
                        @Override
                        public void onFailed(String error) {
                            callback.onFailed(error);
                        }

                        @Override
                        public void onSuccess(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // authcode is read as an int and returned as text, so 4821 becomes
                                // "4821"; a missing or non-numeric field gives the network error
                                // string.
                                callback.onSuccess(jsonObject.getInt("authcode")+"");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(mContext.getString(R.string.network_error));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while building or posting the request are reported as the
                    // network error string.
                    callback.onFailed(mContext.getString(R.string.network_error));
                }
            }
        }).start();


    }

}
