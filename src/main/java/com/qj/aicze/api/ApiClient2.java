/*
 * The app's main API client. A request is a command code with its parameters (a map, a bean or
 * JSON text), posted as {"cmd", "param", "base"} to the app's server (ApiUrl.TUI_WEN_TTS); the
 * answer, a JSON object with a "code", comes back to the ApiCallback on the main thread. Codes
 * 400 and 406 are refusals by the content check: with a list of words in "data" they reach
 * onFailed(code, words), else onFailed(code, message). Every other answer goes whole to onSuccess,
 * where callers read its code. A failed connection reaches onFailed(message), unless the cache set
 * up in HttpPlugins holds the last answer. The many method names are the forms callers use.
 */
package com.qj.aicze.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.callback.ApiCallback;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import httpkit.HttpPlugins;
import httpkit.core.param.RequestParam;
import network.http.RequestCall;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each public overload ends in send with the server's tuiwen address, an optional type and the
 * caller's callback; ApiClient and ApiClient3 reach send for their own addresses. send builds the
 * request fields, keys a response cache on them and enqueues the call. Its answer goes through
 * deliver, which sorts a body into refusal, success or unreadable. Every callback is posted to the
 * main thread, including the cached answer that stands in when the connection fails.
 */
public class ApiClient2 {
    /**
     * Shared within the package; AigcService uses it to turn the base parameters into the chat
     * body.
     */
    static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Callback calls are posted through this handler, never made on OkHttp's thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static RequestCall request(Context context, String code, Object params, ApiCallback callback) {
        return send(ApiUrl.TUI_WEN_TTS.getUrl(), code, params, null, callback);
    }

    /** type goes to the server beside the parameters. */
    public static RequestCall request(Context context, String code, Object params, int type, ApiCallback callback) {
        // A type of 0 is still sent; only the overloads without a type leave it out.
        return send(ApiUrl.TUI_WEN_TTS.getUrl(), code, params, type, callback);
    }

    public static RequestCall post(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall post(Context context, String code, Object params, int type, ApiCallback callback) {
        return request(context, code, params, type, callback);
    }

    public static RequestCall postJson(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postJson(Context context, String code, Object params, int type, ApiCallback callback) {
        return request(context, code, params, type, callback);
    }

    public static RequestCall postRequest(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall sendRequest(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestJson(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestMap(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postMap(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postParams(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postJsonRequest(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestWithJson(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall submit(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestTask(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestForm(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestParams(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postWithParams(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestResource(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestData(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postPaged(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postForm(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestPreview(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall request2(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestWithParams(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestWithMap(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestWithObjects(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall requestWithType(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall sendSynthRequest(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall submitRequest(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall submitTask(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall postSubmit(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall fetchToken(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall get(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    public static RequestCall query(Context context, String code, Object params, ApiCallback callback) {
        return request(context, code, params, callback);
    }

    /**
     * A null call is ignored, so a screen can cancel a request it never started.
     */
    public static void cancel(RequestCall call) {
        if (call != null) {
            call.cancel();
        }
    }

    public static void cancelRequest(RequestCall call) {
        cancel(call);
    }

    /**
     * Returns at once; the answer comes later through the callback. Cancelling the returned
     * RequestCall makes the answer end in onCancel.
     */
    static RequestCall send(String url, String code, Object params, Integer type, ApiCallback callback) {
        HttpPlugins plugins = HttpPlugins.get();
        RequestParam<JsonElement> param = new RequestParam<>(url, code, toJson(params));
        if (type != null) {
            // type becomes a field of its own beside "param", and it is also part of the cache
            // key.
            param.add("type", type);
        }
        // assemble runs before the key and the body are built, so the key reads the "param" field
        // as assemble leaves it and the body carries every assembled field.
        plugins.assemble(param);
        // The key covers url, code, the param JSON and, when given, the type. For code "banInfo"
        // with type 2 the hashed text ends in "|2". Without a type nothing is added, so a call
        // with a type and one without never share a cache entry.
        String cacheKey = md5(url + code + param.getFields().get("param") + (type != null ? "|" + type : ""));
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(GSON.toJson(param.getFields()), JSON))
                .build();
        Call call = plugins.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call ends in onCancel and never falls back to the cache.
                if (call.isCanceled()) {
                    MAIN.post(callback::onCancel);
                    return;
                }
                // Only a connection failure uses the cache. The last stored body for the same key
                // is delivered as if it were new, so onSuccess can receive an old answer.
                String cached = plugins.getCache(cacheKey);
                if (cached != null) {
                    deliver(cached, callback);
                } else {
                    // The exception's message can be null, and it is passed on as it is.
                    MAIN.post(() -> callback.onFailed(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the cancel check, so it is consumed either way.
                String text = response.body() == null ? "" : response.body().string();
                if (call.isCanceled()) {
                    MAIN.post(callback::onCancel);
                    return;
                }
                // An HTTP error, such as status 500, arrives as onFailed("500", body). This is the
                // same two-text form that a refusal without a word list uses, and it is not
                // cached.
                if (!response.isSuccessful()) {
                    MAIN.post(() -> callback.onFailed(String.valueOf(response.code()), text));
                    return;
                }
                // Every HTTP success is cached before deliver looks at it, including 400/406
                // refusals and bodies that are not JSON.
                plugins.putCache(cacheKey, text);
                deliver(text, callback);
            }
        });
        return new RequestCall(call);
    }

    static JsonElement toJson(Object params) {
        // No parameters are sent as JSON null.
        if (params == null) {
            return JsonNull.INSTANCE;
        }
        if (params instanceof String) {
            // Text is trimmed and parsed as JSON, so a caller can pass a ready JSON string. "  "
            // becomes JSON null, and text that is not JSON throws out of send.
            String text = ((String) params).trim();
            return text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }
        // A map or bean goes through Gson; a map with key "userid" becomes {"userid": ...}.
        return GSON.toJsonTree(params);
    }

    static void deliver(String text, ApiCallback callback) {
        JsonObject json;
        try {
            // A body that is not a JSON object, such as an HTML error page, goes to onFailed(text)
            // with the whole body as the message.
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            MAIN.post(() -> callback.onFailed(text));
            return;
        }
        // The code is read as text, so a number 400 and a string "400" both match below. With no
        // "code" the answer counts as a success.
        String code = json.has("code") ? json.get("code").getAsString() : "";
        if ("400".equals(code) || "406".equals(code)) {
            JsonElement data = json.get("data");
            if (data != null && data.isJsonArray()) {
                List<String> words = new ArrayList<>();
                // Each word must be a plain value; an object in the list throws out of deliver on
                // the network thread.
                data.getAsJsonArray().forEach(word -> words.add(word.getAsString()));
                MAIN.post(() -> callback.onFailed(code, words));
            } else {
                // With no list of words, the server's "msg" is passed on, or an empty text if
                // there is none.
                String msg = json.has("msg") ? json.get("msg").getAsString() : "";
                MAIN.post(() -> callback.onFailed(code, msg));
            }
            return;
        }
        // The untouched body goes to onSuccess whatever its code, so callers check the code
        // themselves.
        MAIN.post(() -> callback.onSuccess(text));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with zeros to 32 hex digits, so a digest with leading zero bytes still
            // gives a key of fixed length.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // A fallback key from the text's hash, used only if MD5 is not available.
            return Integer.toHexString(text.hashCode());
        }
    }
}
