/*
 * Holds one lazily created ApiService built from the context of the first getInstance call; later
 * contexts are ignored, though the public constructor can still build separate providers.
 */
package com.qj.aicze.manager;

import android.content.Context;

public class ApiServiceProvider {

    private static ApiServiceProvider instance;
    ApiService service;

    public ApiServiceProvider(Context context) {
        this.service = ApiService.create(context);
    }

    public static synchronized ApiServiceProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ApiServiceProvider(context);
        }
        return instance;
    }
}
