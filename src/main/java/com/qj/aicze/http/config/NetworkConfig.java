/*
 * The app's network configuration: the one OkHttp client its API clients share, and the "base"
 * parameters that go with every request to the app's server.
 */
package com.qj.aicze.http.config;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkConfig {
    private static NetworkConfig instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .build();

    public static synchronized NetworkConfig getInstance() {
        if (instance == null) {
            instance = new NetworkConfig();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static Map<String, Object> getBaseParams() {
        Map<String, Object> base = new HashMap<>();
        base.put("platform", "android");
        base.put("model", Build.MODEL);
        base.put("osVersion", Build.VERSION.RELEASE);
        base.put("t", System.currentTimeMillis() / 1000L);
        return base;
    }
}
