/*
 * ConvertManager: the standard document conversion of the format conversion screen. It asks the
 * app's server to convert an uploaded file (its URL) to an Office document, a PDF or a picture;
 * the answer's data.url is the converted file.
 */
package com.qj.aicze.manager.convert;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ConvertCallback;

import java.util.HashMap;
import java.util.Map;

public class ConvertManager {
    private static final ConvertManager INSTANCE = new ConvertManager("standard");

    private final String mode;

    ConvertManager(String mode) {
        this.mode = mode;
    }

    public static ConvertManager getInstance() {
        return INSTANCE;
    }

    /** To the Office type of the target extension (docx, xlsx or pptx). */
    public void convertToOffice(String url, String targetExtension, ConvertCallback callback) {
        convert("convertToOffice", url, targetExtension, callback);
    }

    /** To a PDF; source names the file or its extension. */
    public void convertToPdf(String url, String source, ConvertCallback callback) {
        convert("convertToPdf", url, source, callback);
    }

    /** To a picture of the document's pages; source names the file or its extension. */
    public void convertToImage(String url, String source, ConvertCallback callback) {
        convert("convertToImage", url, source, callback);
    }

    private void convert(String cmd, String url, String format, ConvertCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("format", format);
        params.put("mode", mode);
        ApiClient2.request(BaseApplication.getInstance(), cmd, params, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JsonObject answer = JsonParser.parseString(result).getAsJsonObject();
                    String code = answer.get("code").getAsString();
                    if ("200".equals(code) && answer.has("data") && answer.getAsJsonObject("data").has("url")) {
                        callback.onSuccess(answer.getAsJsonObject("data").get("url").getAsString());
                    } else {
                        callback.onError(code, answer.has("msg") ? answer.get("msg").getAsString() : "");
                    }
                } catch (RuntimeException e) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });
    }
}
