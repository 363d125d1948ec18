/*
 * Transcribes audio through a remote HTTP service. startRecordTrans either takes the given file or
 * first extracts audio from the fixed temp extract.mp4 into extract.mp3 with AudioExtractor.
 * uploadFile sends the file through UploadManager and passes the returned link to
 * startFileTranscriber. That method posts an encrypted JSON request on ThreadManager's executor
 * and decrypts the reply. The listener gets 2 with the text or 3 with a failure message, and it is
 * called on whichever thread reaches that step.
 */
package com.qj.aicze.utils;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.app.Activity;

import com.qj.aicze.http.config.NetworkConfig;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.baseutils.util.TimestampUtils;

import logging.core.util.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AliWebRecordTrans {

    RecordTransListener onTransCallBackListener;
    String mp3Path;
    Activity activity;

    public AliWebRecordTrans(Activity activity, RecordTransListener onTransCallBackListener) {
        this.onTransCallBackListener = onTransCallBackListener;
        this.activity = activity;
    }


    private void startFileTranscriber(String link) {
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // The t parameter carries a fresh timestamp for each request.
                String requestUrl = "https://api.voicetts.example/webtts3/tts/api/c=1029&v=3.0&t=" + TimestampUtils.getTimestamp() + "&a=aicze";
                Map<String, String> map = new HashMap<>();
                map.put("audioPath", link);
                // The payload wraps cmd, the shared base params and the uploaded link; the whole
                // JSON is encrypted with Base64DES.encrypt2 before sending.
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("cmd", "voiceTransText");
                obj.put("base", NetworkConfig.getBaseParams());
                obj.put("param", map);
                String json = obj.toJSONString();
                String base64EncodedJson = Base64DES.encrypt2(json, "1029");
                Logger.log(requestUrl);
                Logger.log(json);
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), base64EncodedJson);
                Request request = new Request.Builder()
                        .url(requestUrl)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(formBody)
                        .build();

                Response response;
                try {
                    // A new client is built per call, with 180-second connect, read and write
                    // timeouts to allow long transcriptions.
                    response = new OkHttpClient.Builder()
                            .connectTimeout(180, TimeUnit.SECONDS)
                            .readTimeout(180, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                            .build()
                            .newCall(request)
                            .execute();
                    // The reply's "code" is compared as the string "200". "data" is decrypted with
                    // the same second argument used for encryption and must hold a "text" field.
                    String tempStr = response.body().string();
                    Logger.log(tempStr);
                    JSONObject jsonObj = new JSONObject(tempStr);
                    if (jsonObj.getString("code").equals("200")) {
                        String dataStr = jsonObj.getString("data");
                        String decryptStr = Base64DES.decrypt2(dataStr, "1029");
                        JSONObject textObj = new JSONObject(decryptStr);
                        String text = textObj.getString("text");
                        onTransCallBackListener.onTransResult(2, text);
                    } else {
                        onTransCallBackListener.onTransResult(3, "提取失败!");
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network errors, missing keys and decryption failures all end here as code 3.
                    onTransCallBackListener.onTransResult(3, "提取失败!");
                }

            }
        });
    }

    public void startRecordTrans(String path, boolean hasExtractAudio) {
        if (hasExtractAudio) {
            mp3Path = path;
            // Only a path ending in "wav" is uploaded as wav; any other file is labelled mp3.
            if (mp3Path.endsWith("wav")) {
                uploadFile("wav");
            } else {
                uploadFile("mp3");
            }

        } else {
            // Extraction reads and writes fixed names under CommonConfig.getTmpPath2(), so each
            // run overwrites the previous extract.mp3.
            AudioExtractor.extractAudio(CommonConfig.getTmpPath2() + "extract.mp4", CommonConfig.getTmpPath2() + "extract.mp3", new ExtractCallbacks.ExportCallback() {
                @Override
                public void onSuccess(int vaule, String result) {
                    mp3Path = CommonConfig.getTmpPath2() + "extract.mp3";
                    uploadFile("mp3");
                }

                @Override
                public void onError(int code, String message) {
                    onTransCallBackListener.onTransResult(3, "提取失败!");
                }
            });
        }
    }


    public void uploadFile(String fix) {
        UploadManager manager = UploadManager.getInstance(activity);
        long now = System.currentTimeMillis() / 1000l;
        // Seconds make the name unique per second: now = 1000 gives "extract_1000.mp3".
        String fileName = "extract_" + now + "." + fix;
        manager.upload(activity, mp3Path, fileName, new ApiCallback() {
            @Override
            public void onSuccess(String link) {
                startFileTranscriber(link);
            }
        });
    }
}
