/*
 * The AI chat service: sendChat posts the conversation (a JSON list of {role, content}) with an
 * optional system text to the app server's chat stream and hands each server-sent event to the
 * AiResponseListener as it arrives; the reply comes in pieces. fetchAigcText asks for the text
 * that marks AI-made content. One stream is open at a time; cancelRequest closes it.
 */
package com.qj.aicze.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.http.config.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

import httpkit.HttpPlugins;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * Keeps one chat stream at a time in the current field. sendChat cancels any earlier stream,
 * builds the {"cmd", "param", "base"} body with ApiClient2's JSON helpers and opens a
 * server-sent-event stream on the shared HttpPlugins client. The listener gets each event on the
 * network thread, and the end, error or refusal on the main thread. A failure reports an error
 * only while its stream is still current, so a stream stopped by cancelRequest or by a newer
 * sendChat stays silent.
 */
public class AigcService {
    /**
     * The body of the chat post is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static AigcService instance;

    /**
     * onStreamEnd, onStreamError and onSensitive are posted here, so they run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The stream last opened. onFailure compares against it, so replacing or clearing it first is
     * what hides the errors of streams that were stopped on purpose.
     */
    private EventSource current;

    public static synchronized AigcService getInstance() {
        if (instance == null) {
            instance = new AigcService();
        }
        return instance;
    }

    /**
     * The earlier stream is cancelled before the new one exists, so its late failure finds current
     * null or pointing elsewhere and reports no error.
     */
    public void sendChat(Activity activity, String messages, String system, AiResponseListener listener) {
        cancelRequest();
        JsonObject param = new JsonObject();
        // A null or blank messages text becomes JSON null here.
        param.add("messages", ApiClient2.toJson(messages));
        param.addProperty("system", system);
        JsonObject body = new JsonObject();
        body.addProperty("cmd", "chat");
        body.add("param", param);
        body.add("base", ApiClient2.GSON.toJsonTree(NetworkConfig.getBaseParams()));
        Request request = new Request.Builder()
                .url(ApiUrl.of("chat/stream"))
                .post(RequestBody.create(body.toString(), JSON))
                .build();
        // The factory starts the request at once; nothing else has to be called to open the
        // stream.
        current = EventSources.createFactory(HttpPlugins.get().getClient()).newEventSource(request, new EventSourceListener() {
            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                // Not posted to the main thread: the listener gets each piece on the network
                // thread and must switch threads itself before touching views.
                listener.onStreamData(eventSource, id, type, data);
            }

            @Override
            public void onClosed(EventSource eventSource) {
                // Posted for every stream that closes normally, whether or not it is still
                // current.
                mainHandler.post(listener::onStreamEnd);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                // The refusal check runs before the current-stream check, so a refusal is reported
                // even for a stream that was replaced.
                List<String> words = refusedWords(response);
                if (words != null) {
                    mainHandler.post(() -> listener.onSensitive("内容包含敏感词", words, String.join("，", words)));
                } else if (eventSource == current) {
                    mainHandler.post(listener::onStreamError);
                }
            }
        });
    }

    /** The words of a refusal that the server answered instead of a stream, or null. */
    private static List<String> refusedWords(Response response) {
        // A connection that never got an answer has no response, so it is not a refusal.
        if (response == null || response.body() == null) {
            return null;
        }
        try {
            // The body can be read only once. Text that is not a JSON object makes this throw, and
            // the catch below turns that into null.
            JsonElement data = JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
            if (data == null || !data.isJsonArray()) {
                return null;
            }
            List<String> words = new ArrayList<>();
            for (JsonElement word : (JsonArray) data) {
                // An entry that is not a plain value throws here, and the whole list is dropped as
                // null.
                words.add(word.getAsString());
            }
            return words;
        } catch (Exception e) {
            return null;
        }
    }

    public void cancelRequest() {
        EventSource source = current;
        // Cleared before cancel so that the onFailure the cancel causes no longer matches current.
        current = null;
        if (source != null) {
            source.cancel();
        }
    }

    public void fetchAigcText(ApiCallback callback) {
        // Goes to the base service with no parameters, which are sent as JSON null.
        ApiClient3.request(null, "aigcText", null, callback);
    }
}
