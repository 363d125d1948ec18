/*
 * Parses a successful list response with Gson into BaseNetListBean2 of HomeExampleResult and
 * stores its data (an empty list when it has none) on manager.homeExamples. When a
 * ResultCallback was given, it then hands manager.postRunnable a SuccessNotifier that passes that
 * list on.
 */
package com.qj.aicze.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.HomeExampleResult;
import com.qj.aicze.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class ExampleListCallback implements ApiCallback {
    final DataManager manager;
    final ResultCallback callback;

    ExampleListCallback(DataManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseStr) {
        // The TypeToken subclass keeps the generic arguments, which a plain class literal would
        // lose to erasure.
        Type type = new ListTypeToken(this).getType();
        Gson gson = GsonUtils.buildGson();
        BaseNetListBean2<HomeExampleResult> baseNetBean = gson.fromJson(responseStr, type);
        manager.homeExamples = baseNetBean.getData() == null ? new ArrayList<>() : baseNetBean.getData();
        if (callback != null) manager.postRunnable(new SuccessNotifier(this));
    }

    // Carries the generic list type for Gson.
    class ListTypeToken extends TypeToken<BaseNetListBean2<HomeExampleResult>> {
        final ExampleListCallback owner;
        ListTypeToken(ExampleListCallback owner) { this.owner = owner; }
    }

    class SuccessNotifier implements Runnable {
        final ExampleListCallback owner;
        SuccessNotifier(ExampleListCallback owner) { this.owner = owner; }
        /**
         * Reads manager.homeExamples when it runs rather than when it was posted, so it delivers
         * whatever that field holds at that moment.
         */
        @Override public void run() { owner.callback.onSuccess(owner.manager.homeExamples); }
    }
}
