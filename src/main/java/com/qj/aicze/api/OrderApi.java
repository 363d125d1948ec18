/*
 * The VIP centre's order requests: creating an order for the chosen plan (request "10404", with
 * the coupon when one applies) and asking for an order's state. Each callback gets the answer's
 * "data" object. An order whose state is not "paid" counts as failed.
 */
package com.qj.aicze.api;

import android.app.Activity;

import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.VipProducts;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;
import network.http.RequestCall;

/**
 * Both requests post command "10404" to the base address; creation sends the plan fields, a query
 * sends only "outtradeno".
 */
public class OrderApi {

    /** A running order query; cancel drops its answer. */
    public static class OrderCall {
        private final RequestCall call;

        /**
         * Package-private, so only OrderApi wraps a call in it.
         */
        OrderCall(RequestCall call) {
            this.call = call;
        }

        public void cancel() {
            call.cancel();
        }
    }

    /**
     * Sends productid, the pay name under "fee" and usecoupon as 1 or 0. The answer's data reaches
     * callback without a state check, and disposing the returned Disposable cancels the request.
     */
    public static Disposable createOrder(Activity activity, List<VipProducts> products, String productId, String payName, boolean useCoupon, ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productid", productId);
        params.put("fee", payName);
        params.put("usecoupon", useCoupon ? 1 : 0);
        // Every plan is scanned, so when two share productId the last one's name is sent. With no
        // match, productname is left out, and plans with a null id are skipped.
        for (VipProducts product : products) {
            if (product.getProductid() != null && product.getProductid().equals(productId)) {
                params.put("productname", product.getProductname());
            }
        }
        RequestCall call = ApiClient.post(activity, ApiUrl.BASE.getUrl(), "10404", params, dataOf(callback, false));
        return Disposable.fromAction(call::cancel);
    }

    public static OrderCall queryOrder(Activity activity, String outTradeNo, ApiCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("outtradeno", outTradeNo);
        return new OrderCall(ApiClient.post(activity, ApiUrl.BASE.getUrl(), "10404", params, dataOf(callback, true)));
    }

    /**
     * mustBePaid is false for creation and true for queries. Because callback.onSuccess runs
     * inside the try, an exception it throws is caught too and reported to the same callback as
     * onFailed("订单信息有误").
     */
    private static ApiCallback dataOf(ApiCallback callback, boolean mustBePaid) {
        return new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // optString gives "" for a missing status, so an answer without one counts as
                    // unpaid.
                    if (mustBePaid && !"paid".equals(data.optString("status"))) {
                        callback.onFailed("订单未支付");
                        return;
                    }
                    callback.onSuccess(data.toString());
                } catch (Exception e) {
                    callback.onFailed("订单信息有误");
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        };
    }
}
