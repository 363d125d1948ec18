/*
 * Transcribes an audio file with the NativeNui file-transcription SDK. The constructor reuses a
 * token and appKey cached through SPUtils, or fetches new ones through ApiClient2.fetchToken when
 * the cached expiry is under 500 seconds away. Both paths end in doInit, which copies model
 * assets, initializes the engine with this object as callback, and starts a worker HandlerThread.
 * startRecordTrans sets mp3Path and posts the transcription to that thread.
 * onFileTransEventCallback reports to the listener with 2 for text and 3 or 4 for error messages.
 */
package com.qj.aicze.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.NativeNui;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.network.bean.Data;

public class AliRecordTrans implements INativeFileTransCallback {

    NativeNui nui_instance = new NativeNui();
    String taskId;

    RecordTransListener onTransCallBackListener;

    String token;
    String appKey;
    long expireTime;
    long time;
    Gson gson;
    String mp3Path;
    Activity activity;

    public AliRecordTrans(Activity activity, RecordTransListener onTransCallBackListener) {
        this.onTransCallBackListener = onTransCallBackListener;
        this.activity = activity;
        gson = new Gson();
        // time and the cached expiry are both in seconds. The expiry defaults to 0, so the first
        // run always fetches a token. With expireTime = time + 400 the gap of 400 is below 500, so
        // a refresh is also requested.
        time = System.currentTimeMillis() / 1000;
        expireTime = (long) SPUtils.get("ali_expiretime", 0L);
        if (expireTime - time < 500) {
            requestToken();
        } else {
            token = (String) SPUtils.get("ali_token", "");
            appKey = (String) SPUtils.get("ali_appKey", "");
            doInit();
        }
    }

    private void doInit() {
        // If asset copying fails, the worker thread is never created and mHandler stays null, so
        // startFileTranscriber reports code 4.
        if (!CommonUtils.copyAssetsData(activity)) {
            return;
        }
        String mModelPath = CommonUtils.getModelPath(ReflectionUtils.getActivity());
        String mDebugPath = ReflectionUtils.getActivity().getExternalCacheDir().getAbsolutePath() + "/debug_" + System.currentTimeMillis();
        FileUtil.createDir(mDebugPath);
        // The init params embed token and appKey, so both must be set before doInit runs.
        nui_instance.initialize(this, genInitParams(mModelPath, mDebugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE);
        nui_instance.setParams(genParams());
        // The handler thread exists only after initialization, which is why startFileTranscriber
        // checks mHandler.
        mHanderThread = new HandlerThread("process_thread");
        mHanderThread.start();
        mHandler = new Handler(mHanderThread.getLooper());
    }

    private String genDialogParams() {
        String params = "";
        try {
            JSONObject object = new JSONObject();
            object.put("file_path", mp3Path);
            JSONObject nlsConfig = new JSONObject();
            // The format is the last three characters of the path: "/tmp/a.mp3" gives "mp3" and
            // "rec.wav" gives "wav".
            nlsConfig.put("format", mp3Path.substring(mp3Path.length() - 3, mp3Path.length()));
            object.put("nls_config", nlsConfig);
            params = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private String genInitParams(String asset_path, String debug_path) {
        String str = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_key", appKey);
            object.put("token", token);
            object.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            object.put("device_id", Utils.getAndroidId());
            object.put("workspace", asset_path);
            object.put("debug_path", debug_path);
            str = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Produces {"nls_config":{}}, which leaves every recognition option unset.
     */
    private String genParams() {
        String parms = "";
        try {
            JSONObject nlsConfig = new JSONObject();
            JSONObject object = new JSONObject();
            object.put("nls_config", nlsConfig);
            parms = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parms;
    }

    private void requestToken() {
        ApiClient2.fetchToken(activity, "11234", "", new ApiCallback() {
            @Override
            public void onSuccess(String resailts) {
                // The reply is mapped onto Data's Token, ExpireTime and Appkey fields. These are
                // persisted so the next instance can skip the fetch while they are valid, and then
                // the engine is initialized.
                Data results = gson.fromJson(resailts, Data.class);
                token = results.Token;
                expireTime = results.ExpireTime;
                appKey = results.Appkey;
                SPUtils.put("ali_token", token);
                SPUtils.put("ali_expiretime", expireTime);
                SPUtils.put("ali_appKey", appKey);
                doInit();
            }

            @Override
            public void onFailed(String err) {
                // No initialization happens on this path, so a later start also fails with code 4.
                onTransCallBackListener.onTransResult(4, "提取失败，请重试!");
            }
        });

    }

    @Override
    public void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int taskId, AsrResult asrResult, String message) {
        if (event == Constants.NuiEvent.EVENT_FILE_TRANS_RESULT) {
            // status "20000000" marks success. The sentences are joined with no separator, so
            // ["你好", "世界"] becomes "你好世界".
            Data result = gson.fromJson(asrResult.asrResult, Data.class);
            if (result.status.equals("20000000")) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < result.flash_result.sentences.size(); i++) {
                    sb.append(result.flash_result.sentences.get(i).text);
                }
                String text = sb.toString();
                // A success whose sentences are all empty is still reported as failure code 4.
                if (StringUtil.isEmpty(text)) {
                    onTransCallBackListener.onTransResult(4, "提取失败，请重试!");
                } else {
                    onTransCallBackListener.onTransResult(2, text);
                }
            } else {
                onTransCallBackListener.onTransResult(4, "提取失败，请重试!");
            }
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            // Events other than a result or EVENT_ASR_ERROR are ignored.
            onTransCallBackListener.onTransResult(3, "暂不支持此链接");

        }
    }

    private HandlerThread mHanderThread;
    private Handler mHandler;

    /**
     * When called before initialization has finished, mHandler is null and failure is reported at
     * once.
     */
    public void startFileTranscriber() {
        if (mHandler == null) {
            onTransCallBackListener.onTransResult(4, "提取失败，请重试!");
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The SDK fills a 32-byte buffer with the task id, and all 32 bytes are decoded
                // into taskId.
                byte[] task_id = new byte[32];
                nui_instance.startFileTranscriber(genDialogParams(), task_id);
                taskId = new String(task_id);
            }
        });
    }

    /**
     * When hasExtractAudio is false nothing starts and the listener is never called.
     */
    public void startRecordTrans(String path, boolean hasExtractAudio) {
        if (hasExtractAudio) {
            mp3Path = path;
            startFileTranscriber();
        }
    }

}
