/*
 * Handles the server reply to one segment request of a multi-frame task. A failure code becomes
 * one of three listener outcomes. A success is used only while the owner is still running and on
 * the same frame, speed, anchor, task and text. In that case the reply's raw MP3 is downloaded and
 * RawMp3DownloadListener takes over.
 */
package com.qj.aicze.anchor;

import com.google.gson.Gson;
import com.qj.aicze.anchor.join.AudioJoiner;
import com.qj.aicze.model.SynInfos;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.LogUtils;

class FrameSynthCallback implements UrlCallback {
    final SpeechSyncer owner;
    final String anchorId;
    final String speed;
    final int frameIndex;
    final String taskId;
    final String text;

    FrameSynthCallback(SpeechSyncer speechsyncer, int i, String s, String s1, String s2, String s3)
            {
            owner = speechsyncer;
            frameIndex = i;
            speed = s;
            anchorId = s1;
            taskId = s2;
            text = s3;
        }

    @Override
    public void onFailed(String code, String data)
            {
            // Codes 100046 to 100051 all reach the listener as 100046 with no message. 100054 and
            // 100055 become 100055 with the server data. Any other code is reported as 500.
            if (code.equals("100046") || code.equals("100047") || code.equals("100048") || code.equals("100049") || code.equals("100050") || code.equals("100051")) {
            owner.listener.onFailCode("100046");
            } else if ("100054".equals(code) || "100055".equals(code)) {
            owner.listener.onMessage(100055, data);
            owner.listener.onFailCode("100055");
            } else {
            owner.listener.onMessage(500, data);
            owner.listener.onFailCode("500");
            }
            }

    @Override
    public void onSuccess(String result)
            {
            if (owner.stopped)
            return;
            // The frame is checked against multiIndex in cache mode and against skipCount
            // otherwise. Speed is compared by reference and the anchor by equals. A reply whose
            // text is no longer in sourceText is ignored.
            if ((!owner.cacheEnabled ? !(frameIndex != owner.skipCount || speed != owner.speed || !anchorId.equals(owner.anchorId)) : !(frameIndex != owner.multiIndex || speed != owner.speed || !anchorId.equals(owner.anchorId))) && taskId.equals(owner.lastTaskId))
            if (!owner.sourceText.contains(text))
            {

            } else
            {
            SynInfos info = (SynInfos) (new Gson()).fromJson(result, SynInfos.class);
            LogUtils.saveLogFile2("1014  OnDownloadFile----");
            // The file is named after owner.skipCount, not frameIndex, so skipCount 2 writes
            // .2.mp3 in the temp directory.
            AudioJoiner.getInstance().download(info.rawMp3Url, CommonConfig.getTmpPath(), (new StringBuilder()).append(".").append(owner.skipCount).append(".mp3").toString(), new com.qj.aicze.anchor.RawMp3DownloadListener(this, result));
            }
            }
}
