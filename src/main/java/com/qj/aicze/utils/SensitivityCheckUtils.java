/*
 * Routes text through server-side sensitive-content checks and relays the outcome to the caller's
 * callbacks. Most checks post the text under command "1070" through ApiClient2.postParams, or
 * under "1011" as JSON through postJson. Each wraps the caller's ApiCallback in an anonymous one
 * that null-checks it before forwarding. The SensitivityCallback variants make no request and
 * report code 0 at once. A static KEYWORDS list sits beside these checks; the methods here only
 * reset it and never read it.
 */
package com.qj.aicze.utils;

import android.content.Context;

import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.SensitivityCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：类似 敏感词检测 Api
 */
public class SensitivityCheckUtils {
    private static final String TAG = "Utils";
    /**
     * Public and mutable; initKeyWord swaps in a new list object, so anyone holding the old
     * reference will not see later contents.
     */
    public static List<String> KEYWORDS = new ArrayList<>();
    public static SensitivityCallback listener;

    /**
     * Clearing first also empties the list for any holder of the old reference; initKeyWord then
     * replaces the field with a fresh four-entry list.
     */
    public static void clearKeyWord() {
        KEYWORDS.clear();

        initKeyWord();
    }

    public static void initKeyWord() {
        KEYWORDS = new ArrayList<>();
        KEYWORDS.add("Tiananmen Square Event");
        KEYWORDS.add("Revolución Cultural");
        KEYWORDS.add("문화대혁명");
        KEYWORDS.add("the Great Cultural Revolution");
    }

    /**
     * Whatever the overload name suggests, this variant sends the text to the 1070 check with
     * aiCreate set to true.
     */
    public static void sensitivityBaiduCheck(Context activity, String text, final ApiCallback listener) {
        tweetSensitivityCheck(activity, text, true, listener);
    }

    /**
     * Makes no request: a non-null listener at once gets code 0, a null detail and an empty
     * message, and a null listener means nothing happens.
     */
    public static void sensitivityBaiduCheck(Context activity, String text, final SensitivityCallback listener) {
        if (listener != null) {
            listener.onResult(0, null, "");
        }
    }

    /**
     * 自有服务端字符串敏感词检测
     */
    public static void sensitivityTextCheck(Context context, String text, final ApiCallback listener) {
        //提交服务器
        Map<String, String> bodyMap = new HashMap<>();
        // The text goes under the key "content", unlike the "text" parameter used by the 1070
        // checks.
        bodyMap.put("content", text);
        String body = GsonUtils.beanToJson(bodyMap);
        ApiClient2.postJson(context, "1011", body, 0, new ApiCallback() {

            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }

            @Override
            public void onFailed(String code, List<String> errors) {
                if (listener != null) {
                    listener.onFailed(code, errors);
                }
            }
        });
    }

    public static void sensitivityCheck(Context context, String text, SensitivityCallback listener) {
        // The listener replaces any earlier one in the shared static field and is then called
        // without a null check, so it must not be null.
        SensitivityCheckUtils.listener = listener;
        listener.onResult(0, null, "");
    }

    public static void tweetSensitivityCheck(Context activity, String content, boolean aiCreate, final ApiCallback listener) {
        //提交服务器
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("text", content);
        bodyMap.put("aiCreate", aiCreate);
        // Only the one-argument and code-plus-list failure shapes are overridden here; the
        // code-plus-message shape is not forwarded by this wrapper.
        ApiClient2.postParams(activity, "1070", bodyMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    // On success the caller receives its own submitted content, not the server's
                    // response body.
                    listener.onSuccess(content);
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onFailed(String code, List<String> errors) {
                if (listener != null) {
                    // Concatenating with an empty string leaves a code as it is but turns a null
                    // code into the text "null".
                    listener.onFailed("" + code, errors);
                }
            }

        });
    }

    /**
     * Same request as tweetSensitivityCheck but without the aiCreate flag, and all three failure
     * shapes are forwarded with their codes intact.
     */
    public static void tweetSensitivityCheck2(Context activity, String content, final ApiCallback listener) {
        //提交服务器
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("text", content);

        ApiClient2.postParams(activity, "1070", bodyMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(content);
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (listener != null) {
                    listener.onFailed(code, message);
                }
            }

            @Override
            public void onFailed(String code, List<String> errors) {
                if (listener != null) {
                    listener.onFailed(code, errors);
                }
            }

        });
    }

    /**
     * Takes aiCreate before content, the reverse order of tweetSensitivityCheck, and blanks the
     * server code on failures.
     */
    public static void tweetSensitivityCheck3(Context activity, boolean aiCreate, String content, final ApiCallback listener) {
        //提交服务器
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("text", content);
        bodyMap.put("aiCreate", aiCreate);

        ApiClient2.postParams(activity, "1070", bodyMap, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    listener.onSuccess(content);
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onFailed(error);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (listener != null) {
                    // The code is replaced with an empty string, so listeners here can rely only
                    // on the message or the error list.
                    listener.onFailed("", message);
                }
            }

            @Override
            public void onFailed(String code, List<String> errors) {
                if (listener != null) {
                    listener.onFailed("", errors);
                }
            }

        });
    }

}
