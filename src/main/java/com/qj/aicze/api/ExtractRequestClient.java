/*
 * The article-extraction request (code 1100, the link under "url"), the same one the article
 * extraction screen sends; the handle it returns cancels it.
 */
package com.qj.aicze.api;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import network.http.RequestCall;

public class ExtractRequestClient {

    public static RequestCall extractArticle(String url, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        return ApiClient2.request(BaseApplication.getInstance(), "1100", params, callback);
    }
}
