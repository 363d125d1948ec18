/*
 * Turns an audio or video source into transcribed text through a two-step server exchange,
 * reporting through a RecordTransListener. startRecordTrans picks the route: local wav or mp3
 * files are uploaded as they are, other local files are first extracted to an mp3, and a non-local
 * path goes straight to the server. startFileTranscriber submits a videoTrans task on an executor
 * thread; waitLoop4Complete then polls getTransResult on that thread. Request JSON is encrypted
 * with Base64DES under the command key, and response data is decrypted with it. Outcomes arrive as
 * onTransStatus 2 with the text, or 3 with a message.
 */
package com.qj.aicze.utils;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.qj.aicze.http.config.NetworkConfig;
import com.qj.aicze.api.ApiHelper;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.api.http.HttpConfigurator;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.baseutils.util.TimestampUtils;

import logging.core.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ServerRecordTrans {

    private static final String VIDEO_TRANS_ID = ApiHelper.getCommandKey("1054","videoTrans");
    private static final String TRANS_RESULT_ID = ApiHelper.getCommandKey("1053","getTransResult");

    /**
     * Timeouts of 180 seconds cover long server processing; retries on connection failure are off,
     * and up to 20 idle connections are kept for 5 minutes.
     */
    OkHttpClient okHttpClient = HttpConfigurator.identityChain(new OkHttpClient.Builder())
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
            .build();

    /**
     * Read once when the object is built, so later config changes do not alter this instance's
     * polling limit.
     */
    private final int mMaxRequestTimes = ConfigManager.getInstance().getMaxTransRequestTimes();

    /**
     * Counts polls for the current task; reset to 0 when a taskId arrives and compared with
     * mMaxRequestTimes before each poll.
     */
    private int mCurrentRequestTimes = 0;
    RecordTransListener onTransCallBackListener;

    Activity activity;

    /**
     * The listener is called without a null check on several paths, such as status results in
     * polling and failed extraction, so it must be non-null.
     */
    public ServerRecordTrans(Activity activity, RecordTransListener onTransCallBackListener) {
        this.onTransCallBackListener = onTransCallBackListener;
        this.activity = activity;
    }

    /**
     * Holds the file to upload; set by startRecordTrans and replaced by the extraction output for
     * local files that are neither wav nor mp3.
     */
    String mp3Path;

    private void startFileTranscriber(String videoPath) {
        // Runs off the calling thread because the OkHttp call below is synchronous and the polling
        // that follows sleeps.
        ThreadManager.getExecutor().execute(() -> {
            try {
                String urlPath = ApiUrl.resolve("https://api.server.example/tuiwen/tts/api/c=") + VIDEO_TRANS_ID +
                        "&v=3.0&a=YOUR_APP_ID&t=" + TimestampUtils.getTimestamp();

                Map<String, Object> param = new HashMap<>();
                param.put("videoPath", videoPath);
                JSONObject root = new JSONObject();
                root.put("cmd", "videoTrans");
                root.put("base", NetworkConfig.getBaseParams());
                root.put("param", param);

                String dataPlainText = root.toJSONString();
                // The ciphertext is sent as the body, while the plaintext JSON is what
                // identityRequest receives.
                String requestDataCipher = Base64DES.encrypt2(dataPlainText, VIDEO_TRANS_ID);
                Logger.log(urlPath);
                Logger.log(dataPlainText);
                RequestBody requestBody =
                        RequestBody.create(MediaType.parse("application/json"), requestDataCipher);

                Request request = HttpConfigurator.identityRequest(new Request.Builder(), dataPlainText)
                        .url(urlPath)
                        .header("Content-Type", "application/json; charset=utf-8")
                        .post(requestBody)
                        .build();

                try (Response response = okHttpClient.newCall(request).execute()) {
                    String responseBody = response.body().string();
                    // If the activity is finishing or gone, the task stops silently and the
                    // listener is never told.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }

                    Logger.log(responseBody);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(responseBody);
                    // A missing code field throws, which lands in the outer catch and is reported
                    // as status 3.
                    boolean isSuccess = jsonObject.getString("code").equals("200");

                    if (isSuccess) {
                        String cipherData = jsonObject.getString("data");
                        String dataDecrypt = Base64DES.decrypt2(cipherData, VIDEO_TRANS_ID);
                        org.json.JSONObject o = new org.json.JSONObject(dataDecrypt);
                        String taskId = o.getString("taskId");

                        // Resetting the counter gives each new task its full poll budget.
                        mCurrentRequestTimes = 0;
                        waitLoop4Complete(taskId);
                    } else {
                        jsonObject.optString("data");
                        try {
                            // Uses the server's message as the failure text, falling back to a
                            // fixed message if the field is absent.
                            String message = jsonObject.getString("message");
                            onTransCallBackListener.onTransStatus(3, message);
                        }catch (Exception e)
                        {
                            e.printStackTrace();

                            onTransCallBackListener.onTransStatus(3, "提取失败!");
                        }

                    }
                }
            } catch (Exception e) {
                if (onTransCallBackListener != null) {
                    onTransCallBackListener.onTransStatus(3, "提取失败!");
                }
                e.printStackTrace();
            }
        });
    }

    private void waitLoop4Complete(String taskId) {
        // With a limit of 3, calls one to three each send a request and the fourth reports a
        // timeout; a limit of 0 or less times out before any request.
        if (mCurrentRequestTimes >= mMaxRequestTimes) {
            if (onTransCallBackListener != null) {
                onTransCallBackListener.onTransStatus(3, "提取超时!");
            }
            return;
        }

        mCurrentRequestTimes++;

        String urlPath = ApiUrl.resolve("https://api.server.example/tuiwen/tts/api/c=") + TRANS_RESULT_ID
                + "&v=3.0&a=YOUR_APP_ID&t=" + TimestampUtils.getTimestamp();

        Map<String, Object> param = new HashMap<>();
        param.put("taskId", taskId);
        JSONObject root = new JSONObject();
        root.put("cmd", "getTransResult");
        root.put("base", NetworkConfig.getBaseParams());
        root.put("param", param);

        String dataPlainText = root.toJSONString();
        String requestDataCipher = Base64DES.encrypt2(dataPlainText, TRANS_RESULT_ID);
        Logger.log(urlPath);
        Logger.log(dataPlainText);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), requestDataCipher);

        Request request = HttpConfigurator.identityRequest(new Request.Builder(), dataPlainText)
                .url(urlPath)
                .header("Content-Type", "application/json; charset=utf-8")
                .post(requestBody)
                .build();

        try (Response response = okHttpClient.newCall(request).execute()) {
            String responseBody = response.body().string();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            Logger.log(responseBody);
            org.json.JSONObject jsonObject = new org.json.JSONObject(responseBody);
            String code = jsonObject.getString("code");
            // Status comes from the decrypted data: 2 delivers the result text, 3 is a server-side
            // failure, and any other value waits 5 seconds and polls again.
            if ("200".equals(code)) {
                String cipherData = jsonObject.getString("data");
                String dataPlainText1 = Base64DES.decrypt2(cipherData, TRANS_RESULT_ID);
                org.json.JSONObject jsonObject1 = new org.json.JSONObject(dataPlainText1);
                String status = jsonObject1.getString("status");
                if(status.equals("2")) {
                    String result = jsonObject1.getString("result");

                    onTransCallBackListener.onTransStatus(2, result);
                }else if(status.equals("3")){
                    onTransCallBackListener.onTransStatus(3, "提取失败!");
                }
                else {
                    // The retry is a recursive call on the same thread, so each pending poll adds
                    // a stack frame and keeps its response open until the deeper calls return.
                    Thread.sleep(5000);
                    waitLoop4Complete(taskId);
                }
            } else {
                onTransCallBackListener.onTransStatus(3, "提取失败!");
            }
        } catch (Exception e) {
            // Any exception, including an interrupted sleep or a missing JSON field, ends polling
            // with status 3.
            e.printStackTrace();

            if (onTransCallBackListener != null) {
                onTransCallBackListener.onTransStatus(3, "提取失败!");
            }
        }

    }

    public void startRecordTrans(String mediaPath, boolean isLocalFile) {
        if (isLocalFile) {
            mp3Path = mediaPath;
            // The suffix check is case-sensitive and has no dot, so "a.WAV" goes to extraction
            // while any name ending in the letters wav counts as wav.
            if (mediaPath.endsWith("wav")) {
                uploadFile( "wav");
            }else if(mediaPath.endsWith("mp3")){
                uploadFile( "mp3");
            }else {
                // Every extraction writes the same extract.mp3 in the temp folder, overwriting the
                // previous output.
                AudioExtractor.extract(mediaPath, CommonConfig.getTmpPath()+"extract.mp3", new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mp3Path = CommonConfig.getTmpPath()+"extract.mp3";
                        uploadFile( "mp3");
                    }

                    @Override
                    public void onFailed(String msg) {
                        onTransCallBackListener.onTransStatus(3, "提取失败!");
                    }
                });

            }
        } else {
            // A non-local path is sent to the server as the videoPath with no upload.
            mp3Path = mediaPath;

            startFileTranscriber( mediaPath );
        }
    }


    /**
     * The remote name is extract_ plus the current Unix time in seconds and the given extension,
     * e.g. extract_<seconds>.mp3; the upload result is used as the audio URL for transcription.
     */
    public void uploadFile( String outPref ) {
        // 上传文件
        UploadManager.getInstance(activity).upload(activity, mp3Path, "extract_" + System.currentTimeMillis() / 1000 + "."+outPref, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // 上传成功回调，开始音频转文本
                String audioUrl = result;
                // 异步处理音频转文本，并不断检查进度
                startFileTranscriber(audioUrl);
            }

            @Override
            public void onFailed(String msg) {
                // The upload's failure text is passed through as the status 3 message.
                onTransCallBackListener.onTransStatus(3, msg);
            }
        });
    }
}
