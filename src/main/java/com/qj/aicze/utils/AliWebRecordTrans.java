package com.qj.aicze.utils;

import LiliIlll.LIl1Lu4e28;
import LiliIlll.Li;
import LiliIlll.Lu4e28u4e28lIIu4e28II;
import LiliIlll.iiIlLlIIl_2;
import LiliIlll.liii1u4e28iu4e28i;
import LiliIlll.u4e28u4e28L1;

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

                String requestUrl = "https://api.voicetts.example/webtts3/tts/api/c=1029&v=3.0&t=" + TimestampUtils.getTimestamp() + "&a=aicze";
                Map<String, String> map = new HashMap<>();
                map.put("audioPath", link);
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("cmd", "voiceTransText");
                obj.put("base", NetworkConfig.getBaseParams());
                obj.put("param", map);
                String json = obj.toJSONString();
                String base64EncodedJson = Base64DES.encrypt2(json, "1029");
                Logger.log(requestUrl);
                Logger.log(json);
                liii1u4e28iu4e28i formBody = liii1u4e28iu4e28i.create(Lu4e28u4e28lIIu4e28II.LiliIlll("application/json"), base64EncodedJson);
                LIl1Lu4e28 request = new LIl1Lu4e28.iiLlu4e2811LI_2()
                        .Li(requestUrl)
                        .IL丨L("Content-Type", "application/json; charset=utf-8")
                        .i丨(formBody)
                        .LliL();

                u4e28u4e28L1 response;
                try {
                    response = new Li.iiLlu4e2811LI_2()
                            .iiIlLlIIl(180, TimeUnit.SECONDS)
                            .iilI(180, TimeUnit.SECONDS)
                            .L1ll1il(180, TimeUnit.SECONDS)
                            .丨L(new iiIlLlIIl_2(20, 5, TimeUnit.MINUTES))
                            .ILiL()
                            .LliL(request)
                            .execute();
                    String tempStr = response.lliI().string();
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
                }

            }
        });
    }

    public void startRecordTrans(String path, boolean hasExtractAudio) {
        if (hasExtractAudio) {
            mp3Path = path;
            if (mp3Path.endsWith("wav")) {
                uploadFile("wav");
            } else {
                uploadFile("mp3");
            }

        } else {
            AudioExtractor.extractAudio(CommonConfig.getTmpPath2() + "extract.mp4", CommonConfig.getTmpPath2() + "extract.mp3", new ExtractCallbacks.ExportCallback() {
                @Override
                public void onSuccess(int vaule, String result) {
                    mp3Path = CommonConfig.getTmpPath2() + "extract.mp3";
                    uploadFile("mp3");
                }
            });
        }
    }


    public void uploadFile(String fix) {
        UploadManager manager = UploadManager.getInstance(activity);
        long now = System.currentTimeMillis() / 1000l;
        String fileName = "extract_" + now + "." + fix;
        manager.upload(activity, mp3Path, fileName, new ApiCallback() {
            @Override
            public void onSuccess(String link) {
                startFileTranscriber(link);
            }
        });
    }
}
