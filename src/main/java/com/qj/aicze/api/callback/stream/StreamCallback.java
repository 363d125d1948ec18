/* Receives the events of one stream of PptStreamManager on the main thread: each JSON event, then its close or failure. */
package com.qj.aicze.api.callback.stream;

import okhttp3.sse.EventSource;

public interface StreamCallback {
    void onSuccess(EventSource eventSource, String id, String data);

    void onClose();

    void onFailed();
}
