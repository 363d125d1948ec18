/*
 * The AI dialogue's stream: startStream posts the dialogue's parameters to the app server's chat
 * stream and hands each server-sent event to the callback on the main thread, then its end or its
 * failure. One stream runs at a time; isStreaming tells whether it still runs, and setCallback
 * hands the running stream to a new screen. init records the history key of the dialogue.
 */
package com.qj.aicze.manager.chat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.common.listener.StreamChatCallback;
import com.qj.aicze.http.config.NetworkConfig;
import com.qj.aicze.utils.GsonUtils;

import java.util.Map;

import httpkit.HttpPlugins;
import network.http.RequestCall;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

public class StreamChatManager {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static StreamChatManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String historyKey;
    private volatile boolean streaming;
    private StreamChatCallback callback;

    public static synchronized StreamChatManager getInstance() {
        if (instance == null) {
            instance = new StreamChatManager();
        }
        return instance;
    }

    public void init(String historyKey) {
        this.historyKey = historyKey;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public void setCallback(StreamChatCallback callback) {
        this.callback = callback;
    }

    public RequestCall startStream(Map<String, Object> params, StreamChatCallback callback) {
        this.callback = callback;
        JsonObject body = new JsonObject();
        body.addProperty("cmd", "dialogue");
        body.add("param", GsonUtils.buildGson().toJsonTree(params));
        body.add("base", GsonUtils.buildGson().toJsonTree(NetworkConfig.getBaseParams()));
        Request request = new Request.Builder()
                .url(ApiUrl.of("chat/stream"))
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        streaming = true;
        EventSource source = EventSources.createFactory(HttpPlugins.get().getClient()).newEventSource(request, new EventSourceListener() {
            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                mainHandler.post(() -> StreamChatManager.this.callback.onMessage(new RequestCall(eventSource), id, data));
            }

            @Override
            public void onClosed(EventSource eventSource) {
                streaming = false;
                mainHandler.post(() -> StreamChatManager.this.callback.onComplete());
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                streaming = false;
                mainHandler.post(() -> StreamChatManager.this.callback.onFailure());
            }
        });
        return new RequestCall(source);
    }
}
