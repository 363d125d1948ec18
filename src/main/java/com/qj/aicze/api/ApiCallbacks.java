/*
 * The callback types of the app's API under the names its callers use from this holder.
 */
package com.qj.aicze.api;

public class ApiCallbacks {
    public interface ApiCallback extends com.qj.aicze.callback.ApiCallback {
    }

    public interface SimpleApiCallback extends com.qj.aicze.callback.ApiCallback {
    }

    public interface UrlCallback extends com.qj.aicze.callback.UrlCallback {
    }

    public interface AiResponseListener extends com.qj.aicze.callback.AiResponseListener {
    }

    public interface UserToolsCallback extends com.qj.aicze.callback.UserToolsCallback {
    }

    public interface ItemsClickListener extends com.qj.aicze.callback.ItemsClickListener {
    }
}
