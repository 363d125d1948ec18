/*
 * Posts the product type as JSON through ChatRequests, then rebuilds each entry of the answer's
 * "data" array under new keys. Gson reads that array into the list the ChargeCallback gets, and
 * any shape problem ends in onFailed instead.
 */
package com.qj.aicze.api.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.bean.ChargeInfo;

import java.util.List;

/**
 * Fetches the VIP plans of the older charge screen (request "10201", product type "101") and turns
 * the server's products into ChargeInfo: its price is the promotion price, its original price the
 * plan's price.
 */
public class ChargeFetcher {

    /**
     * Result of fetchChargeList; onFailed gets either the transport's message or "数据异常".
     */
    public interface ChargeCallback {
        void onSuccess(List<ChargeInfo> chargeList);

        void onFailed(String error);
    }

    private final Context context;

    public ChargeFetcher(Context context) {
        this.context = context;
    }

    public void fetchChargeList(ChargeCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("producttype", "101");
        ChatRequests.postJsonResult(context, "10201", params.toString(), 0, new UrlCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Keys are renamed: {"productid":"p1","realprice":19.9,"orginalprice":29.9}
                    // becomes {"productId":"p1","promotionPrice":19.9,"price":29.9}. A key missing
                    // from the product is stored as JsonNull, so Gson leaves that field at its
                    // default.
                    JsonArray plans = new JsonArray();
                    // A missing "data" array makes getAsJsonArray return null and the loop throw,
                    // which the catch below turns into a failure. An empty array gives an empty
                    // list.
                    for (JsonElement e : JsonParser.parseString(result).getAsJsonObject().getAsJsonArray("data")) {
                        JsonObject product = e.getAsJsonObject();
                        JsonObject plan = new JsonObject();
                        plan.add("productId", product.get("productid"));
                        plan.add("title", product.get("title"));
                        plan.add("quantity", product.get("quantity"));
                        plan.add("promotionPrice", product.get("realprice"));
                        plan.add("price", product.get("orginalprice"));
                        plans.add(plan);
                    }
                    List<ChargeInfo> list = new Gson().fromJson(plans, new TypeToken<List<ChargeInfo>>() { }.getType());
                    callback.onSuccess(list);
                } catch (RuntimeException e) {
                    callback.onFailed("数据异常");
                }
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
