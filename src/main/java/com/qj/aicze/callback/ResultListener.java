package com.qj.aicze.callback;

import java.util.List;

import okhttp3.sse.EventSource;

/**
 * Listens to a streamed answer: each chunk of it (onTaskDone), the stream's end, its failure and
 * a refusal of the content with the words that caused it. Each has an empty default, so a listener
 * overrides only what it follows (ChatAdapter's follows only the close).
 */
public interface ResultListener {
    default void onTaskDone(EventSource source, String question, String id, String data) {
    }

    default void onClose() {
    }

    default void onFailed() {
    }

    default void onIllegal(String code, List<String> illegalTexts, String message) {
    }
}
