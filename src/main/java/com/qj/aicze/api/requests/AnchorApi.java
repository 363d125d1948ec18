/*
 * Fetches anchor profile data by posting command "1101" through ChatRequests.postChatMessage on a
 * new background thread, then turns the reply into callbacks. fetchAnchorDetail sends a JSON
 * object holding the anchor id and parses a successful reply into AnchorDetail. fetchAnchorDetails
 * sends an empty parameter string and parses into AnchorDetails. Both read the reply's "status"
 * field: "0" means success, an empty status fails with an empty message, and any other status
 * fails with the server's "descinfo" text. No switch to the main thread happens here, so callers
 * that update views must post to it themselves.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.model.AnchorDetail;
import com.qj.aicze.model.AnchorDetails;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorApi {

    /**
     * Used only to load the localized network-error string reported on failures.
     */
    Context context;

    public AnchorApi(Context context) {
        this.context = context;
    }

    /**
     * Result sink for fetchAnchorDetail: onDetail gets the parsed model, and onFailed gets a
     * server message, an empty string or the localized network-error text.
     */
    public interface AnchorDetailCallback {
        void onDetail(AnchorDetail detail);

        void onFailed(String errorMsg);
    }
    /**
     * The callback comes first and the anchor id second; the id is sent as {"anchorid": id},
     * serialized with Gson.
     */
    public void fetchAnchorDetail(AnchorDetailCallback callback,String anchorId) {
        new Thread(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("anchorid", anchorId);
                String jsonParam = new Gson().toJson(params);
                ChatRequests.postChatMessage(context,"1101", jsonParam, new UrlCallback() {
                    @Override
                    public void onFailed(String userId) {
                        if (callback != null) callback.onFailed(userId);
                    }

                    @Override
                    public void onSuccess(String userInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);
                            // getString throws JSONException when "status" is absent, so the catch
                            // below reports the network-error text instead of a server message.
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                // Gson parses the raw reply a second time into the model, so
                                // AnchorDetail's fields must match the reply's top-level keys.
                                AnchorDetail anchorDetail = new Gson().fromJson(userInfo, AnchorDetail.class);

                                callback.onDetail(anchorDetail);

                            } else if (status.equals("")) {
                                callback.onFailed("");

                            } else {
                                // For any other status the server's "descinfo" is passed on; if
                                // that key is missing, the JSONException path reports the generic
                                // network error.
                                callback.onFailed(jsonObject.getString("descinfo"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed(context.getString(R.string.network_error));
                        }

                    }
                });
            } catch (Exception e) {
                // Catches exceptions thrown while building the parameters or starting the request;
                // JSON errors in the reply are handled by the inner catch.
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }

    public interface AnchorDetailsCallback {
        void onDetails(AnchorDetails details);

        void onFailed(String errorMsg);
    }
    /**
     * Same flow as fetchAnchorDetail, but with an empty parameter string and AnchorDetails as the
     * parsed type.
     */
    public void fetchAnchorDetails(AnchorDetailsCallback callback) {
        new Thread(() -> {
            try {

                ChatRequests.postChatMessage(context,"1101", "", new UrlCallback() {
                    @Override
                    public void onFailed(String userId) {
                        if (callback != null) callback.onFailed(userId);
                    }

                    @Override
                    public void onSuccess(String userInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(userInfo);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                            AnchorDetails    anchorDetail = new Gson().fromJson(userInfo, AnchorDetails.class);

                                callback.onDetails(anchorDetail);

                            } else if (status.equals("")) {
                                callback.onFailed("");

                            } else {
                                callback.onFailed(jsonObject.getString("descinfo"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailed(context.getString(R.string.network_error));
                        }

                    }
                });
            } catch (Exception e) {
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();

    }

}
