/*
 * The requests of the summary screen (SummaryActivity), through ApiClient2: fetchPrompt asks the
 * server for the summary prompt and hands on its text; summarize sends that prompt with the text
 * to sum up and hands on the answer's data, which holds the summary.
 */
package com.qj.aicze.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.callback.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummaryApi {
    /** The command that answers the prompt of a kind of writing. */
    static final String PROMPT_CODE = "writePrompt";
    /** The command that sums up a text after a prompt. */
    static final String SUMMARY_CODE = "textSummary";

    private final Context context;

    public SummaryApi(Context context) {
        this.context = context;
    }

    public void fetchPrompt(ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "summary");
        ApiClient2.request(context, PROMPT_CODE, params, new DataCallback(callback) {
            @Override
            void onData(JsonElement data) {
                callback.onSuccess(data.getAsJsonObject().get("prompt").getAsString());
            }
        });
    }

    public void summarize(String prompt, String content, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("prompt", prompt);
        params.put("content", content);
        ApiClient2.request(context, SUMMARY_CODE, params, new DataCallback(callback) {
            @Override
            void onData(JsonElement data) {
                callback.onSuccess(data.toString());
            }
        });
    }

    /** Reads the answer's code: 200 hands on its data, any other code is a refusal. */
    private abstract static class DataCallback implements ApiCallback {
        private final ApiCallback callback;

        DataCallback(ApiCallback callback) {
            this.callback = callback;
        }

        abstract void onData(JsonElement data);

        @Override
        public void onSuccess(String result) {
            JsonObject json = JsonParser.parseString(result).getAsJsonObject();
            String code = json.has("code") ? json.get("code").getAsString() : "";
            if ("200".equals(code) && json.has("data") && json.get("data").isJsonObject()) {
                onData(json.get("data"));
            } else {
                callback.onFailed(code, json.has("msg") ? json.get("msg").getAsString() : "");
            }
        }

        @Override
        public void onFailed(String msg) {
            callback.onFailed(msg);
        }

        @Override
        public void onFailed(String code, String msg) {
            callback.onFailed(code, msg);
        }

        @Override
        public void onFailed(String code, List<String> words) {
            callback.onFailed(code, words);
        }
    }
}
