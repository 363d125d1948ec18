/*
 * Handles the reply to a whole-text 1001 request. On failure it maps the code to a listener
 * outcome and appends the user's VIP level to the message. On success, if the owner is still on
 * that frame, speed, anchor and text, it records the OSS MP3 URL. It can also fetch a lyric file,
 * and it downloads the raw MP3, whose listener then calls playSegment.
 */
package com.qj.aicze.anchor;

import com.google.gson.Gson;
import com.qj.aicze.anchor.join.AudioJoiner;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.model.SynInfos;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.StringUtil;

class SingleSynthCallback implements UrlCallback {
 final SpeechSyncer owner;
 final String anchorId;
 final String speed;
 final int frameIndex;
 final String text;
 
 SingleSynthCallback(SpeechSyncer speechsyncer, int i, String s, String s1, String s2)
 {
 	owner = speechsyncer;
 	frameIndex = i;
 	speed = s;
 	anchorId = s1;
 	text = s2;
 }

 @Override
 public void onFailed(String code, String data)
 {
            // The mapping matches FrameSynthCallback, except that the VIP level is appended to the
            // data for the 100055 and 500 cases.
            if (code.equals("100046") || code.equals("100047") || code.equals("100048") || code.equals("100049") || code.equals("100050") || code.equals("100051")) {
                owner.listener.onFailCode("100046");
            } else if ("100054".equals(code) || "100055".equals(code)) {
                owner.listener.onMessage(100055, data + ChargeManager.getInstance().getVipLevel());
                owner.listener.onFailCode("100055");
            } else {
                owner.listener.onMessage(500, data + ChargeManager.getInstance().getVipLevel());
                owner.listener.onFailCode("500");
            }
 }
 @Override
 public void onSuccess(String result)
 {
 	if (owner.stopped)
                return;
            // This check has no cache-mode branch and no task-id check, unlike FrameSynthCallback.
            if (!(frameIndex != owner.skipCount || speed != owner.speed || !anchorId.equals(owner.anchorId)))
                if (!owner.sourceText.contains(text))
                {

                } else
                {
                    SynInfos info = (SynInfos) (new Gson()).fromJson(result, SynInfos.class);
                    // The OSS MP3 URL is kept on the owner for later use.
                    owner.lastOssMp3Url = info.ossMp3Url;
                    AudioJoiner outputJoiner = AudioJoiner.getInstance();
                    // The lyric file is fetched only when the subtitle setting is on and the reply
                    // has a non-empty lyric URL. It is saved in the voice data directory as the
                    // record's filePrefix followed by lrc.lrc.
                    if (CommonSetting.instance().getIsSrt() && !StringUtil.isEmpty(info.ossLrcUrl))
                        outputJoiner.download(info.ossLrcUrl, CommonConfig.getVoiceDataPath(), (new StringBuilder()).append(owner.currentRecord.filePrefix).append("lrc.lrc").toString(), new com.qj.aicze.anchor.LrcDownloadListener(this));
                    // The MP3 uses the same .<skipCount>.mp3 temp name as the segmented path, so
                    // the existing-file checks in startSynthesizer and requestSegment also apply
                    // here.
                    outputJoiner.download(info.rawMp3Url, CommonConfig.getTmpPath(), (new StringBuilder()).append(".").append(owner.skipCount).append(".mp3").toString(), new com.qj.aicze.anchor.SingleMp3DownloadListener(this));
                }
 }
}
