/*
 * Wallet and task requests that forward to ChatRequests.postChatMessage, each on a new thread,
 * with a command code and an optional Gson-encoded parameter object. Replies pass through
 * unparsed: the raw string goes to ResultCallback.onSuccess, and any error message goes to
 * onFailed. An exception thrown while starting a request becomes onFailed with the localized
 * network-error text. Nothing here switches to the main thread, so callers that update views must
 * post to it themselves.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;

import java.util.HashMap;
import java.util.Map;

public class WalletApi {
    /**
     * Used only to read the network-error string resource.
     */
    Context context;

    public WalletApi(Context context) {
        this.context = context;
    }
     /**
      * onSuccess receives the raw response string; onFailed receives an error message from
      * ChatRequests or the localized network-error text.
      */
     public interface ResultCallback {
        void onFailed(String types);
        void onSuccess(String o);

    }

    /**
     * Command "1054" with an empty parameter string; the reply is forwarded unchanged.
     */
    public void fetchWallet(ResultCallback callback) {
        new Thread(() -> {
            try {

                ChatRequests.postChatMessage(context, "1054", "", new UrlCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        callback.onFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                       callback.onSuccess(response);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown by the call itself reach this catch; failures reported
                // through UrlCallback go to onFailed above.
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }
    /**
     * Sends account, name, phone and cash as a flat JSON object of strings under command "1056";
     * the amount travels as text and is not validated here.
     */
    public void submitWithdraw(ResultCallback callback,String account,String name,String phone,String cash) {
        new Thread(() -> {
            try {

                // HashMap keeps no key order, so the field order in the JSON is not fixed.
                Map<String, String> params = new HashMap<>();

                params.put("account", account);
                params.put("name", name);
                params.put("phone", phone);
                params.put("cash", cash);
                String jsonParam = new Gson().toJson(params);
                ChatRequests.postChatMessage(context, "1056", jsonParam, new UrlCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        callback.onFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                });
            } catch (Exception e) {
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }

    /**
     * Command "1053", with no parameters.
     */
    public void fetchTaskList(ResultCallback callback) {
        new Thread(() -> {
            try {

                ChatRequests.postChatMessage(context, "1053", "", new UrlCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        callback.onFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                });
            } catch (Exception e) {
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }

    /**
     * Sends {"type": type} under command "1055".
     */
    public void fetchByType(ResultCallback callback,String type) {
        new Thread(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("type", type);
                String jsonParam = new Gson().toJson(params);
                ChatRequests.postChatMessage(context, "1055", jsonParam, new UrlCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        callback.onFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                });
            } catch (Exception e) {
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }
    /**
     * Sends the given id under the key "bindUserid" with command "1052".
     */
    public void bindUser(ResultCallback callback,String userId) {
        new Thread(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("bindUserid", userId);
                String jsonParam = new Gson().toJson(params);
                ChatRequests.postChatMessage(context, "1052", jsonParam, new UrlCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        callback.onFailed(errorMsg);

                    }

                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);;
                    }
                });
            } catch (Exception e) {
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }
    /**
     * Command "1051", with no parameters; the reply is passed through as is.
     */
    public void fetchSettings(ResultCallback callback) {
        new Thread(() -> {
            try {


                ChatRequests.postChatMessage(context, "1051", "", new UrlCallback() {
                    @Override
                    public void onFailed(String errorMsg) {
                        callback.onFailed(errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {

                        callback.onSuccess(response);
                    }
                });
            } catch (Exception e) {
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();
    }


}
