/*
 * The older screens' requests for a picture check and for keyword extraction: a check token
 * ("imageToken"), the check of a picture with it ("imageCensor", answered as ImgCensor), the address
 * keywords are extracted at ("wordsUrl") and the extraction of a text's keywords there
 * ("extractWords").
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.google.gson.JsonObject;
import com.qj.aicze.callback.UrlCallback;

public class ApiRequest {
    private final Context context;

    public ApiRequest(Context context) {
        this.context = context;
    }

    /** Answers the token itself. */
    public void fetchToken(UrlCallback callback) {
        ChatRequests.postJsonResult(context, "imageToken", "{}", 0, data(callback));
    }

    public void censorImage(String token, String imageBase64, UrlCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("image", imageBase64);
        ChatRequests.postJsonResult(context, "imageCensor", params.toString(), 0, data(callback));
    }

    /** Answers the address itself. */
    public void fetchText(UrlCallback callback) {
        ChatRequests.postJsonResult(context, "wordsUrl", "{}", 0, data(callback));
    }

    public void extractWords(String url, String text, UrlCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("url", url);
        params.addProperty("text", text);
        ChatRequests.postJsonResult(context, "extractWords", params.toString(), 0, data(callback));
    }

    /** Hands on the answer's "data" (a text as it is, anything else as JSON). */
    private static UrlCallback data(UrlCallback callback) {
        return new UrlCallback() {
            @Override
            public void onSuccess(String result) {
                com.google.gson.JsonElement data = com.google.gson.JsonParser.parseString(result).getAsJsonObject().get("data");
                callback.onSuccess(data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        };
    }
}
