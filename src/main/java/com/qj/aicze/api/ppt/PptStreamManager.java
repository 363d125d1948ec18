/*
 * Starts streaming generation requests over server-sent events and relays each event to a
 * StreamCallback on the main thread. Each public open method supplies a command and a client code
 * and hands off to postStreamRequest. That method builds the URL and an EventCallRequest filled
 * with device and user base fields. enqueueStream then reads c, a and t back out of that URL to
 * sign the JSON body, sends it through one lazily built shared OkHttp client and stores the
 * resulting EventSource. The singleton holds only the most recent stream, which cancel() and
 * getEventSource() act on, and only JSON-object payloads reach the callback.
 */
package com.qj.aicze.api.ppt;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.fenvero.common.util.TimeUtil;
import com.qj.aicze.AppInfo;
import com.qj.aicze.AppState;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.api.callback.stream.StreamCallback;
import com.qj.aicze.api.http.HttpConfigurator;
import com.qj.aicze.api.http.Signer;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.EventCallRequest;
import com.qj.aicze.utils.GsonUtils;

import logging.core.util.Logger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * @Description ppt 流式接口
 */
public class PptStreamManager {

    /**
     * Base URL to which postStreamRequest appends the c, v, a and t parameters directly, with no
     * separator, since it already ends with a slash.
     */
    public static final String API_BASE_URL = "https://api.service.example/aippt/api/";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PptStreamManager instance;

    private Context context;

    //用来往主线程发送数据的Handler
    private Handler mainHandler;

    /**
     * Built once by ensureHttpClient on the first request and shared by every later stream, so its
     * connection pool is reused.
     */
    private OkHttpClient httpClient;

    /**
     * Holds only the latest stream created by enqueueStream; starting another overwrites it, so
     * cancel() and getEventSource() never reach earlier ones.
     */
    private EventSource eventSource;

    private PptStreamManager() {
        context = BaseApplication.getInstance();
        // Bound to the main looper, so the singleton can be created from any thread and still
        // deliver callbacks on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取单例实例
     */
    public static PptStreamManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (PptStreamManager.class) {
                if (instance == null) {
                    instance = new PptStreamManager();
                }
            }
        }
        return instance;
    }

    /**
     * 填充base信息
     */
    public void fillBaseInfo(EventCallRequest.BaseInfo baseInfo) {

        // Copies channel, user, session, device and version fields into the request. model, oaid,
        // unionid and adtrackerid fall back to "0" when empty, while the rest are passed through
        // as they are.
        baseInfo.df = AppState.channel;

        // 用户ID
        baseInfo.userid = UserManager.getInstance().userId;

        // 会话ID
        baseInfo.sid = UserManager.getInstance().sessionId;

        // Keeps the first three characters of the osid; one shorter than three throws
        // StringIndexOutOfBoundsException, which is not caught on the way out of
        // postStreamRequest.
        baseInfo.osid = AppInfo.getInstance().getOsid().substring(0, 3);

        // 语言
        baseInfo.lg = "zh_hans";

        // 版本
        baseInfo.version = AppInfo.getInstance().getVersion();

        // 手机型号
        baseInfo.model = TextUtils.isEmpty(Build.MODEL) ? "0" : Build.MODEL;

        // 设备id
        baseInfo.deviceid = BaseApplication.getReportOaid();

        // ua头
        baseInfo.ua = AppInfo.getInstance().getUa();

        // oaid
        baseInfo.oaid = TextUtils.isEmpty(AppInfo.getInstance().getOaid()) ? "0" : AppInfo.getInstance().getOaid();

        // unionId
        baseInfo.unionid = TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId;

        // 广告id
        baseInfo.adtrackerid = TextUtils.isEmpty(AppState.adTrackerId) ? "0" : AppState.adTrackerId;

        baseInfo.pid = "mix";
    }

    /**
     * Turns an event payload into a short log line. Empty gives "empty", and text not starting
     * with "{" gives "nonJson=" plus up to 120 characters. A JSON object lists code, type, message
     * and the kind of data: {"code":0,"type":"text","message":"ok","data":"abc"} becomes "code=0
     * type=text message=ok dataLen=3".
     */
    private String summarizeResponse(String text) {
        if (TextUtils.isEmpty(text)) {
            return "empty";
        }
        if (!text.startsWith("{")) {
            return "nonJson=" + truncateText(text, 120);
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            StringBuilder sb = new StringBuilder();
            if (jsonObject.has("code")) {
                sb.append("code=").append(jsonObject.opt("code"));
            }
            if (jsonObject.has("type")) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append("type=").append(jsonObject.optString("type"));
            }
            if (jsonObject.has("message")) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append("message=").append(truncateText(jsonObject.optString("message"), 60));
            }
            if (jsonObject.has("data")) {
                Object data = jsonObject.opt("data");
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                // opt can return JSONObject.NULL for an explicit null, so both forms are reported
                // as data=null. Strings report only their length and anything else only its class
                // name, so large bodies never reach this summary.
                if (data == null || data == JSONObject.NULL) {
                    sb.append("data=null");
                } else if (data instanceof String) {
                    sb.append("dataLen=").append(((String) data).length());
                } else {
                    sb.append("dataClass=").append(data.getClass().getSimpleName());
                }
            }
            // An object with none of the four keys falls back to its raw text, truncated to 120
            // characters.
            if (sb.length() == 0) {
                return truncateText(text, 120);
            }
            return sb.toString();
        } catch (Exception e) {
            // Text that starts with "{" but does not parse is still summarized, with the parser
            // message and a preview.
            return "jsonParseError=" + truncateText(e.getMessage(), 60) + " preview=" + truncateText(text, 120);
        }
    }

    /**
     * Line breaks become spaces so each log entry stays on one line. A 130-character text with
     * maxLength 120 comes back as its first 120 characters plus "...", 123 in all, and null
     * becomes "null".
     */
    private String truncateText(String text, int maxLength) {
        if (text == null) {
            return "null";
        }
        String normalized = text.replace('\n', ' ').replace('\r', ' ');
        if (normalized.length() <= maxLength) {
            return normalized;
        }
        return normalized.substring(0, maxLength) + "...";
    }

    private String orNullText(String value) {
        return value == null ? "null" : value;
    }

    /**
     * Lazily builds the shared client once, using HttpConfigurator.identityChain and three builder
     * calls each given 180 seconds, plus a pool keeping up to 20 idle connections for five
     * minutes.
     */
    private void ensureHttpClient() {
        if (httpClient == null) {
            httpClient = HttpConfigurator.identityChain(new OkHttpClient.Builder())
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
        }
    }

    /**
     * Signs, sends and listens to one stream. The c, a and t values are read back out of the URL
     * built by postStreamRequest and passed with the JSON to Signer.sign, so the signed body
     * always matches the query of the same request. Returns the new EventSource, also stored in
     * the eventSource field, or null if creating it throws.
     */
    private EventSource enqueueStream(String url, EventCallRequest request, StreamCallback callBackListener, String cmd, String clientCode, long requestStart) {
        String c = extractUrlParam(url, "c");
        String a = extractUrlParam(url, "a");
        String t = extractUrlParam(url, "t");
        // Serialization and signing are timed separately so the enqueue log can show where
        // preparation time went.
        long serializeStart = SystemClock.elapsedRealtime();
        String json = new Gson().toJson(request);
        long serializeCost = SystemClock.elapsedRealtime() - serializeStart;
        long encryptStart = SystemClock.elapsedRealtime();
        String data = Signer.sign(json, c, a, t);
        long encryptCost = SystemClock.elapsedRealtime() - encryptStart;
        Logger.debug(json);
        Logger.debug(data);
        // The client must exist before the factory is created from it below.
        ensureHttpClient();
        Logger.debug("ppt stream request enqueue cmd=" + cmd
                + " c=" + clientCode
                + " totalPrepareCost=" + (SystemClock.elapsedRealtime() - requestStart)
                + "ms serializeCost=" + serializeCost
                + "ms encryptCost=" + encryptCost + "ms");
        // The body sent is the signed string, while the unsigned JSON goes only to
        // identityRequest.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        Request httpRequest = HttpConfigurator.identityRequest(new Request.Builder(), json)
                .url(url)
                .post(body)
                .addHeader("Accept", "text/event-stream")
                .addHeader("Connection", "keep-alive")
                .build();

        try {
            EventSource.Factory factory = EventSources.createFactory(httpClient);
            // Single-element arrays give the anonymous listener mutable state, since captured
            // locals must be effectively final; each stream gets its own set.
            final boolean[] firstEventReceived = new boolean[]{false};
            final int[] eventCount = new int[]{0};
            // Starts at requestStart, so the first event's sinceLast equals its time from the
            // request.
            final long[] eventStartTs = new long[]{requestStart};
            eventSource = factory.newEventSource(httpRequest,
                    new EventSourceListener() {
                        @Override
                        public void onOpen(@NonNull EventSource eventSource, @NonNull Response response) {
                            // onOpen only logs; the callback hears nothing until the first JSON
                            // event arrives.
                            Logger.debug("onOpen");
                            Logger.debug("ppt stream onOpen cmd=" + cmd
                                    + " c=" + clientCode
                                    + " cost=" + (SystemClock.elapsedRealtime() - requestStart)
                                    + "ms code=" + response.code());
                            mainHandler.post(() -> {});
                        }

                        @Override
                        public void onEvent(EventSource eventSource, String id, String type, String data) {
                            long now = SystemClock.elapsedRealtime();
                            // index is copied into a local so the UI log below reports this
                            // event's number even if later events bump the counter before the
                            // posted runnable runs.
                            int index = ++eventCount[0];
                            long fromRequest = now - requestStart;
                            // Example: request at 1000 ms, events at 1300 and 1350 give cost 300
                            // then 350, and sinceLast 300 then 50.
                            long fromPrevious = now - eventStartTs[0];
                            eventStartTs[0] = now;
                            String safeData = data == null ? "" : data;
                            String normalized = safeData.trim();
                            String responseSummary = summarizeResponse(normalized);
                            Logger.debug("ppt stream onEvent cmd=" + cmd
                                    + " c=" + clientCode
                                    + " index=" + index
                                    + " cost=" + fromRequest
                                    + "ms sinceLast=" + fromPrevious
                                    + "ms len=" + safeData.length()
                                    + " sseType=" + orNullText(type)
                                    + " sseId=" + orNullText(id)
                                    + " payload=" + responseSummary);
                            // The first-event log fires once per stream because the flag is never
                            // reset.
                            if (!firstEventReceived[0]) {
                                firstEventReceived[0] = true;
                                Logger.debug("ppt stream firstEvent cmd=" + cmd
                                        + " c=" + clientCode
                                        + " cost=" + (SystemClock.elapsedRealtime() - requestStart)
                                        + "ms type=" + type + " id=" + id
                                        + " payload=" + responseSummary);
                            }
                            Logger.debug(safeData);
                            //判断一下是不是json
                            if (normalized.startsWith("{")) {
                                long handlerPostStart = SystemClock.elapsedRealtime();
                                // All callbacks go through the one main-thread Handler, whose
                                // queue runs them in posting order. onSuccess calls therefore keep
                                // event order and come before the onClose or onFailed of the same
                                // stream.
                                mainHandler.post(() -> {
                                    Logger.debug("ppt stream dispatchToUi cmd=" + cmd
                                            + " c=" + clientCode
                                            + " index=" + index
                                            + " wait=" + (SystemClock.elapsedRealtime() - handlerPostStart)
                                            + "ms");
                                    if (callBackListener != null) {
                                        // Passes the trimmed text, not the raw data.
                                        callBackListener.onSuccess(eventSource, id, normalized);
                                    } else {
                                        Logger.warn("callBackListener is null, cannot call onSuccess");
                                    }
                                });
                            }
                        }

                        @Override
                        public void onClosed(EventSource eventSource) {
                            Logger.debug("onClosed");
                            Logger.debug("ppt stream onClosed cmd=" + cmd
                                    + " c=" + clientCode
                                    + " events=" + eventCount[0]
                                    + " totalCost=" + (SystemClock.elapsedRealtime() - requestStart)
                                    + "ms");
                            // The close reaches the callback on the main thread after any
                            // onSuccess already queued.
                            mainHandler.post(() -> {
                                if (callBackListener != null) {
                                    callBackListener.onClose();
                                } else {
                                    Logger.warn("callBackListener is null, cannot call onClose");
                                }
                            });
                        }

                        @Override
                        public void onFailure(EventSource eventSource, Throwable t, Response response) {
                            Logger.debug("onFailure");
                            Logger.debug("ppt stream onFailure cmd=" + cmd
                                    + " c=" + clientCode
                                    + " events=" + eventCount[0]
                                    + " totalCost=" + (SystemClock.elapsedRealtime() - requestStart)
                                    + "ms");
                            // The throwable and response are only logged; onFailed receives no
                            // details about the failure.
                            if (t != null) {
                                Logger.debug("onFailure  " + t.getMessage());
                            }
                            if (response != null) {
                                Logger.debug("onFailure  " + response.message());
                            }

                            mainHandler.post(() -> {
                                if (callBackListener != null) {
                                    callBackListener.onFailed();
                                } else {
                                    Logger.warn("callBackListener is null, cannot call onFailed");
                                }
                            });
                        }
                    });
            Logger.debug("ppt stream newEventSource created cmd=" + cmd
                    + " c=" + clientCode
                    + " cost=" + (SystemClock.elapsedRealtime() - requestStart) + "ms");
            return eventSource;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the most recent stream, or null before any stream has been created; the one returned
     * may already be closed.
     */
    public EventSource getEventSource() {
        return eventSource;
    }


    /**
     * 从URL中提取指定参数的值
     *
     * @param url      包含参数的URL字符串
     * @param paramKey 要提取的参数名称（如：c, a, t等）
     * @return 参数值，如果未找到则返回空字符串
     */
    private String extractUrlParam(String url, String paramKey) {
        // 检查输入参数
        if (url == null || paramKey == null || url.isEmpty() || paramKey.isEmpty()) {
            Logger.error("Invalid input parameters for extractParamFromUrl: url=" + url + ", param=" + paramKey);
            return "";
        }

        try {
            // 构造参数前缀（如：https://host.example/api?c=value&a=111&t=222
            String prefix = paramKey + "=";
            // 找到参数开始位置
            int startIndex = url.indexOf(prefix);
            if (startIndex == -1) {
                Logger.warn("Parameter " + paramKey + " not found in URL: " + url);
                return "";
            }
            // 移动到参数值开始位置
            startIndex += prefix.length();
            // 找到参数结束位置（可能不存在，如果是最后一个参数）
            int endIndex = url.indexOf("&", startIndex);
            // 如果没找到&，则取到URL末尾
            String paramValue;
            if (endIndex == -1) {
                paramValue = url.substring(startIndex);
            } else {
                paramValue = url.substring(startIndex, endIndex);
            }
            Logger.debug("Extracted parameter " + paramKey + "=" + paramValue);
            return paramValue;
        } catch (Exception e) {
            Logger.exception("Failed to extract parameter " + paramKey + " from URL: " + url, e);
            return "";
        }
    }

    /**
     * 发起请求
     */
    private EventSource postStreamRequest(String baseUrl, String cmd, String clientCode, HashMap<String, Object> param,
                                          StreamCallback callBackListener) {
        // requestStart is passed down so every later timing log measures from here.
        long requestStart = SystemClock.elapsedRealtime();
        // The parameters are appended straight after baseUrl, which for API_BASE_URL already ends
        // with "/". enqueueStream depends on c, a and t being present in this string.
        String url = baseUrl + "c=" + clientCode + "&v=9.1"
                + "&a=aicze" + "&t=" + TimeUtil.getTimestamp();
        Logger.debug(url);
        EventCallRequest request = new EventCallRequest();
        request.setCmd(cmd);
        // The caller's param entries are merged into the request's own param map, so a null param
        // throws NullPointerException.
        fillBaseInfo(request.getBase());
        request.getParam().putAll(param);
        Logger.logJson("eventRequest", clientCode + ": " + GsonUtils.beanToJson(request));
        Logger.debug("ppt stream request prepared cmd=" + cmd
                + " c=" + clientCode
                + " cost=" + (SystemClock.elapsedRealtime() - requestStart) + "ms");
        return enqueueStream(url, request, callBackListener, cmd, clientCode, requestStart);
    }

    /**
     * 获取大纲 （流式）
     */
    public EventSource openOutline(HashMap<String, Object> param, StreamCallback callBackListener) {
        // Each open method differs only in the cmd and client code it sends. Every call starts a
        // new stream and replaces the one held for cancel().
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutline", "15055", param, callBackListener);
    }

    /**
     * 课件生成内容 （流式）
     */
    public EventSource openOutlineForCourseware(HashMap<String, Object> param, StreamCallback callBackListener) {
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineIntegration4Courseware", "15086", param, callBackListener);
    }

    /**
     * 根据话题生成内容 （流式）
     */
    public EventSource openOutlineByTirade(HashMap<String, Object> param, StreamCallback callBackListener) {
        // The stream's events arrive through callBackListener; the returned EventSource is the
        // same object kept in the eventSource field.
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineByTirade", "15076", param, callBackListener);
    }

    /**
     * 根据大纲生成内容 （流式）
     */
    public EventSource openOutlineByOutline(HashMap<String, Object> param, StreamCallback callBackListener) {
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineByOutline", "15071", param, callBackListener);
    }

    /**
     * 根据大纲综合生成内容 （流式）
     */
    public EventSource openOutlineByOutlineIntegration(HashMap<String, Object> param, StreamCallback callBackListener) {
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineByOutlineIntegration", "15085", param, callBackListener);
    }

    /**
     * 根据长文本生成内容 （流式）
     */
    public EventSource openOutlineByLongText(HashMap<String, Object> param, StreamCallback callBackListener) {
        // Like the others, this returns null when the stream cannot be created, so callers must
        // check before using the result.
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineByLongText", "15070", param, callBackListener);
    }

    /**
     * 根据综合生成内容 （流式）
     */
    public EventSource openOutlineIntegration(HashMap<String, Object> param, StreamCallback callBackListener) {
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineIntegration", "15080", param, callBackListener);
    }

    /**
     * 综合原文生成内容 （流式）
     */
    public EventSource openOutlineByOriginal(HashMap<String, Object> param, StreamCallback callBackListener) {
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineIntegrationByOriginal", "15087", param, callBackListener);
    }

    /**
     * 插件使用
     */
    public EventSource openOutlinePlugin(HashMap<String, Object> param, StreamCallback callBackListener) {
        // Uses the same base URL, base info and signing as the outline commands; only cmd and
        // client code change.
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "outlinePluginStream", "15056", param, callBackListener);
    }

    /**
     * 年终总结
     */
    public EventSource openOutlineYearEnd(HashMap<String, Object> param, StreamCallback callBackListener) {
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineYearEnd", "15082", param, callBackListener);
    }

    /**
     * 专题综合生成内容 （流式）
     */
    public EventSource openOutlineSpecialSubject(HashMap<String, Object> param, StreamCallback callBackListener) {
        // Client code 15088 travels in the URL's c parameter and is also one of the values passed
        // to Signer.sign.
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), "getStreamOutlineSpecialSubjectIntegration", "15088", param, callBackListener);
    }

    /**
     * 取消
     */
    public void cancel() {
        // Cancels only the stream currently held in eventSource, then cancels every call of
        // the shared client once one has been built; before any request, neither step runs.
        if (eventSource != null) {
            eventSource.cancel();
        }
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
    }

    /**
     * A PPT task whose request the caller built (the preview's "pptTaskStream"): its cmd and
     * param are sent as given, with this device's base info.
     */
    public EventSource openTask(String requestJson, StreamCallback callBackListener) {
        com.google.gson.JsonObject request = com.google.gson.JsonParser.parseString(requestJson).getAsJsonObject();
        HashMap<String, Object> param = GsonUtils.buildGson().fromJson(request.get("param"),
                new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
                }.getType());
        return postStreamRequest(ApiUrl.resolve(API_BASE_URL), request.get("cmd").getAsString(), "15055", param, callBackListener);
    }
}
