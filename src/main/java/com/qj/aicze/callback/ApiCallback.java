/*
 * The answer of one request of the app's API clients. onSuccess gets the whole JSON text of the
 * server's answer; a rejection by the content check comes with its words, another refusal with
 * its code and message, and a failed connection with its message alone.
 */
package com.qj.aicze.callback;

import java.util.List;

public interface ApiCallback {
    void onSuccess(String result);

    default void onFailed(String msg) {
    }

    default void onFailed(String code, String msg) {
        onFailed(msg);
    }

    default void onFailed(String code, List<String> words) {
        onFailed(code, words == null || words.isEmpty() ? "" : String.join("，", words));
    }

    /** The request was cancelled before its answer came. */
    default void onCancel() {
    }
}
