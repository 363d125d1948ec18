/*
 * The server's video materials, one page (10 items) of a category at a time, asked for under
 * request code "13008" with the category and page; the callback gets the page's materials, an
 * empty list past the last page.
 */
package com.qj.aicze.manager;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.EmotionalTweetsSampleItem;
import com.qj.aicze.network.bean.MaterialBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches one page of materials or of emotional-tweet samples through ApiClient2.postMap and
 * parses the answer with GsonUtils into a BaseNetListBean. Both methods keep the same contract: a
 * missing bean, data or list becomes an empty list, a malformed answer goes to onError with a
 * fixed message, and a request failure passes its own message to onError. Each callback gets
 * exactly one of onSuccess or onError. The instance holds no state between calls.
 */
public class MaterialRepository {
    private static final MaterialRepository INSTANCE = new MaterialRepository();

    public static MaterialRepository getInstance() {
        return INSTANCE;
    }

    public void loadMaterials(Context context, String category, int pageNo, ResultCallback<List<MaterialBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("category", category);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        ApiClient2.postMap(context, "13008", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                List<MaterialBean> list;
                try {
                    BaseNetListBean<MaterialBean> bean = GsonUtils.buildGson().fromJson(result,
                            new TypeToken<BaseNetListBean<MaterialBean>>() {
                            }.getType());
                    // A null at any of the three levels yields a new empty list, so onSuccess
                    // never receives null and an empty page can serve as the end of paging.
                    list = bean == null || bean.getData() == null || bean.getData().getList() == null
                            ? new ArrayList<>() : bean.getData().getList();
                } catch (RuntimeException e) {
                    callback.onError("素材数据错误");
                    return;
                }
                // Called outside the try, so an exception thrown inside the caller's onSuccess is
                // not caught and misreported as a data error.
                callback.onSuccess(list);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * One page of emotional-tweet sample templates of a category, asked for under "13047"; an
     * item id (empty for all) narrows it to that template.
     */
    public void loadTweetSamples(Context context, String itemId, String categoryId, int pageNo, int pageSize,
                                 ResultCallback<List<EmotionalTweetsSampleItem>> callback) {
        Map<String, Object> params = new HashMap<>();
        // A null id or category is sent as an empty string rather than left out of the map.
        params.put("id", itemId == null ? "" : itemId);
        params.put("category", categoryId == null ? "" : categoryId);
        params.put("pageNo", pageNo);
        // Unlike loadMaterials, which always asks for 10, the caller chooses the page size here.
        params.put("pageSize", pageSize);
        ApiClient2.postMap(context, "13047", params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                List<EmotionalTweetsSampleItem> list;
                try {
                    BaseNetListBean<EmotionalTweetsSampleItem> bean = GsonUtils.buildGson().fromJson(result,
                            new TypeToken<BaseNetListBean<EmotionalTweetsSampleItem>>() {
                            }.getType());
                    list = bean == null || bean.getData() == null || bean.getData().getList() == null
                            ? new ArrayList<>() : bean.getData().getList();
                } catch (RuntimeException e) {
                    callback.onError("示例数据错误");
                    return;
                }
                callback.onSuccess(list);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        });
    }
}
