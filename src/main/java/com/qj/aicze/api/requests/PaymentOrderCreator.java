/*
 * Creates a WeChat Pay order through server command 1039 on a new background thread. Fee, original
 * price, type and product name are sent as a JSON map. A successful reply is split into the fields
 * handed to PaymentCallback.onPaymentParams. Only after that is the reply's order number stored
 * through PayRecordStore, together with the fee and product name.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.manager.PayRecordStore;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.callback.UrlCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentOrderCreator {
    Context appContext;

    public PaymentOrderCreator(Context context) {
        appContext = context;
    }

    /**
     * 生成微信支付的订单
     *
     * @param type 商品类型
     * @param productName 商品名称
     */
    public void createPaymentOrder(@NonNull PaymentCallback callback, double fee, double originPrice, String type, String productName) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", type);
                    // Both prices are sent as strings shaped by the "#.##" pattern, while the
                    // stored record keeps the plain double text of fee.
                    params.put("fee", Utils.setFormat("#.##", fee + ""));
                    params.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
                    params.put("neednotifyadd", "1");
                    params.put("productName", productName);
                    String requestData = new Gson().toJson(params);
                    ChatRequests.postCommandFour(appContext, "1039", requestData, new UrlCallback() {
                        public void onFailed(String error) {
                            callback.onFailed(error);
                        }

                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Each field is read with getString, so a reply missing any of
                                // them throws before onPaymentParams and before saving. The
                                // exception is only printed, and neither callback method runs. The
                                // extData argument is always an empty string.
                                callback.onPaymentParams(
                                        json.getString("partnerid"),
                                        json.getString("prepayid"),
                                        json.getString("noncestr"),
                                        json.getString("timestamp"),
                                        json.getString("packagevalue"),
                                        "",
                                        json.getString("sign"));
                                String outTradeNo = json.getString("out_trade_no");
                                // A reply that lacks only out_trade_no has already delivered the
                                // pay fields but leaves no saved record.
                                PayRecordStore.getInstance().saveRecord(BaseApplication.getInstance(), fee + "", outTradeNo, productName);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Covers exceptions thrown while building or issuing the request, and reports
                    // them with the generic network error text.
                    callback.onFailed(appContext.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * onPaymentParams receives the reply's pay fields in a fixed order. onFailed carries either
     * the request layer's error text or the network error string.
     */
    public interface PaymentCallback {
        void onPaymentParams(String partnerid, String prepayid, String nonceStr, String timestamp, String packageValue, String extData, String sign);

        void onFailed(String errMsg);
    }
}
