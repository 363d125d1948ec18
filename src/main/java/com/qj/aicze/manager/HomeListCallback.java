/*
 * Turns a successful response into BaseNetListBean2 of HomeExampleResult through Gson and saves
 * its data (an empty list when it has none) in manager.homeExamples, the same field
 * ExampleListCallback fills. When a callback exists, it posts a SuccessNotifier through the
 * manager.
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

class HomeListCallback implements ApiCallback {
    final DataManager manager;
    final ResultCallback callback;

    HomeListCallback(DataManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseStr) {
        // Capturing BaseNetListBean2<HomeExampleResult> in a subclass lets Gson build
        // HomeExampleResult items rather than generic maps.
        Type type = new ListTypeToken(this).getType();
        Gson gson = GsonUtils.buildGson();
        BaseNetListBean2<HomeExampleResult> baseNetBean = gson.fromJson(responseStr, type);
        manager.homeExamples = baseNetBean.getData() == null ? new ArrayList<>() : baseNetBean.getData();
        // With a null callback the list is still stored, but no one is notified.
        if (callback != null) manager.postRunnable(new SuccessNotifier(this));
    }

    // Carries the generic list type for Gson.
    class ListTypeToken extends TypeToken<BaseNetListBean2<HomeExampleResult>> {
        final HomeListCallback owner;
        ListTypeToken(HomeListCallback owner) { this.owner = owner; }
    }

    class SuccessNotifier implements Runnable {
        final HomeListCallback owner;
        SuccessNotifier(HomeListCallback owner) { this.owner = owner; }
        /**
         * The list is read from the manager at run time, so a later write to homeExamples made
         * before this runs is what gets delivered.
         */
        @Override public void run() { owner.callback.onSuccess(owner.manager.homeExamples); }
    }
}
