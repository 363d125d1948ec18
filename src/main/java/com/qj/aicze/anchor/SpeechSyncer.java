/*
 * Synthesizes sourceText into speech one segment at a time and passes each finished segment to the
 * listener. onStart picks a path. Short text in non-cache mode becomes a single 1001 request.
 * Otherwise requestTaskInit (1012) fetches the segment texts, task id and frame count, then posts
 * SYNC_MESSAGE. startSynthesizer plays a segment file already on disk or requests one; callback
 * classes download the MP3 and call playSegment. playSegment reports progress, advances skipCount,
 * and either continues with runAsync or ends with synthesizeSegments. Fields such as stopped,
 * lastTaskId, speed and anchorId let those callbacks drop late replies.
 */
package com.qj.aicze.anchor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.manager.SynthConfig;
import com.qj.aicze.model.SynInfos;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.baseutils.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSyncer extends AudioSynthesizer {
    public SpeechSyncer(Context activity)
    {
        super(activity);
    }
    /**
     * The only message code the handler reacts to; it is posted after task initialisation.
     */
    private static final int SYNC_MESSAGE =1;
    /**
     * The voice id, read from settings in onStart. Callbacks compare their captured copy with this
     * field to ignore replies for a voice that has since changed.
     */
    String anchorId;
    /**
     * The speed, read in onStart. Callbacks compare it by reference with the value they captured.
     */
    String speed;
    /**
     * Set only by requestSegment for the last frame. It is passed to synthesizeSegments once all
     * frames have played.
     */
    HashMap<String, Object> trailingParams;

    /**
     * The index into serverUris in cache mode, reset to 0 for each new task. skipCount, by
     * contrast, keeps counting across tasks.
     */
    int multiIndex=0;
    /**
     * The per-segment texts returned by 1012. requestSegment sends entry mFrame as the request
     * text.
     */
    List<String> serverUris=new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SYNC_MESSAGE:
                    if (!synthesizing) {
                        synthesizing=true;
                        startSynthesizer();
                    }
                    break;
            }
        }
    };
    /**
     * Sends the whole sourceText as request 1012. The reply's server-side segment list, task id
     * and frame count drive later 1014 requests.
     */
    private void requestTaskInit() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("text", sourceText);
        LogUtils.saveLogFile2("1012  param==" + new Gson().toJson(paramMap));

        ChatRequests.sendChatMessage(context, "1012", new Gson().toJson(paramMap), 0,
                new UrlCallback() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.saveLogFile2("1012  result==" + result);
                        // A reply that arrives after stop() is ignored, so no new segment starts.
                        if (stopped) {
                            return;
                        }

                        SynInfos info = new Gson().fromJson(result, SynInfos.class);
                        serverUris = info.serverUri;
                        lastTaskId = info.taskId;
                        totalFrames = info.totalFrames;
                        if (cacheEnabled) {
                            // In cache mode, frames already played are added to the new task's
                            // count so that progress keeps rising. For example, skipCount 2 plus 3
                            // new frames gives serverTotalFrames 5.
                            serverTotalFrames = info.totalFrames + skipCount;
                        }
                        messageHandler.sendEmptyMessage(SYNC_MESSAGE);

                    }

                    @Override
                    public void onFailed(String code,String data) {
                        LogUtils.saveLogFile2("1012  onFailed data=="+data+"  info=="+code);
                        // Same code mapping as the callback classes, except that the failure is
                        // also written to the log file.
                        if (code.equals("100046") || code.equals("100047") || code.equals("100048") || code.equals("100049") || code.equals("100050") || code.equals("100051")) {
                            listener.onFailCode("100046");
                        } else if ("100054".equals(code) || "100055".equals(code)) {
                            listener.onMessage(100055, data);
                            listener.onFailCode("100055");
                        } else {
                            listener.onMessage(500, data);
                            listener.onFailCode("500");
                        }

                    }
                });
    }
    /**
     * The denominator for progress in cache mode; set only in requestTaskInit.
     */
    int serverTotalFrames;
    /**
     * Written by SingleSynthCallback from the 1001 reply.
     */
    String lastOssMp3Url;
    /**
     * Used only as a marker in startSynthesizer. It is null while the current segment file still
     * has to be created, and a closed stream after the empty file has been made.
     */
    private FileOutputStream outputStream;
    /**
     *  1014  同步类型开始同步内容到流式音频同步
     */
    private void requestSegment(final String text, final String anchorId, final String speed, final int mFrame, final String taskId) {
        // Builds and sends one 1014 segment request. The anchor is taken from this.anchorId, not
        // the parameter, and the request text is serverUris entry mFrame. The text argument only
        // goes to FrameSynthCallback for its staleness check.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("isNewText", "1");
        paramMap.put("anchor", this.anchorId);
        paramMap.put("anchorVolume", "50");
        paramMap.put("speed", speed);
        if (CommonSetting.instance().getIsVoiceEmotion()) {
            paramMap.put("isEmotion", "1");
            paramMap.put("degree", CommonSetting.instance().getVoiceDegree());
            paramMap.put("style", CommonSetting.instance().getVoiceEmotion());
        } else {
            paramMap.put("isEmotion", "0");
            paramMap.put("degree", "0");
            paramMap.put("style", "0");
        }
        paramMap.put("currentFrame", "" + mFrame);//从0开始，第一次传0
        paramMap.put("totalFrame", "" + totalFrames);//总帧数
        paramMap.put("taskId", taskId);
        // An mFrame beyond the serverUris size would throw IndexOutOfBoundsException from
        // List.get.
        paramMap.put("text", serverUris.get(mFrame));
        paramMap.put("isSrt", "1");

        HashMap<String, Object> muiltAdvance = new HashMap<>();
        muiltAdvance.put("afterTextTime", "0");
        // beforeTextTime is 2 here as in single synthesis, but textInterval below is 0, while
        // single synthesis uses 3.
        muiltAdvance.put("beforeTextTime","2");
        muiltAdvance.put("loopTime", "1");
        muiltAdvance.put("musicEndTime", "-1");
        muiltAdvance.put("musicStartTime", "0");
        muiltAdvance.put("musicVolumeRatio","1");
        muiltAdvance.put("textInterval", "0");
        muiltAdvance.put("textVolumeRatio","1");
        paramMap.put("advance", muiltAdvance);

        // Only the last frame saves trailingParams. For example, with totalFrames 4, frame 3
        // passes because 3 + 1 equals 4.
        if (mFrame + 1 == totalFrames) {

            trailingParams = new HashMap<>();
            trailingParams.put("currentFrame", "" + mFrame);//从0开始，第一次传0
            trailingParams.put("totalFrame", "" + totalFrames);
            trailingParams.put("taskId", taskId);
            trailingParams.put("isSrt", "1");
            trailingParams.put("advance", muiltAdvance);
        }

        // A segment file over 1000 bytes counts as already synthesized for this task, so it is
        // played without a request. Smaller files, such as the empty placeholder made in
        // startSynthesizer, do not count.
        if (!StringUtil.isEmpty(lastTaskId)&&lastTaskId.equals(paramMap.get("taskId"))&&FileUtil.isExist(getSegmentMp3Path(skipCount)) && FileUtil.getFileSize(context, getSegmentMp3Path(skipCount)) > 1000) {
            playSegment();
            return;
        }
        // A task id that no longer matches lastTaskId means a newer task has replaced this one, so
        // no request is sent.
        if (!taskId.equals(lastTaskId)) {
            return;
        }

        ChatRequests.sendChatMessage(context, "1014", new Gson().toJson(paramMap), 0,
                new FrameSynthCallback(this, mFrame, speed, anchorId, taskId,text));
    }

    /**
     * 1001  单段文本合成
     */
    private void requestSingleSynthesis(final String text, final String anchorId, final String speed, final int mFrame) {
        // Sends the whole text as one 1001 request with the same voice and emotion settings as
        // requestSegment. SingleSynthCallback handles the reply.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("isNewText", "1");
        paramMap.put("anchor", this.anchorId);
        paramMap.put("anchorVolume", "50");
        paramMap.put("speed", speed);
        if (CommonSetting.instance().getIsVoiceEmotion()) {
            paramMap.put("isEmotion", "1");
            paramMap.put("degree", CommonSetting.instance().getVoiceDegree());
            paramMap.put("style", CommonSetting.instance().getVoiceEmotion());
        } else {
            paramMap.put("isEmotion", "0");
            paramMap.put("degree", "0");
            paramMap.put("style", "0");
        }

        paramMap.put("text", text);

        HashMap<String, Object> singleAdvance = new HashMap<>();
        singleAdvance.put("afterTextTime", "0");
        singleAdvance.put("beforeTextTime", "2");
        singleAdvance.put("loopTime", "1");
        singleAdvance.put("musicEndTime","-1");
        singleAdvance.put("musicStartTime", "0");
        singleAdvance.put("musicVolumeRatio", "1");
        // Single synthesis sets textInterval to 3, where segment requests use 0.
        singleAdvance.put("textInterval","3");
        singleAdvance.put("textVolumeRatio","1");

        paramMap.put("advance", singleAdvance);
        ChatRequests.sendChatMessage(context, "1001", new Gson().toJson(paramMap), 0, new SingleSynthCallback(this, mFrame, speed, anchorId, text));
    }

    /**
     * Called after skipCount has advanced. It fires when skipCount - 1 is a positive multiple of
     * 3, that is at skipCount 4, 7, 10 and so on, and sets finished. If onPrepare has since set
     * needsRebuild, it instead resets retryCount to 0 and maxRetry to 3 and clears finished.
     */
    private void checkResyncPoint() {
        //第一段之后每隔三段设置一次重新同步点
        if ((skipCount - 1) > 0 && ((skipCount - 1) % 3) == 0) {
            finished = true;
            if (needsRebuild) {
                retryCount = 0;
                maxRetry = 3;
                finished = false;
            }

        }
    }

    @Override
    public void stop() {
        // Setting stopped makes every pending callback discard its reply. The listener gets
        // onComplete only if one is attached.
        super.stop();
        stopped = true;
        onStopped();
        synthesizing = false;
        if (listener!=null)
        {
            listener.onComplete();
        }
    }

    public void playSegment() {
        // Runs only after a previous call has already marked completion with pendingChunks at 100
        // and the synthesized file is not valid. It then reports a voice-language message, ZH or
        // EN, and stops synthesizing. Other language codes get no message.
        if (pendingChunks==100&&!FileHelper.isValidFile(getSynthesizedPath()))
        {
            String lg=widget.getInstance().getAnchor().getLg();
            if(lg.equals("ZH")) {
                listener.onMessage(10000, context.getString(R.string.OnlyPlayChinese));
                UmengUtil.event(context,"Synthesize_ErrorCode", "sbc===当前发音人只能播放中文");
            }
            else if(lg.equals("EN"))
            {
                listener.onMessage(10000, context.getString(R.string.OnlyPlayEnglish));
                UmengUtil.event(context,"Synthesize_ErrorCode","sbc===当前发音人只能播放英文");
            }
            synthesizing=false;
            return;
        }
        if (cacheEnabled) {
            // Progress is integer percent from frames done. For example, skipCount 1 with
            // totalFrames 4 gives 2 * 100 / 4 = 50. Cache mode divides by serverTotalFrames so
            // that earlier tasks are included.
            pendingChunks = (int) ((skipCount + 1) * 100 / (serverTotalFrames));

        }
        else
        {
            pendingChunks = (int) ((skipCount + 1) * 100 / (totalFrames));

        }
        listener.onProgress(pendingChunks);

        // The first segment, at skipCount 0, triggers onCancel instead of onSegmentReady. Every
        // later segment is passed on with its file path.
        if (skipCount == 0) {
            listener.onCancel();
        } else {
            listener.onSegmentReady(skipCount, getSegmentMp3Path(skipCount));
        }
        ready=true;


        //判断下一片同步条件
        skipCount = skipCount + 1;

        // In cache mode, the end of the task is reached when multiIndex runs past totalFrames.
        // Otherwise it is reached when skipCount does. Either way, the segment counter was
        // advanced just before this check.
        if (cacheEnabled) {
            multiIndex=multiIndex+1;
            // On the last frame, pendingChunks is set to 100, which arms the validity check at the
            // top of this method, and the saved trailingParams are passed on.
            if (multiIndex >= totalFrames) {
                synthesizing = false;
                pendingChunks = 100;
                synthesizeSegments(trailingParams, totalFrames);
            } else {
                // Before the next segment is scheduled, every third segment may become a resync
                // point.
                checkResyncPoint();
                runAsync();

            }
        } else {
            if (skipCount >= totalFrames) {
                synthesizing = false;
                pendingChunks = 100;
                synthesizeSegments(trailingParams, totalFrames);
            } else {
                checkResyncPoint();
                runAsync();

            }
        }
    }


    @Override
    public void onStart() {
        // Voice and speed are captured once per start, and the callbacks later compare against
        // them.
        anchorId = CommonSetting.instance().getVoicePersonId();
        speed = CommonSetting.instance().getVoiceSpeed();
        sourceText=cleanText(sourceText,true);
        LogUtils.saveLogFile2("initSpeechParams  isOnlySync=="+paused+"  taskId=="+lastTaskId);
        // In paused mode, the text is treated as a single frame and no request is made here.
        if (paused) {
            synthesizing = true;
            totalFrames = 1;
            return;
        } else {
            LogUtils.saveLogFile2("initSpeechParams  isMulti=="+cacheEnabled+"  muiltIndex=="+multiIndex+"  mTotalFrames=="+totalFrames+"  mFrame=="+skipCount);
            // A non-empty lastTaskId means a task has run before. In cache mode it is cleared and
            // a fresh task is requested, so old 1014 replies fail the task-id check.
            if (!StringUtil.isEmpty(lastTaskId)) {
                if (cacheEnabled) {
                    lastTaskId="";
                    multiIndex = 0;
                    requestTaskInit();
                } else {
                    // Text up to the configured maximum length goes through single synthesis. Only
                    // synthesizing and totalFrames are set here; nothing is posted to the handler
                    // on this path.
                    if (sourceText.length() <= SynthConfig.getInstance().getMaxTextLength()) {
                        synthesizing = true;
                        totalFrames = 1;
                    } else {
                        // Server segments kept from an earlier task are reused without a new 1012
                        // request, and their count becomes totalFrames.
                        if(serverUris == null || serverUris.size() == 0){
                            requestTaskInit();
                        } else {
                            totalFrames = serverUris.size();
                            messageHandler.sendEmptyMessage(SYNC_MESSAGE);
                        }
                    }
                }
            } else {
                // With no earlier task, cache mode always initialises a task. Otherwise, only text
                // longer than the maximum does.
                if (cacheEnabled) {
                    multiIndex = 0;
                    requestTaskInit();
                } else {
                    if (sourceText.length() <= SynthConfig.getInstance().getMaxTextLength()) {
                        synthesizing = true;
                        totalFrames = 1;
                    } else {
                        requestTaskInit();
                    }
                }
            }
        }
    }


    @Override
    public void startSynthesizer() {
        // Does nothing unless onStart or the handler has marked synthesis as running.
        if (synthesizing) {

            // If the segment file has gone, the marker is cleared so that the placeholder below is
            // created again.
            if (!new File(getSegmentMp3Path(skipCount)).exists()) {
                outputStream = null;
            }
            // An empty placeholder file is created when the segment file is missing or under 1000
            // bytes. Opening and closing the stream at once leaves a zero-length file.
            if ((!FileUtil.isExist(getSegmentMp3Path(skipCount)) || (FileUtil.isExist(getSegmentMp3Path(skipCount)) && FileUtil.getFileSize(context, getSegmentMp3Path(skipCount)) < 1000)) && outputStream == null) {
                try {
                    outputStream = new FileOutputStream(getSegmentMp3Path(skipCount));
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            ready = false;


            LogUtils.saveLogFile2("startSynthesizer  mFrame=="+skipCount);
            // A segment file over 1000 bytes is played straight away without contacting the
            // server.
            if (FileUtil.isExist(getSegmentMp3Path(skipCount)) && FileUtil.getFileSize(context, getSegmentMp3Path(skipCount)) > 1000) {
                playSegment();
            } else {
                // Cache mode picks the segment by multiIndex within the current task. Otherwise a
                // single-frame run sends the whole sourceText, and a multi-frame run uses
                // skipCount.
                if (cacheEnabled) {
                    LogUtils.saveLogFile2("startSynthesizer  muiltIndex=="+multiIndex+"  mFrame=="+skipCount);

                    requestSegment(serverUris.get(multiIndex), anchorId, speed, multiIndex,lastTaskId);
                } else {
                    if (totalFrames == 1) {
                        requestSingleSynthesis(sourceText, anchorId, speed, skipCount);
                    } else {
                        requestSegment(serverUris.get(skipCount), anchorId, speed, skipCount,lastTaskId);
                    }
                }
            }
        }
    }

    /**
     * 1155  上报虚拟消耗
     */
    public void consumeVirtualCharge(String textNum) {
        // Reports a usage count to 1155. The type is 2 for a premium voice and 1 otherwise.
        Map<String, Object> paramMap = new HashMap<>();
        if (CommonSetting.instance().getIsSVipVoicePerson()) {
            paramMap.put("type", "2");
        } else {
            paramMap.put("type", "1");
        }
        paramMap.put("textnum", textNum);//消耗字数
        // Outside streaming mode, the listener is told stage 1 before the request is sent.
        if (!streaming) {
            if (listener != null)
                listener.onStage(1);

        }
        // Both outcomes only show a toast; nothing else reacts to this request.
        ChatRequests.postChatMessage(context, "1155", new Gson().toJson(paramMap), new UrlCallback() {
            @Override
            public void onFailed(String result) {
                ToastUtils.show(context, "增加虚拟消耗失败" + result);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.show(context, "增加虚拟消耗成功");
            }
        });
    }


    @Override
    public void onCleanup() {
    }

    @Override
    public void onPrepare() {
        // needsRebuild stays true if synthesis has not finished, so that the next resync point in
        // checkResyncPoint keeps going instead of setting finished.
        needsRebuild=true;
        LogUtils.saveLogFile2("continueSycn  isOver===" + finished + "  isReset==" + needsRebuild);
        // Once a resync point has set finished, the retry counters are reset. If frames remain,
        // needsRebuild is cleared and work resumes through runAsync. With no frames left, only the
        // counters are reset.
        if (finished) {

            retryCount = 0;
            maxRetry = 3;
            finished = false;
            if (skipCount >= totalFrames) {
                return;
            }
            needsRebuild=false;
            runAsync();
        }
    }
    @Override
    public void onStopped() {
    }

    @Override
    public void onFinish() {
    }
}
