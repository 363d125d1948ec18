/*
 * Resolves a shared short-video link: the first web address in the text the user pasted is sent
 * to the app's server (request "videoParse"), whose answer, the video's own address in
 * data.url / data.resolvedUrl with its type, goes to the callback as ApiClient2 delivers it.
 */
package com.qj.aicze.api;

import android.content.Context;

import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.UrlCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoParser {
    private static final Pattern LINK = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");

    private final Context context;

    public VideoParser(Context context) {
        this.context = context;
    }

    public void parse(String text, ApiCallback callback) {
        Matcher matcher = LINK.matcher(text == null ? "" : text);
        if (!matcher.find()) {
            callback.onFailed("未识别到链接");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("url", matcher.group());
        ApiClient2.request(context, "videoParse", params, callback);
    }

    public void parseVideo(String text, ApiCallback callback) {
        parse(text, callback);
    }

    public void parseUrl(String text, UrlCallback callback) {
        parse(text, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onUrlPair(code, msg);
            }
        });
    }
}
