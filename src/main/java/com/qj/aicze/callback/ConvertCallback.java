/*
 * ConvertCallback: told how a document conversion (ConvertManager, RemoteConvertManager) ends: the
 * converted file's URL, the server's refusal (its state and message), or a failed request.
 */
package com.qj.aicze.callback;

public interface ConvertCallback {
    void onSuccess(String fileUrl);

    void onError(String state, String message);

    void onFailure(String message);
}
