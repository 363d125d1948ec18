/*
 * Receives a streamed AI reply (AigcService, ChatApiClient): each event of the stream with the
 * handle that cancels it, a rejection by the content check with its words, and the stream's end
 * or failure. Each has an empty default, so a listener overrides only what it follows. The
 * screens name each event differently; the names hand on, one to the next, so a screen may
 * override any of them.
 */
package com.qj.aicze.callback;

import java.util.List;

import network.http.RequestCall;
import okhttp3.sse.EventSource;

public interface AiResponseListener {
    /** One event: the request's content, the event id, its type and the event's JSON data. */
    default void onStreamData(EventSource call, String response, String bodyData, String originalData) {
        onResponse(new RequestCall(call), response, bodyData, originalData);
    }

    default void onResponse(RequestCall call, String response, String bodyData, String originalData) {
        onMessage(call, response, bodyData, originalData);
    }

    default void onMessage(RequestCall call, String response, String bodyData, String originalData) {
        onResult(call, response, bodyData, originalData);
    }

    default void onResult(RequestCall call, String response, String bodyData, String originalData) {
    }

    default void onSensitive(String message, List<String> words, String originalMessage) {
        onIllegalContent(message, words, originalMessage);
    }

    default void onIllegalContent(String message, List<String> words, String originalMessage) {
        onWarning(message, words, originalMessage);
    }

    default void onWarning(String message, List<String> words, String originalMessage) {
        onIllegalText(message, words, originalMessage);
    }

    default void onIllegalText(String message, List<String> words, String originalMessage) {
    }

    default void onStreamError() {
        onFailure();
    }

    default void onFailure() {
        onFailed();
    }

    default void onFailed() {
        onError();
    }

    default void onError() {
    }

    default void onStreamEnd() {
        onComplete();
    }

    default void onComplete() {
        onClose();
    }

    default void onClose() {
        onFinish();
    }

    default void onFinish() {
    }
}
