/*
 * RequestEntity gathers url, cmdId, body and an optional extra through chained setters. post or
 * postWithLevel then build the JSON envelope and enqueue it on one shared OkHttp client. OkHttp
 * answers on its own threads, so each outcome is posted to the main looper before the handler sees
 * it.
 */
package com.qj.aicze.api.requests;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.http.config.NetworkConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older request engine under ChatRequests: a command id with its body is posted as
 * {"cmd", "param", "base", "type"} (and the VIP level where one is given) to the chat, common or
 * service address of the app's server; the answer's text goes to success, a failed connection or
 * an HTTP error to fail with its code (-1 for no answer). Handlers run on the main thread.
 */
public class HttpRequest {
    public static final HttpRequest INSTANCE = new HttpRequest();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Handlers are called through this, never on OkHttp's callback thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * One client serves every request, sharing its connection pool and threads; a read may wait up
     * to 180 seconds before ending in fail(-1).
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .build();

    public interface OnResponseHandler {
        void progress(float progress);

        void fail(int errorNum);

        void success(String result);
    }

    public String getChatUrl(Context context) {
        return ApiUrl.of("chat/");
    }

    public String getCommonUrl(Context context) {
        return ApiUrl.BASE.getUrl();
    }

    public String getServiceUrl(Context context) {
        return ApiUrl.RIGHTS.getUrl();
    }

    /**
     * url is the only field that must be set: a null url makes Request.Builder throw on the
     * calling thread. A null body becomes {} and a null extra is left out.
     */
    public static class RequestEntity {
        private String url;
        private String extra;
        private String cmdId;
        private String body;

        public RequestEntity setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestEntity setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public RequestEntity setCmdId(String cmdId) {
            this.cmdId = cmdId;
            return this;
        }

        public RequestEntity setBody(String body) {
            this.body = body;
            return this;
        }

        public void post(int forType, OnResponseHandler handler) {
            send(forType, null, handler);
        }

        public void postWithLevel(int forType, int vipLevel, OnResponseHandler handler) {
            send(forType, vipLevel, handler);
        }

        /**
         * For cmdId "freeNum", body "{}" and forType 0 the posted text is
         * {"cmd":"freeNum","param":{},"base":{...},"type":0}. postWithLevel adds "level", and a
         * non-empty extra adds "extra".
         */
        private void send(int forType, Integer vipLevel, OnResponseHandler handler) {
            JsonObject json = new JsonObject();
            json.addProperty("cmd", cmdId);
            json.add("param", param(body));
            // The base params are read again on every send, so a reposted entity carries their
            // current values.
            json.add("base", new Gson().toJsonTree(NetworkConfig.getBaseParams()));
            json.addProperty("type", forType);
            if (vipLevel != null) json.addProperty("level", vipLevel);
            if (extra != null && !extra.isEmpty()) json.addProperty("extra", extra);
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, json.toString()))
                    .build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // -1 marks a failure with no HTTP status, such as no connection or a timeout.
                    MAIN.post(() -> handler.fail(-1));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full and the status kept before close, because the
                    // lambdas run later on the main thread.
                    String text = response.body() == null ? "" : response.body().string();
                    int code = response.code();
                    response.close();
                    // Only 200 is success: a 204 or a 500 goes to fail with that status, and the
                    // body text is dropped.
                    if (code == 200) {
                        MAIN.post(() -> handler.success(text));
                    } else {
                        MAIN.post(() -> handler.fail(code));
                    }
                }
            });
        }

        /** The body as JSON when it is JSON text, else as a plain string. */
        private static JsonElement param(String body) {
            // A null or blank body is sent as an empty object; text Gson can't parse is sent as a
            // JSON string instead.
            if (body == null || body.trim().isEmpty()) return new JsonObject();
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                return new Gson().toJsonTree(body);
            }
        }
    }
}
