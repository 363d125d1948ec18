/*
 * Creates a payment order by posting command 1144, on a new background thread, with the product
 * name, the formatted fee and original price, a type and a notify flag. The reply's status is not
 * examined; success is decided by the presence of out_trade_no. That order number is recorded in
 * PayRecordStore with the fee and product name before the reply's data field is handed to the
 * callback.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.Gson;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.PayRecordStore;
import com.qj.aicze.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建支付订单。不碰 UI。
 */
public class PaymentOrderRequest {
    Context context;

    public interface PaymentCallback {
        void onSuccess(String data);
        void onFailed(String error);
    }

    public PaymentOrderRequest(Context context) {
        this.context = context;
    }

    /** 创建支付订单 */
    public void createOrder(final PaymentCallback callback, final double fee, final double originPrice,
                            final String type, final String productName) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", type);
                    params.put("productName", productName);
                    // Both amounts go through Utils.setFormat with the pattern "#.##"; the raw
                    // double is used again when the record is saved below.
                    params.put("fee", Utils.setFormat("#.##", "" + fee));
                    params.put("originPrice", Utils.setFormat("#.##", "" + originPrice));
                    params.put("neednotifyadd", "1");
                    // productName is sent twice, once as productName and once as subject.
                    params.put("subject", productName);

                    ChatRequests.postChatMessage(
                            context, "1144", new Gson().toJson(params), new UrlCallback() {
                        @Override
                        public void onSuccess(String message) {
                            try {
                                JSONObject js = new JSONObject(message);
                                // Without out_trade_no nothing is saved and the caller gets
                                // network_error. If only data is missing, the record has already
                                // been saved by the time the error is reported.
                                String out_trade_no = js.getString("out_trade_no");
                                // The fee is stored unformatted via fee + "", so 9.9 becomes
                                // "9.9". The record uses the application instance rather than the
                                // context held here.
                                PayRecordStore.getInstance().save(BaseApplication.getInstance(), fee + "", out_trade_no, productName);
                                callback.onSuccess(js.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(context.getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }
                    });
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
