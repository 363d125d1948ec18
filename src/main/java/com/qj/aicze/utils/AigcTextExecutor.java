/*
 * Fetches AI-generated copy through AigcService and hands it back on the main thread.
 * executeAigcTextRequest queues requestAigcText on a single-thread executor. The service callback
 * parses the reply, stores the text in aigcString for later getAigcString calls, and posts success
 * or failure to the listener through the main Looper. aigcString is reset to "" on every failure
 * path and by shutdown. shutdown must follow the last request, because getInstance keeps returning
 * the same instance with its stopped executor.
 */
package com.qj.aicze.utils;

import android.os.Handler;
import android.os.Looper;

import com.qj.aicze.api.AigcService;
import com.qj.aicze.callback.ApiCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIGC文案请求执行器（单例模式）
 * 封装线程池、接口调用和主线程回调逻辑
 */
public class AigcTextExecutor {
    // 单例实例
    private static AigcTextExecutor instance;

    /**
     * Holds the last successful text and is "" until one arrives; it is written on the callback's
     * thread.
     */
    private String aigcString = "";

    // 单线程线程池
    private ExecutorService executorService;

    /**
     * 私有构造方法，防止外部实例化
     */
    private AigcTextExecutor() {
        // 创建单线程线程池，确保任务顺序执行
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取单例实例
     * @return AigcTextExecutor实例
     */
    public static synchronized AigcTextExecutor getInstance() {
        if (instance == null) {
            instance = new AigcTextExecutor();
        }
        return instance;
    }

    /**
     * 执行AIGC文案请求
     * @param listener 结果回调（主线程）
     */
    private void requestAigcText(ApiCallback listener) {
        // 调用接口
        AigcService.getInstance().fetchAigcText(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply must carry an integer "code". 200 means data.aigcString holds the
                // text. A missing key throws JSONException, which is reported as "数据解析失败".
                try {
                    // 解析接口返回的JSON
                    JSONObject resultJson = new JSONObject(result);
                    int code = resultJson.getInt("code");

                    if (code == 200) { // 接口成功
                        JSONObject data = resultJson.getJSONObject("data");
                        final String text = data.getString("aigcString");
                        // Stored before posting, so getAigcString already returns the text when
                        // the listener runs.
                        aigcString = text;

                        // 切换到主线程回调成功结果
                        new Handler(Looper.getMainLooper()).post(() -> {
                            listener.onSuccess(text); // 传递aigcString给业务层
                        });
                    } else {
                        aigcString = "";
                        // 接口返回失败，切换到主线程回调
                        String errorMsg = resultJson.getString("message");
                        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(errorMsg));
                    }
                } catch (JSONException e) {
                    aigcString = "";
                    // JSON解析异常，切换到主线程回调
                    new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("数据解析失败"));
                }
            }

            @Override
            public void onFailed(String msg) {
                // 接口请求失败，切换到主线程回调
                aigcString = "";
                // onFailed may come on any thread; posting keeps the listener on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(msg));
            }

            private void deliverSuccess(ApiCallback callback) {
                callback.onSuccess(aigcString);
            }
        });
    }

    /**
     * 执行请求任务（提交到线程池）
     * @param listener 结果回调（主线程）
     */
    public void executeAigcTextRequest(ApiCallback listener) {
        // The executor only serialises the start of each request; results arrive later through the
        // AigcService callback.
        executorService.execute(() -> {
            requestAigcText(listener);
        });
    }

    /**
     * 获取当前aigcString值
     * @return 文案字符串（未获取到则为空）
     */
    public String getAigcString() {
        return aigcString;
    }

    /**
     * 清空文案并关闭线程池
     */
    public void shutdown() {
        aigcString = "";
        // The guard makes repeated shutdown calls harmless.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }

}
