/*
 * Receives a streamed AI reply (AigcService, ChatApiClient): each event of the stream with the
 * handle that cancels it, a rejection by the content check with its words, and the stream's end
 * or failure. Each has an empty default, so a listener overrides only what it follows.
 */
package com.qj.aicze.callback;

import java.util.List;

import okhttp3.sse.EventSource;

public interface AiResponseListener {
    /** One event: the request's content, the event id, its type and the event's JSON data. */
    default void onStreamData(EventSource call, String response, String bodyData, String originalData) {
    }

    default void onSensitive(String message, List<String> words, String originalMessage) {
    }

    default void onStreamError() {
    }

    default void onStreamEnd() {
    }
}
