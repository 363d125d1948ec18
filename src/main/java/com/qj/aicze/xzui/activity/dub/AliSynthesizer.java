/*
 * Turns the inherited text into speech through NativeNui, one SSML request at a time, and writes
 * the PCM bytes it returns to the file at getSynthesizerPath(). runSynthesis first checks the
 * cached token; when it is missing or close to expiry it asks AliTokenFetcher for a new one, whose
 * onSuccess fills the cache, and posts a delayed retry through the handler. Otherwise it opens the
 * output stream, initializes the engine, packs text segments into one request and starts it.
 * onTtsDataCallback writes audio and updates progress, and the end event reaches
 * onSynthesisCompleted, which either starts the next round through startSynthesisThread or
 * finishes. The token and app key are static, so all instances share them.
 */
package com.qj.aicze.xzui.activity.dub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeTtsCallback;
import com.alibaba.idst.nui.NativeNui;
import com.google.gson.Gson;
import com.qj.aicze.R;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.Base64Util.CharTypeUtils;
import app.common.util.TimeTagPattern;
import app.common.util.file.FileCheck;
import logging.core.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synthesizes text as a series of SSML requests through NativeNui, each holding at most
 * waitTimeout characters, and appends the returned PCM to getSynthesizerPath(). The access token and app
 * key persist in a serialized map under the config path.
 */
public class AliSynthesizer extends AbstractVoiceSynthesizer implements AliTokenFetcher.TokenCallback,INativeTtsCallback {

    /**
     * The only message the handler acts on; a delayed post of it reruns runSynthesis, but only
     * while finished is false.
     */
    private static final int MSG_RUN_SYNTHESIS = 1;
    /**
     * Name of the file under CommonConfig.getConfPath() that holds the serialized token map;
     * runSynthesis also passes this path to the engine as its workspace.
     */
    static final String CACHE_FILE_NAME = "aliyun.data";
    // A token expiring within this many seconds is refreshed before synthesis.
    private static int expireThresholdSeconds = 600;
    /**
     * Token sent in both the engine config and the engine parameters; static, so a new
     * AliSynthesizer starts with whatever an earlier instance loaded or fetched.
     */
    private static String tokenCacheFile = "";
    private static String appKey = "";
    private float speechRate;
    private String voiceName;
    /**
     * Keys are token, appId and expireTime, with expireTime compared to the current time in
     * seconds by runSynthesis; setting the map to null makes the next runSynthesis fetch a new
     * token.
     */
    private HashMap<String, String> tokenCache;
    /**
     * Stays open across requests while the output file exists, so each request's audio follows the
     * previous one in the same file.
     */
    private FileOutputStream audioOutput;
    private ReentrantLock tokenLock;
    NativeNui nativeNui;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RUN_SYNTHESIS && !finished) {
                runSynthesis();
            }
        }
    };
    /**
     * Pause length from "[n秒]" markers that has not yet been written as an SSML break.
     */
    float pendingBreakSeconds = 0;
    /**
     * Length of a segment that did not fit in the previous request; runSynthesis reuses it at the
     * start of the next one.
     */
    private int heldBackLength = 0;

    /**
     * Sets waitTimeout to 300, which runSynthesis uses as the character limit per request; the
     * token map is read from disk once here.
     */
    public AliSynthesizer(Context activity) {
        super(activity);
        waitTimeout = 300;
        expireThresholdSeconds = ConfigManager.getInstance().getTokenExpireSeconds();
        LogUtils.saveLogFile2("AliSynthesizer2 ..................");
        nativeNui = new NativeNui(Constants.ModeType.MODE_TTS);
        loadTokenCache();
        tokenLock = new ReentrantLock();
    }

    /**
     * Deletes any old file before writing the whole map again; an I/O failure is only printed, so
     * the token stays in memory but is not saved.
     */
    private void saveTokenCache(HashMap<String, String> tokenCache) {
        try {
            File f = new File(CommonConfig.getConfPath()+CACHE_FILE_NAME);
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream fileOut = new FileOutputStream(CommonConfig.getConfPath()+CACHE_FILE_NAME);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(tokenCache);
            fileOut.close();
        } catch (IOException i) {
            i.printStackTrace();
        }
    }

    /**
     * If reading fails, the new empty map stays; its missing expireTime then makes runSynthesis
     * request a token.
     */
    private void loadTokenCache() {
        if (tokenCache != null) {
            return;
        }
        tokenCache = new HashMap<>();
        File f = new File(CommonConfig.getConfPath()+CACHE_FILE_NAME);
        if (f.exists()) {
            FileInputStream fileInput = null;
            try {
                fileInput = new FileInputStream(f);
                ObjectInputStream in = new ObjectInputStream(fileInput);
                tokenCache = (HashMap<String, String>) in.readObject();
                tokenCacheFile = tokenCache.get("token");
                appKey = tokenCache.get("appId");
                fileInput.close();
            } catch (Exception i) {
                i.printStackTrace();
                if (fileInput != null) {
                    try {
                        fileInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * On a JSONException the token cache and its file are dropped and an empty string is returned
     * as the config.
     */
    private String buildTtsConfig(String workPath) {
        String config = "";
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("app_key", appKey);
            parameters.put("token", tokenCacheFile);
            parameters.put("device_id", UserInfoManager.getInstance().deviceId);
            parameters.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            parameters.put("workspace", workPath);
            parameters.put("mode_type", "2");
            config = parameters.toString();
        } catch (JSONException e) {
            tokenCache = null;
            segmentIndex = 0;
            FileUtil.delFile(CommonConfig.getConfPath() + CACHE_FILE_NAME);
            UmengUtil.event(context, "AliTTSError", "初始化Ticket失败! JSONException==" + e.getMessage());
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Ignores an empty token and writes to disk only when the token differs from the cached one.
     * Both branches set silenced, which stops runSynthesis from requesting another refresh for a
     * near-expiry token.
     */
    @Override
    public void onSuccess(final String token, String expireTime, String appId) {
        if (StringUtil.isEmpty(token)) {
            return;
        }
        if (tokenCache == null) {
            tokenCache = new HashMap<>();
        }
        if (StringUtil.isEmpty(tokenCache.get("token")) || !tokenCache.get("token").equals(token)) {
            tokenLock.lock();
            try {
                silenced = true;
                tokenCacheFile = token;
                appKey = appId;
                tokenCache.put("token", token);
                tokenCache.put("appId", appId);
                tokenCache.put("expireTime", expireTime);
            } finally {
                tokenLock.unlock();
            }
            saveTokenCache(tokenCache);
        } else {
            silenced = true;
        }
    }

    /**
     * Posts request type "1115" with viptype 2 for a VIP-flagged voice and 1 otherwise, plus the
     * text length. Failure codes 100046, 100048 and 100049 drop the token cache and reset the
     * retry counter.
     */
    private void reportUsage() {
        HashMap<String, String> params = new HashMap<>();
        if (voiceConfig != null) {
            if ("1".equals(voiceConfig.getAnchor().getAnchor().getIssvip())) {
                params.put("viptype", "2");
            } else {
                params.put("viptype", "1");
            }
        } else {
            if(CommonSetting.instance().getIsSVipVoicePerson()){
                params.put("viptype", "2");
            }else{
                params.put("viptype", "1");
            }
        }
        params.put("textlength", "" + text.length());
        String json = new Gson().toJson(params);
        ChatRequests.postChatMessage(context, "1115", json, new UrlCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailed(String errcode) {
                if (errcode.equals("100046") || errcode.equals("100048") || errcode.equals("100049")) {
                    tokenCache = null;
                    segmentIndex = 0;
                    FileUtil.delFile(CommonConfig.getConfPath() + CACHE_FILE_NAME);
                }
            }
        });
    }

    /**
     * Handles the engine's end event in one of three ways: report an unusable output, finish when
     * the text is used up, or start the next request.
     */
    public void onSynthesisCompleted() {
        // Full progress but an invalid output file is reported by the voice's language; a language
        // other than ZH, ZH_EN or EN gets no error callback.
        if(progress==100&&!FileCheck.isValid(getSynthesizerPath())){
            LogUtils.saveLogFile2("onSynthesisCompleted.......1111111");
            String lg = voiceConfig.getAnchor().getAnchor().getLg();
            if (lg.equals("ZH")) {
                listener.onError(10000, context.getString(R.string.OnlyPlayChinese));
            } else if (lg.equals("ZH_EN")) {
                listener.onError(10000, context.getString(R.string.OnlyPlayChineseAndEnglish));
            } else if (lg.equals("EN")) {
                listener.onError(10000, context.getString(R.string.OnlyPlayEnglish));
            }
            finished = false;
            return;
        }
        // rangeEnd counts the characters already sent. For example, with a 500-character text, a
        // rangeEnd of 500 gives 501 > 500, so synthesis ends here.
        if (rangeEnd + 1 > text.length()) {
            LogUtils.saveLogFile2("onSynthesisCompleted.......release");
            finished = false;
            useSynthesizedAsRaw();
            handler.removeMessages(MSG_RUN_SYNTHESIS);
            if (nativeNui != null) {
                nativeNui.cancelTts("");
            }
            finishSynthesis();
            listener.onSegment(progress);
        } else {
            Logger.log("onSynthesisCompleted.......3333333");
            // After cancel() no further request is started.
            if (!cancelled) {
                startSynthesisThread();
                segmentCount++;
            }
        }
    }

    @Override
    public void prepareEngine() {
        heldBackLength = 0;
    }

    /**
     * Restarts the same task through start rather than freeing anything.
     */
    @Override
    public void releaseEngine() {
        start(task);
    }

    @Override
    public void onEngineDone() {
        if (nativeNui != null) {
            LogUtils.saveLogFile2("pauseSpeaking ****************");
            nativeNui.cancelTts("");
        }
        cancel();
    }

    @Override
    public void stopEngine() {
        try {
            if (nativeNui != null) {
                nativeNui.cancelTts("");
            }
            handler.removeMessages(MSG_RUN_SYNTHESIS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting cancelled makes onTtsDataCallback drop any data still arriving; the stream is
     * nulled, so runSynthesis opens a new one.
     */
    @Override
    public void cancel() {
        super.cancel();
        LogUtils.saveLogFile2("cancel ****************");
        handler.removeMessages(MSG_RUN_SYNTHESIS);
        cancelled = true;
        if (audioOutput != null) {
            try {
                if (nativeNui != null) {
                    nativeNui.cancelTts("");
                }
                audioOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioOutput = null;
        }
    }

    /**
     * Token-fetch failures with the codes 100046 to 100049 go to the listener; any other code is
     * only logged as an analytics event.
     */
    @Override
    public void onFailed(String code) {
        Logger.log(code);
        if ("100046".equals(code) || "100047".equals(code) || "100048".equals(code) || "100049".equals(code)) {
            if (listener != null) {
                listener.onFailCode(code);
            }
        } else {
            UmengUtil.event(context, "AliTTSError", "token请求失败：" + code);
        }
    }

    @Override
    public void onTtsEventCallback(INativeTtsCallback.TtsEvent event, String task_id, int ret) {
        Logger.trace("onTtsEventCallback:event==" + event + " task id " + task_id + " ret " + ret);
        LogUtils.saveLogFile2("onTtsEventCallback:event==" + event + " task id " + task_id + " ret " + ret);
        if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_START) {
        } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_END) {
            onSynthesisCompleted();
        } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE) {
        } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_RESUME) {
        } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL) {
            LogUtils.saveLogFile2("onTtsEventCallback isCanceled==" + cancelled);
            // A cancel event after cancel() calls prepareDirectories.
            if (cancelled) {
                prepareDirectories();
            }
        } else if (event == INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR) {
            UmengUtil.event(context, "AliTTSError", "错误码" + ret);
            tokenCache = null;
            segmentIndex = 0;
            FileUtil.delFile(CommonConfig.getConfPath() + CACHE_FILE_NAME);
            if (finished) {
                finished = false;
                if(ret==141010){
                    listener.onError(ret, "错误码" + ret+",当前网络buke,请更换网络后重试!");
                }else {
                    listener.onError(ret, "合成失败，错误码" + ret);
                }
            }
        }
    }

    /**
     * Every chunk adds data.length/64 to elapsed, and progress is elapsed divided by the text
     * length, capped at 100. For example, 64000 bytes add 1000, and with a 200-character text
     * progress becomes 5.
     */
    @Override
    public void onTtsDataCallback(String task_id, int ret, byte[] data) {
        if (cancelled) {
            return;
        }
        try {
            if (audioOutput == null) {
                // Without an open stream the chunk is dropped and progress does not move.
                return;
            }
            audioOutput.write(data);
            audioOutput.flush();
        } catch (IOException e) {
        }
        elapsed += data.length/64;
        progress = (int) (((elapsed*1.0f / text.length()) * 1.0f));
        if (progress > 100) {
            progress = 100;
        }
        listener.onProgress(progress);
    }

    @Override
    public void onTtsVolCallback(int volume) {
    }


    @Override
    public void runSynthesis() {
        // No usable cached token: request a new one and retry shortly.
        if (tokenCache == null || tokenCache.get("expireTime") == null || "null".equals(tokenCache.get("expireTime").toLowerCase())
                || "null".equals(tokenCache.get("token").toLowerCase()) || StringUtil.isEmpty(tokenCache.get("token"))
                || StringUtil.isEmpty(tokenCache.get("expireTime"))) {
            // segmentIndex counts token attempts: each one retries after 5 seconds, and the sixth
            // gives error 10001 instead.
            tokenCache = null;
            new AliTokenFetcher(context).requestToken(this);
            segmentIndex++;
            if (segmentIndex > 5) {
                listener.onError(10001, "token获取失败");
                return;
            }
            handler.sendEmptyMessageDelayed(MSG_RUN_SYNTHESIS, 5 * 1000);
            return;
        }

        // startTime is the token's remaining life in seconds. With a threshold of 600 and 300
        // seconds left, the first branch requests a new token and posts a retry after 10 seconds;
        // with 0 or fewer left, the second branch does so after 5 seconds and returns. silenced,
        // set by onSuccess, skips both branches.
        if (tokenCache.get("expireTime") != null && CharTypeUtils.isNumeric(tokenCache.get("expireTime"))) {
            long startTime = Long.parseLong(tokenCache.get("expireTime")) - System.currentTimeMillis() / 1000;
            if(segmentIndex>5) {
                listener.onError(10001, "token获取失败");
                return;
            }
            if (!silenced && startTime < expireThresholdSeconds && startTime > 0) {
                tokenCache = null;
                segmentIndex++;
                new AliTokenFetcher(context).requestToken(this);
                handler.sendEmptyMessageDelayed(MSG_RUN_SYNTHESIS, 10 * 1000);
            } else if (!silenced && startTime < 50) {
                new AliTokenFetcher(context).requestToken(this);
                handler.sendEmptyMessageDelayed(MSG_RUN_SYNTHESIS, 5 * 1000);
                segmentIndex++;
                if (segmentIndex > 5) {
                    listener.onError(10001, "token获取失败");
                }
                return;
            }
        }
        LogUtils.saveLogFile2("startSynthesizer ..................");
        // Marks a request as active, so pending handler retries are ignored and error callbacks
        // are reported.
        finished = true;
        // If the output file has been removed, the old stream is closed and a new one creates the
        // file again; otherwise the existing stream keeps writing.
        boolean audioExists = new File(getSynthesizerPath()).exists();
        if(!audioExists){
            if (audioOutput != null) {
                try {
                    audioOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            audioOutput =null;
        }
        if (audioOutput == null) {
            try {
                audioOutput = new FileOutputStream(getSynthesizerPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The first three characters of the stored voice id are dropped to get the engine's font
        // name.
        voiceName = CommonSetting.instance().getVoicePersonId().substring(3);
        speechRate = Utils.div(CommonSetting.instance().getVoiceSpeed(), "50", 1);
        String workPath = CommonConfig.getConfPath() + CACHE_FILE_NAME;
        File destDir = new File(workPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // The engine is initialized again for each request with the current token config; on
        // failure the error is reported once, guarded by finished.
        int ret = nativeNui.tts_initialize(this, buildTtsConfig(workPath),
                Constants.LogLevel.LOG_LEVEL_VERBOSE, true);
        LogUtils.saveLogFile2("startSynthesizer  ret==" + ret);
        if (ret != 0) {
            nativeNui.cancelTts("");
            if (finished) {
                finished = false;
                listener.onError(110, "启动语音合成失败");
                UmengUtil.event(context, "Synthesize_ErrorCode", "ali==启动语音合成失败");
            }
            return;
        }
        // Asks for 16000 Hz PCM, which onTtsDataCallback writes out unchanged.
        nativeNui.setparamTts("sample_rate", "16000");
        nativeNui.setparamTts("encode_type", "pcm");
        nativeNui.setparamTts("token", tokenCacheFile);
        nativeNui.setparamTts("appkey", appKey);
        nativeNui.setparamTts("font_name", voiceName);
        nativeNui.setparamTts("enable_subtitle", "1");
        nativeNui.setparamTts("speed_level", speechRate + "");
        LogUtils.saveLogFile2("startSynthesizer  mAppId==" + appKey);
        LogUtils.saveLogFile2("startSynthesizer  chosenVoice==" + voiceName);
        LogUtils.saveLogFile2("startSynthesizer  speechRate==" + speechRate);
        // Collect segments into one SSML request until the length limit is reached.
        boolean hasContent = true;
        String synText = "<speak>";
        String joinedText = "";
        while (hasContent) {
            // A nonzero heldBackLength value is the length of a segment held back from the previous
            // request, so that segment is reused instead of extracted again.
            int len = heldBackLength;
            int segLen;
            String segment;
            if (len > 0) {
                // A held-back segment is taken again from the same rangeEnd position.
                segment = text.substring(rangeEnd, rangeEnd + len);
                segLen = len;
                heldBackLength = 0;
            } else {
                // extractSegment returns a length that starts at rangeEnd, with waitTimeout passed
                // as the limit.
                len = segLen = extractSegment(text, rangeEnd, waitTimeout);
                segment = text.substring(rangeEnd, rangeEnd + len);
            }
            // Ranges are reported only for texts longer than one request can hold.
            if (text.length() > waitTimeout) {
                listener.onRange(rangeEnd, len);
            }
            rangeStart = rangeEnd;
            rangeEnd += len;
            // Leading "[n秒]" markers become pauses, at most 100 seconds each.
            Matcher m = TimeTagPattern.match(segment);
            while (m.find()) {
                String time = m.group(1);
                if (segment.startsWith("[" + time + "秒]")) {
                    if (Float.parseFloat(time) > 100) {
                        pendingBreakSeconds += 100;
                    } else {
                        pendingBreakSeconds += Float.parseFloat(time);
                    }
                    segment = segment.substring((time.length() + 3));
                }
            }
            String baseLang;
            if (voiceConfig == null) {
                engine = AnchorManager.getInstance();
                voiceConfig = engine.findAnchorById(CommonSetting.instance().getVoicePersonId());
                baseLang = "ZH_EN";
            } else {
                baseLang = voiceConfig.getAnchor().getAnchor().getLg();
            }

            String preText;
            // English-only voices call cleanText with false, and every other language with true.
            if (baseLang.equals("EN")) {
                preText = cleanText(segment, false);
            } else {
                preText = cleanText(segment, true);
            }
            // cleanText returning "," is taken as the end of the text.
            if (preText.equals(",")) {
                preText = "";
                hasContent = false;
            }
            joinedText = joinedText + preText;
            // With a limit of 300, text already gathered at 280 and a new segment adding 40 gives
            // 320. The segment is rewound from rangeEnd and held back in heldBackLength to start
            // the next request, and the current request closes without it. When a pause was
            // pending, rangeEnd is moved forward by 3 plus the formatted time's length, the size
            // of the "[n秒]" marker.
            if (joinedText.length() > waitTimeout) {
                // Too long: step back so this segment starts the next request.
                if (pendingBreakSeconds == 0) {
                    rangeEnd -= segLen;
                } else {
                    rangeEnd -= segLen;
                    Matcher mm = TimeTagPattern.match(segment);
                    while (mm.find()) {
                        String time = mm.group(1);
                        if (segment.startsWith("[" + time + "秒]")) {
                            rangeEnd = (rangeEnd + 3 + Utils.setFormat("#.#", time + "").length());
                        }
                    }
                }
                rangeStart = rangeEnd;
                heldBackLength = segLen;
                synText = synText + "</speak>";
                pendingBreakSeconds = 0;
                hasContent = false;
            } else {
                // A pause is written only after some text exists. For example, 2.5 seconds becomes
                // <break time="2500.0ms"/>, because the float product prints with a decimal.
                if (!StringUtil.isEmpty(joinedText) && pendingBreakSeconds > 0) {
                    synText = synText + "<break time=\"" + pendingBreakSeconds * 1000 + "ms\"/>";
                    pendingBreakSeconds = 0;
                }
                synText = synText + preText;
            }
            // An empty cleaned segment closes the request.
            if (StringUtil.isEmpty(preText)) {
                synText = synText + "</speak>";
                hasContent = false;
            }
        }
        // A request with no text is sent as "," instead.
        if (synText.equals("<speak></speak>")) {
            synText = ",";
        }

        LogUtils.saveLogFile2("synText==" + synText);
        // The engine's end event for this request leads to onSynthesisCompleted.
        nativeNui.startTts("1", "", synText);
    }
}
