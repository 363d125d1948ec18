/*
 * The answer of one request of the older API (api.requests): the server's text, or the reason it failed.
 */
package com.qj.aicze.callback;

public interface UrlCallback {
    void onSuccess(String result);

    default void onFailed(String msg) {
    }
}
