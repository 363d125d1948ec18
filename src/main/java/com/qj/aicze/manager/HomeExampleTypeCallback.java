/*
 * Turns the answer of a home-example request by type into its list of HomeExampleResult and
 * hands that list to the callback through the manager's main-thread post; nothing is cached.
 */
package com.qj.aicze.manager;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.HomeExampleResult;
import com.qj.aicze.utils.GsonUtils;

import java.util.List;

class HomeExampleTypeCallback implements ApiCallback {
    final DataManager manager;
    final ResultCallback<List<HomeExampleResult>> callback;

    HomeExampleTypeCallback(DataManager manager, ResultCallback<List<HomeExampleResult>> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String responseStr) {
        BaseNetListBean2<HomeExampleResult> bean = GsonUtils.buildGson().fromJson(responseStr,
                new TypeToken<BaseNetListBean2<HomeExampleResult>>() {
                }.getType());
        List<HomeExampleResult> list = bean == null ? null : bean.getData();
        if (callback != null) manager.postRunnable(() -> callback.onSuccess(list));
    }
}
