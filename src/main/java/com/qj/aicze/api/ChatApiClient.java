/*
 * Sends AI writing requests to a remote service and streams the replies back to an
 * AiResponseListener. There are two paths. The sendChat* methods flatten ParamsInfos with
 * buildParamsMap and pass it to PptStreamManager, using a StreamCallback adapter. The other send*
 * methods build a {cmd, base, param} map, sign its JSON with Signer, create the shared
 * client lazily through initClient, and open a stream in postStreamRequest, which sorts each event
 * by its code. State shared across calls is the one client, the most recent stream in call, and
 * the BanManager cache of a rejected request, which lets an identical resubmission be answered
 * without any network call.
 */
package com.qj.aicze.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.qj.aicze.AppState;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.AiResponseListener;
import com.qj.aicze.api.callback.stream.StreamCallback;
import com.hjq.toast.Toaster;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.api.http.HttpConfigurator;
import com.qj.aicze.api.http.Signer;
import com.qj.aicze.api.ppt.PptStreamManager;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.IllegalBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.StreamChatInfo2;
import com.qj.aicze.callback.LoadingView;
import com.qj.aicze.utils.AdUtils;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import logging.core.util.Logger;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide instance is reached through getInstance. Every send method reuses the same
 * client and overwrites the same call field, so overlapping requests share that state.
 */
public class ChatApiClient implements LoadingView {
    /**
     * volatile is what makes the double-checked locking in getInstance work: other threads never
     * see a reference to a half-built instance.
     */
    private static volatile ChatApiClient instance;
    /**
     * Stays null until initClient first runs. Every direct send method calls initClient before
     * postStreamRequest, and cancelRequest skips the client while it is still null.
     */
    private OkHttpClient okHttpClient; // 添加OkHttpClient成员变量
    /**
     * Bound to the main looper so that runOnMainThread can move listener callbacks off the
     * stream's background thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final String BASE_URL = "https://api.example/chat/api/";
    /**
     * Only the most recently opened stream is kept. Each new request replaces the reference, so
     * cancelRequest can reach only the latest one.
     */
    private EventSource call;
    /**
     * Set to the application context by getInstance. buildBaseParams reads it to work out a device
     * id for users who are not logged in.
     */
    Context context;

    private ChatApiClient() {
    }

    private ChatApiClient(Context context) {
        this.context = context;
    }

    /**
     * A null task is ignored. When the caller is already on the main thread, the task runs at once
     * rather than being posted, so it keeps its order relative to the caller's own work.
     */
    private void runOnMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    // 单例获取
    public static ChatApiClient getInstance() {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ChatApiClient.class) {
                if (instance == null) {
                    // The application context is stored rather than any Activity, so the
                    // long-lived singleton never holds a screen.
                    instance = new ChatApiClient(BaseApplication.getInstance()); // 使用BaseApplication作为全局上下文
                }
            }
        }
        return instance;
    }

    // 按 ChatInfo 格式解析返回数据的流式请求
    private void postChatStream(ParamsInfos paramsInfos, final AiResponseListener listener, String url, ParamsInfos params1, String jsonStr) {

        // Uses jsonStr exactly as the caller supplies it as the request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // The identity step receives the plain JSON of params1, not the body, so these two may
        // differ when the caller passes an signed jsonStr.
        Request.Builder builder = HttpConfigurator.identityRequest(new Request.Builder(), new Gson().toJson(params1));
        Request request = builder.url(url).post(body).build();
        try {
            // 使用EventSource类
            call = EventSources.createFactory(okHttpClient).newEventSource(request, new EventSourceListener() {

                @Override
                public void onEvent(EventSource eventSource, final String id, final String type, final String data) {
                    Logger.log(data);
                    // Only events whose data begins with "{" are parsed. Any other event is logged
                    // and dropped without calling the listener.
                    if (data.startsWith("{")) {
                        final ChatInfo chatInfo = GsonUtils.jsonToBean(data, ChatInfo.class);
                        //敏感词拦截
                        if (chatInfo != null && chatInfo.message != null && chatInfo.message.contains("illegalTexts")) {
                            BanManager.getInstance().cacheRequest(GsonUtils.beanToJson(params1));
                            List<String> illegalTexts = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class).getIllegalTexts();
                            listener.onSensitive("400", illegalTexts,chatInfo.data.results.get(0));
                            // Cancelling here stops any further chunks after a rejection, so the
                            // listener gets onSensitive and no later onStreamData.
                            eventSource.cancel();
                            return;
                        } else if (chatInfo != null && chatInfo.data != null && chatInfo.data.getIllegalTexts() != null && !chatInfo.data.getIllegalTexts().isEmpty()) {
                            BanManager.getInstance().cacheRequest(GsonUtils.beanToJson(params1));
                            listener.onSensitive("400", chatInfo.data.getIllegalTexts(), chatInfo.message);
                            eventSource.cancel();
                            return;
                        }

                        // An accepted chunk clears the cached request, so a later identical
                        // request is no longer treated as a resubmission.
                        BanManager.getInstance().cacheRequest("");

                        // 将成功的 JSON 数据回调给外部
                        listener.onStreamData(eventSource, paramsInfos.content, id, data);
                    }
                }

                @Override
                public void onClosed(EventSource eventSource) {
                    Logger.log("onClosed");
                    if (listener != null) {
                        runOnMainThread(() -> listener.onStreamEnd());
                    }
                }

                @Override
                public void onOpen(EventSource eventSource, Response response) {
                    Logger.log("onOpen");
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    Logger.log("onFailure");
                    if (t != null) {
                        Logger.log("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        Logger.log("onFailure  " + response.message());
                    }
                    if (listener != null) {
                        runOnMainThread(() -> listener.onStreamError());
                    }
                }
            });

        } catch (Exception e) {
            // An exception thrown while opening the stream is only printed, and the listener
            // receives no callback in that case.
            e.printStackTrace();
        }

    }

    /**
     * Returns true, and answers through onSensitive without any network call, only when BanManager
     * holds a cached rejection and the plain JSON of finalObj matches the cached request string
     * exactly. For example, a prompt rejected with AW-200100 is cached by postStreamRequest.
     * Submitting it again unchanged produces the same JSON, so the user sees the cached texts
     * again. Any edit changes the JSON, and the request goes out.
     */
    private boolean interceptResubmit(HashMap<String, Object> finalObj, AiResponseListener listener) {
        if (!BanManager.getInstance().isIllegalCached()) {
            return false;
        }
        if (!GsonUtils.beanToJson(finalObj).equals(BanManager.getInstance().getCachedRequest())) {
            return false;
        }
        Logger.log("interceptSensitiveWordResubmit");
        List<String> illegalTexts = BanManager.getInstance().getCachedIllegalTexts();
        String result = BanManager.getInstance().getCachedResult();
        // A generic sensitive-word message is used when the cache holds no result text.
        if (StringUtil.isEmpty(result)) {
            result = "内容包含敏感词，文本检测不通过！";
        }
        listener.onSensitive("400", illegalTexts, result);
        return true;
    }

    private void postStreamRequest(Activity activity, ParamsInfos params, final AiResponseListener listener, String url, HashMap<String, Object> finalObj, String jsonStr, String cmd) {
        // The usage limit is checked before anything is built. A blocked request reports onStreamError
        // on the main thread and opens no connection.
        if (UsageLimitManager.getInstance().checkAndBlock(activity)) {
            if (listener != null) {
                runOnMainThread(() -> listener.onStreamError());
            }
            return;
        }
        // 1. 准备请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        // The identity step gets the plain finalObj JSON, while the body carries the signed
        // jsonStr.
        Request.Builder builder = HttpConfigurator.identityRequest(new Request.Builder(), new Gson().toJson(finalObj));
        Request request = builder.url(url).post(body).build();

        try {
            // 2. 发起流式连接并处理响应
            call = EventSources.createFactory(okHttpClient).newEventSource(request, new EventSourceListener() {

                @Override public void onEvent(@NonNull EventSource eventSource, @Nullable String id, @Nullable String type, @NonNull String data) {
                    Logger.log(data);
                    // All handling moves to the activity's UI thread, so every listener call in
                    // this block runs on the main thread.
                    activity.runOnUiThread(() -> {
                        if (data.startsWith("{")) {
                            try {
                                JSONObject job = new JSONObject(data);
                                // getString throws JSONException when code or msg is missing. The
                                // catch below only prints it, so that chunk reaches no listener
                                // method.
                                String code = job.getString("code");
                                String msg = job.getString("msg");
                                Logger.log("request2 code= " + code + " msg= " + msg);

                                // Codes "0" and "400" are both passed on as ordinary chunks and
                                // clear the ban cache. For example, {"code":"0",...} becomes
                                // onStreamData carrying params.content.
                                if ("0".equals(code) || "400".equals(code)) {
                                    BanManager.getInstance().cacheRequest("");
                                    listener.onStreamData(eventSource, params.content, id, data);
                                } else {
                                    // Any other code goes to ErrorHandler. When it returns true,
                                    // the error is reported through onSensitive and the stream is
                                    // cancelled. When it returns false, only onStreamError is called
                                    // and the stream is left open.
                                    if (ErrorHandler.getInstance().handleError(activity, code, msg, cmd, null)) {
                                        StreamChatInfo2 streamChatInfo2 = GsonUtils.jsonToBean(data, StreamChatInfo2.class);
                                        // Any one of three tests is enough to treat the error as a
                                        // sensitive-word rejection: code "AW-200100", the flag on
                                        // the parsed StreamChatInfo2, or msg containing the
                                        // sensitive-word phrase.
                                        boolean isSensitiveWord = "AW-200100".equals(code) ||
                                                (streamChatInfo2 != null && streamChatInfo2.isSensitiveWordError()) ||
                                                msg.contains("内容包含敏感词");
                                        List<String> illegalTexts = null;
                                        if (isSensitiveWord) {
                                            // 1. 解析 data 字段
                                            String specificDataStr = job.getString("data");
                                            // 2. 将 data 字符串解析为 IllegalBean 对象
                                            IllegalBean illegalBean = GsonUtils.jsonToBean(specificDataStr, IllegalBean.class);
                                            // 3. 从 illegalBean 中提取 illegalTexts 列表
                                            if (illegalBean != null) {
                                                illegalTexts = illegalBean.getIllegalTexts();
                                            }
                                            if (illegalBean != null) {
                                                // When the data parses, the message shown and cached
                                                // becomes the bean's result text instead of the
                                                // server's msg.
                                                msg = illegalBean.getResult();
                                            }
                                            // The rejection is cached under the plain finalObj
                                            // JSON, the same string that interceptResubmit and
                                            // sendBdStream compare against on the next attempt.
                                            BanManager.getInstance().cacheIllegal(GsonUtils.beanToJson(finalObj), illegalTexts, msg);
                                            Logger.log("request2 sensitive word illegalTexts= " + illegalTexts);
                                            // 4. 立即通过回调更新UI
                                            listener.onSensitive("400", illegalTexts, msg);
                                        } else {
                                            listener.onSensitive(code, null, msg);
                                        }
                                        // Cancelling after any reported error ensures no further
                                        // chunks arrive once onSensitive has fired.
                                        eventSource.cancel();
                                    } else {
                                        listener.onStreamError();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                }

                // Same as the close handler above: the listener's onStreamEnd is posted to the main
                // thread.
                @Override public void onClosed(@NonNull EventSource eventSource) {
                    Logger.log("onClosed V9");
                    if (listener != null) {
                        runOnMainThread(() -> listener.onStreamEnd());
                    }
                }

                @Override public void onOpen(@NonNull EventSource eventSource, @NonNull Response response) {
                    Logger.log("onOpen V9");
                }

                // Mirrors the failure handler above. onStreamError can follow events already delivered
                // on the UI thread.
                @Override public void onFailure(@NonNull EventSource eventSource, @Nullable Throwable t, @Nullable Response response) {
                    Logger.log("onFailure V9");
                    if (t != null) {
                        Logger.log("onFailure V9  " + t.getMessage());
                    }
                    if (response != null) {
                        Logger.log("onFailure V9  " + response.message());
                    }
                    if (listener != null) {
                        runOnMainThread(() -> listener.onStreamError());
                    }

                }
            });
        } catch (Exception e) {
            // A failure to open the stream is only printed, and the listener is never told.
            e.printStackTrace();
        }
    }

    // 构建通用的参数Map
    private HashMap<String, Object> buildParamsMap(ParamsInfos paramsInfos) {
        // Copies every field, including ones that may be null, into one flat map for PptStreamManager.
        // "plateform" and "platform" are separate keys filled from separate fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mainIdea", paramsInfos.mainIdea);
        params.put("content", paramsInfos.content);
        params.put("language", paramsInfos.language);
        params.put("plugins", paramsInfos.plugins);
        params.put("modelCode", paramsInfos.modelCode);
        params.put("longText", paramsInfos.longText);
        params.put("outlineText", paramsInfos.outlineText);
        params.put("hasContent", paramsInfos.hasContent);
        params.put("needtree", paramsInfos.needtree);
        params.put("outlineId", paramsInfos.outlineId);

        params.put("templateId", paramsInfos.templateId);
        params.put("isCustomTemplate", paramsInfos.isCustomTemplate);
        params.put("customTemplateId", paramsInfos.customTemplateId);
        params.put("taskId", paramsInfos.taskId);
        params.put("coverLink", paramsInfos.coverLink);
        params.put("reporter", paramsInfos.reporter);
        params.put("sheet", paramsInfos.sheet);
        params.put("audience", paramsInfos.audience);
        params.put("scene", paramsInfos.scene);

        params.put("promptId", paramsInfos.promptId);
        params.put("conditions", paramsInfos.conditions);
        params.put("conditionsMap", paramsInfos.conditionsMap);

        params.put("plateform", paramsInfos.plateform);
        params.put("platform", paramsInfos.platform);
        params.put("pid", paramsInfos.pid);
        params.put("link", paramsInfos.link);


        params.put("token", paramsInfos.token);
        return params;
    }

    // 首次使用时创建客户端：三项超时均为180秒，连接池保活5分钟
    private void initClient() {
        // The client is built only once, on the first call. Later calls reuse it because of this
        // null check, which is not synchronized.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = HttpConfigurator.identityChain(new OkHttpClient.Builder());
            okHttpClient = builder
                    .connectTimeout(180L, TimeUnit.SECONDS)
                    .readTimeout(180L, TimeUnit.SECONDS)
                    .writeTimeout(180L, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5L, TimeUnit.MINUTES))
                    .build();
        }
    }

    // 创建StreamCallback的辅助方法
    private StreamCallback createChatCallback(ParamsInfos paramsInfos, AiResponseListener listener) {
        // Forwards onClose and onFailed as onStreamEnd and onStreamError. onStreamData gains paramsInfos.content as its
        // second argument. Nothing here changes threads, so callbacks arrive on whatever thread
        // PptStreamManager uses.
        return new StreamCallback() {
            @Override
            public void onClose() {
                listener.onStreamEnd();
            }

            @Override
            public void onFailed() {
                listener.onStreamError();
            }

            @Override
            public void onSuccess(EventSource eventSource, String id, String data) {
                listener.onStreamData(eventSource, paramsInfos.content, id, data);
            }
        };
    }

    /**
     * Sends only the content under command 14079. Unlike the long-text methods, it does not check
     * the resubmission cache before sending.
     */
    public void sendArticleIllegalCheck(Activity activity, ParamsInfos params, AiResponseListener listener) {
        // a 指向应用ID
        String url = ApiUrl.resolve(BASE_URL) + "c=14079&v=9.1&a=aicze&t=" + System.currentTimeMillis() / 1000L;
        Logger.log(url);
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", "articleIll");
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        paramsInfos.put("content", params.content);
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        // The signed string becomes the request body. The plain finalObj is still passed on for
        // the identity step and the ban cache.
        jsonStr = Signer.sign(jsonStr, "14079", "aicze", System.currentTimeMillis() / 1000L + "");
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        initClient();
        // The command number doubles as the cmd passed to ErrorHandler.
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14079");
    }

    public void sendChatRequest(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        // Takes the PptStreamManager path, so this class applies no usage-limit check and no ban cache
        // here. The same holds for every sendChat* delegate below.
        PptStreamManager.getInstance().openOutlineForCourseware(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }


    public void sendChatQuery(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineByOutlineIntegration(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }


    public void sendChatAsync(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineByOutline(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }


    public void sendChatSync(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutline(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }

    public void sendPseudoOriginal(Activity activity, ParamsInfos params, AiResponseListener listener) {
        // One timestamp, t, is shared by the URL and the signing.
        String t = System.currentTimeMillis() / 1000L + "";
        String url = ApiUrl.resolve(BASE_URL) + "c=14020&v=9.1&a=aicze&t=" + t;
        Logger.log(url);
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", "pseudoBd");
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        // intensity is joined to an empty string so that it goes out as text, for example 3
        // becomes "3".
        paramsInfos.put("intensity", params.intensity + "");
        paramsInfos.put("changetype", params.changeType);
        paramsInfos.put("content", params.content);
        paramsInfos.put("plateform", params.plateform);
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        jsonStr = Signer.sign(jsonStr, "14020", "aicze", t);
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        initClient();
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14020");
    }

    public void sendChatBatch(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineSpecialSubject(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));

    }


    public void sendLongTextCatalog(Activity activity, ParamsInfos params, String topic, List<AiResponseListener> listeners) {
        // Only the first listener is used. A null list, an empty list or a null first element
        // returns silently without sending.
        AiResponseListener listener = (listeners == null || listeners.isEmpty()) ? null : listeners.get(0);
        if (listener == null) return;
        // api/c=14091&v=9.1&a=aicze&t=时间戳
        String tt = System.currentTimeMillis() / 1000L + "";
        String url = ApiUrl.resolve(BASE_URL) + "c=14091&v=9.1&a=aicze&t=" + tt;
        Logger.log(url);
        String cmd = "longTextCataStream";
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", cmd);
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        // This command uses the lower-case keys "promptid" and "conditionsmap".
        paramsInfos.put("promptid", params.promptId);
        paramsInfos.put("conditionsmap", params.conditionsMap);
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        jsonStr = Signer.sign(jsonStr, "14091", "aicze", tt);
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        // The repeat check comes after signing but before initClient, so a blocked resubmission
        // never creates a client or opens a stream.
        if (interceptResubmit(finalObj, listener)) return;
        initClient();
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14091");
    }


    public @NonNull
    Map<String, String> buildBaseParams() {
        Map<String, String> baseParams = new HashMap<>();
        try {
            baseParams.put("userid", UserManager.getInstance().userId);
            // A logged-in user sends the device id stored by UserManager. Anyone else sends one
            // computed from the application context.
            baseParams.put("deviceid", UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().deviceId : Utils.getDeviceId(context));
            baseParams.put("osid", "and");
            baseParams.put("lg", "zh_hans");
            baseParams.put("df", Utils.getAppChannel());
            baseParams.put("version", Utils.getVersionName());
            String mode = Build.MODEL;
            // An empty model, union id or oaid is sent as "0" so that none of these keys carries
            // an empty value.
            if (TextUtils.isEmpty(mode)) {
                mode = "0";
            }
            baseParams.put("model", mode);
            baseParams.put("unionid", TextUtils.isEmpty(UserManager.getInstance().unionId) ? "0" : UserManager.getInstance().unionId);
            baseParams.put("oaid", !TextUtils.isEmpty(BaseApplication.fetchOaid()) ? BaseApplication.fetchOaid() : "0");
            baseParams.put("pid", "mix");
            // The track id is fetched once and stored in AppState, so later calls reuse it without
            // asking AdUtils again.
            if (StringUtil.isEmpty(AppState.trackId)) {
                AppState.trackId = AdUtils.getTrackId("com.qj.aicze");
            }
            baseParams.put("adtrackerid", AppState.trackId);
            baseParams.put("thirduid", BaseApplication.getGravityEngineClientId());
            baseParams.put("installfrom", BaseApplication.getInstallSource());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseParams;
    }


    public void sendLongTextContent(Activity activity, ParamsInfos params, String catalog, List<AiResponseListener> listeners) {
        // Same listener rules as sendLongTextCatalog: only the first entry is used, and a missing
        // listener means nothing is sent.
        AiResponseListener listener = (listeners == null || listeners.isEmpty()) ? null : listeners.get(0);
        if (listener == null) return;
        String tt = System.currentTimeMillis() / 1000L + "";
        String url = ApiUrl.resolve(BASE_URL) + "c=14078&v=9.1&a=aicze&t=" + tt;
        Logger.log(url);
        String cmd = "longTextCont"; // 接口类型
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", cmd);
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        paramsInfos.put("promptid", params.promptId);
        // Unlike the catalog request, this command sends the key as "conditionsMap", in camel
        // case.
        paramsInfos.put("conditionsMap", params.conditionsMap);
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        jsonStr = Signer.sign(jsonStr, "14078", "aicze", tt);
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        if (interceptResubmit(finalObj, listener)) return;
        initClient();
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14078");
    }


    /**
     * Sends the content and platform under command 14012.
     */
    public void sendBdStream(Activity activity, ParamsInfos params, AiResponseListener listener) {
        // a 指向应用ID
        String url = ApiUrl.resolve(BASE_URL) + "c=14012&v=9.1&a=aicze&t=" + System.currentTimeMillis() / 1000L;
        Logger.log(url);
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", "bdStream");
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        paramsInfos.put("content", params.content);
        paramsInfos.put("plateform", params.plateform);
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        jsonStr = Signer.sign(jsonStr, "14012", "aicze", System.currentTimeMillis() / 1000L + "");
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        // The check for an identical rejected request is written inline here. It shows a retry
        // notice and calls onStreamError directly on the caller's thread, instead of replaying the
        // cached onSensitive.
        if (BanManager.getInstance().isIllegalCached() && GsonUtils.beanToJson(finalObj).equals(BanManager.getInstance().getCachedRequest())) {
            Toaster.show("请调整文案后重试");
            listener.onStreamError();
            return;
        }
        initClient();
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14012");
    }


    public void sendChatPlain(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlinePlugin(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }

    public void sendChatWithParams(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineByLongText(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }

    public void sendChatWithTemplate(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineYearEnd(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }


    public void sendChatWithContext(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineIntegration(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }

    public void sendChatStreamed(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineByTirade(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }


    public void sendMagicChatStream(Activity activity, ParamsInfos params, AiResponseListener listener) {
        // api/c=14038&v=9.1&a=aicze&t=时间戳
        // a 指向应用ID
        String url = ApiUrl.resolve(BASE_URL) + "c=14038&v=9.1&a=aicze&t=" + System.currentTimeMillis() / 1000L;
        Logger.log(url);
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", "magicChatStream");
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        paramsInfos.put("promptid", params.promptId);
        paramsInfos.put("conditionsmap", params.conditionsMap);
        paramsInfos.put("conditions", params.conditions);
        paramsInfos.put("content", params.content); // 文案
        paramsInfos.put("plateform", params.plateform); // 平台
        // isNewFormat is added only when true, so a false value leaves the key out entirely.
        if (params.isNewFormat) {
            paramsInfos.put("isNewFormat", true);
        }
        // A positive limit is sent as given, for example 800. Zero or a negative value becomes
        // null.
        paramsInfos.put("maxoutputwords", params.maxOutputWords > 0 ? params.maxOutputWords : null);// 设置输出中最大字数
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        jsonStr = Signer.sign(jsonStr, "14038", "aicze", System.currentTimeMillis() / 1000L + "");
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        initClient();
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14038");
    }


    public void sendPseudoMaxOriginal(Activity activity, ParamsInfos params, AiResponseListener listener) {
        String t = System.currentTimeMillis() / 1000L + "";
        String url = ApiUrl.resolve(BASE_URL) + "c=14019&v=9.1&a=aicze&t=" + t;
        Logger.log(url);
        HashMap<String, Object> finalObj = new HashMap<>();
        finalObj.put("cmd", "pseudoMaxBd");
        Map<String, String> baseParams = buildBaseParams();
        finalObj.put("base", baseParams);
        HashMap<String, Object> paramsInfos = new HashMap<>();
        // As in sendPseudoOriginal, intensity is sent as text. This variant also adds conditions.
        paramsInfos.put("intensity", params.intensity + "");
        paramsInfos.put("changetype", params.changeType);
        paramsInfos.put("conditions", params.conditions);
        paramsInfos.put("content", params.content); // 文案
        paramsInfos.put("plateform", params.plateform); // 平台
        // maxoutputwords is always an empty string for this command, whatever params holds.
        paramsInfos.put("maxoutputwords", "");
        finalObj.put("param", paramsInfos);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(finalObj);
        jsonStr = Signer.sign(jsonStr, "14019", "aicze", t);
        Logger.log(gson.toJson(finalObj));
        Logger.log(jsonStr);
        initClient();
        postStreamRequest(activity, params, listener, url, finalObj, jsonStr, "14019");
    }


    public void sendChatMessage(Activity activity, ParamsInfos paramsInfos, AiResponseListener listener) {
        PptStreamManager.getInstance().openOutlineByOriginal(buildParamsMap(paramsInfos), createChatCallback(paramsInfos, listener));
    }


    /**
     * Cancels only the stream stored in call, which is the most recent one. The field is not
     * cleared, so calling this again reaches the same stream.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
        }
        if (okHttpClient != null) {
            okHttpClient.dispatcher().cancelAll();
        }
    }


}
