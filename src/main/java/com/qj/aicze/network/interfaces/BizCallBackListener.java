/*
 * Answer of a server request: its text on success, the message on failure, and on a refused text
 * the words that were refused.
 */
package com.qj.aicze.network.interfaces;

import java.util.List;

public interface BizCallBackListener {
    void onSuccess(String response);

    void onFailed(String message);

    default void onFailed(String message, List<String> wordArr) {
        onFailed(message);
    }
}
