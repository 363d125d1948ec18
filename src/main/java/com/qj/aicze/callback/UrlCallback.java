/*
 * The answer of one request of the older API (api.requests): the server's text, or the reason it
 * failed, with the server's code where it gave one.
 */
package com.qj.aicze.callback;

public interface UrlCallback {
    void onSuccess(String result);

    default void onFailed(String msg) {
    }

    /** A failure with the server's code. */
    default void onUrlPair(String code, String msg) {
        onFailed(msg);
    }
}
