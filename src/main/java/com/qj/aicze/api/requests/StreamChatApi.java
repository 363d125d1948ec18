/*
 * Opens server-sent-event streams for several chat commands and relays each event to a
 * ResultListener, watching for content the server flags as illegal. Each public request method
 * builds the shared base parameters, wraps the caller's ParamsInfos under a command name, and
 * serializes it with Gson. It then encrypts the JSON with Base64DES.encrypt2 using the command
 * code, calls ensureClient, and calls openStream. openStream posts the encrypted body and stores
 * the resulting EventSource in webSocket, so cancel() reaches only the latest stream directly.
 * BanManager holds the serialized parameters of the last request flagged as illegal, and
 * requestBdStream checks that value before sending.
 */
package com.qj.aicze.api.requests;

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

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.DeviceInfo;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ResultListener;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.ChatInfo;
import com.qj.aicze.network.bean.IllegalBean;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

import logging.core.util.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StreamChatApi implements ToastHelper {

    /**
     * Latest stream opened by openStream; each new request overwrites it.
     */
    private EventSource webSocket;
    /**
     * Application context from BaseApplication, used for the device-id fallback in
     * buildBaseParams.
     */
    Context context;


    private StreamChatApi(Context context) {
        this.context = context;
    }


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile StreamChatApi instance;

    /**
     * Created lazily by ensureClient and shared by all streams; it is null until the first
     * request.
     */
    private OkHttpClient httpClient;


    /**
     * param supplies the original content passed back on completion. paramsInfos is the full
     * wrapped request, serialized for ban tracking. type is the command code placed in the URL,
     * and bodyContent is the already-encrypted payload.
     */
    private void openStream(ParamsInfos param, ResultListener resultListener, String type, ParamsInfos paramsInfos, String bodyContent) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), bodyContent);
        // The command code and a timestamp are concatenated after resolve returns, so resolve sees
        // only the fixed part of the URL.
        Request request = new Request.Builder().url(ApiUrl.resolve("https://api.server.example/tuiwen/tts/api/c=") + type
                + "&v=3.0&a=YOUR_APP_ID&t=" + TimestampUtils.getTimestamp()).post(body).build();

        try {
            // newEventSource connects asynchronously, and the listener methods run on OkHttp's
            // threads. An exception thrown here is only printed, and no listener method is called.
            webSocket = EventSources.createFactory(httpClient).newEventSource(request, new EventSourceListener() {
                @Override
                public void onClosed(EventSource webSocket) {
                    Logger.log("currentThread = " + Thread.currentThread().getName());
                    Logger.log("onClosed");
                    LogUtils.saveLogFile2("onClosed -------");
                    if (resultListener != null) {
                        resultListener.onClose();
                    }
                }

                @Override
                public void onOpen(EventSource webSocket, Response response) {
                    Logger.log("onOpen");
                    LogUtils.saveLogFile2("onOpen -------");
                }

                @Override
                public void onFailure(EventSource webSocket, Throwable t, Response response) {


                    if (response != null) {
                        LogUtils.saveLogFile2("onFailure   response=" + response.message());
                    }
                    if (t != null) {
                        Logger.log("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        Logger.log("onFailure  " + response.message());
                    }
                    // Called once per failure, whether or not t or response is present.
                    resultListener.onFailed();
                }


                @Override
                public void onEvent(EventSource webSocket, String ID, String event, String data) {
                    Logger.log(data);
                    LogUtils.saveLogFile2("onEvent data==" + data);
                    // Events whose data does not start with "{" are logged and otherwise ignored,
                    // so they never reach the listener.
                    if (data.startsWith("{")){
                    ChatInfo chatInfo = GsonUtils.jsonToBean(data, ChatInfo.class);
                    // When jsonToBean yields null, the illegal-content checks are skipped and the
                    // event is passed on as normal output.
                    if (chatInfo != null) {
                        // First check: the message text itself carries an "illegalTexts" payload,
                        // which is parsed as IllegalBean to get the flagged phrases.
                        if (chatInfo.message != null && chatInfo.message.contains("illegalTexts")) {
                            // Records the serialized request so requestBdStream can refuse an
                            // identical resend.
                            BanManager.getInstance().setCurrentUserId(GsonUtils.beanToJson(paramsInfos)); // 设置封禁状态

                            IllegalBean info = GsonUtils.jsonToBean(chatInfo.message, IllegalBean.class);
                            List<String> illegalTexts = info.getIllegalTexts();
                            resultListener.onIllegal("", illegalTexts, chatInfo.message);
                            // Cancelling after the report stops further events; the return keeps
                            // the ban marker from being cleared below.
                            webSocket.cancel();
                            return;
                        }

                        // Second check: flagged phrases delivered in the data object rather than
                        // in the message.
                        if (chatInfo.data != null && chatInfo.data.getIllegalTexts() != null && !chatInfo.data.getIllegalTexts().isEmpty()) {
                            BanManager.getInstance().setCurrentUserId(GsonUtils.beanToJson(paramsInfos)); // 设置封禁状态
                            resultListener.onIllegal("", chatInfo.data.getIllegalTexts(), chatInfo.message);
                            webSocket.cancel();
                            return;
                        }

                        // Third check: this one reports the data's output content as the last
                        // argument instead of the message.
                        if (chatInfo.code == 417 && chatInfo.message.contains("")) {
                            BanManager.getInstance().setCurrentUserId(GsonUtils.beanToJson(paramsInfos)); // 设置封禁状态
                            resultListener.onIllegal("", chatInfo.data.getIllegalTexts(), chatInfo.data.outputContent);
                            webSocket.cancel();
                            return;
                        }
                    }
                    // Any event that passes the checks clears the ban marker, so one normal chunk
                    // lifts the block on resending.
                    BanManager.getInstance().setCurrentUserId("");
                    // Fires once per event, not once per stream, passing the EventSource so the
                    // listener can cancel it, along with the original content, the event id and
                    // the raw JSON.
                    resultListener.onTaskDone(webSocket, param.content, ID, data);
                    return;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Lazy singleton bound to the application context rather than to an activity.
     */
    public static StreamChatApi getInstance() {
        if (instance == null) {
            synchronized (StreamChatApi.class) {
                if (instance == null) {
                    instance = new StreamChatApi(BaseApplication.getInstance());
                }
            }
        }
        return instance;
    }


    private void ensureClient() {
        if (httpClient == null) {
            // The 180-second connect, read and write timeouts allow long streamed answers; the
            // pool keeps up to 20 idle connections for 5 minutes.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
        }
    }


    @NonNull
    private ParamsInfos buildBaseParams() {
        // Logged-in users send the stored device id; otherwise it is read from the device through
        // Utils.
        String deviceId = UserInfoManager.getInstance().isLoggedIn() ? UserInfoManager.getInstance().deviceId : Utils.getDeviceId(context);
        ParamsInfos paramsInfos = new ParamsInfos();
        // The header block is itself a ParamsInfos, so one class serves as both the envelope and
        // its base section.
        paramsInfos.base = new ParamsInfos();
        paramsInfos.base.sha1 = "";
        paramsInfos.base.userid = UserInfoManager.getInstance().userId;
        paramsInfos.base.timestamp = System.currentTimeMillis() + "";
        paramsInfos.base.deviceid = deviceId;
        paramsInfos.base.sid = "";
        paramsInfos.base.osid = "android";
        paramsInfos.base.lg = "zh_hans";
        paramsInfos.base.df = Utils.getAppChannel();
        paramsInfos.base.version = Utils.getVersionName();
        paramsInfos.base.ua = DeviceInfo.getInstance().userAgent;
        paramsInfos.base.ap = "wifi";
        paramsInfos.base.apiVersion = "2";
        paramsInfos.base.appId = "aicze";
        paramsInfos.base.pid = "mix";
        paramsInfos.base.newFormat = true;
        return paramsInfos;
    }


    /**
     * Command "pseudoBd" with code "1020"; unlike requestBdStream, it does not check the ban
     * marker.
     */
    public void requestPseudoBd(ParamsInfos param, ResultListener streamListener) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();
        paramsInfos.cmd = "pseudoBd";
        paramsInfos.param = param;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsInfos);
        // The same code string is passed to encrypt2 and as openStream's type.
        String bodyContent = Base64DES.encrypt2(jsonStr, "1020");
        // The log file receives the plaintext JSON, not the encrypted body.
        LogUtils.saveLogFile2("requestPseudoBd   bodyContent==" +jsonStr);
        Logger.log(jsonStr);
        Logger.log(bodyContent);
        ensureClient();
        openStream(param, streamListener, "1020", paramsInfos, bodyContent);
    }

    /**
     * Cancels the latest stream, then every call queued or running on the shared client, including
     * calls from other request methods. Both fields are null-checked, so this does nothing before
     * the first request.
     */
    public void cancel() {
        if (webSocket != null) {
            webSocket.cancel();
        }
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
    }


    /**
     * Same flow as requestPseudoBd, with command "pseudoMaxBd" and code "1019".
     */
    public void requestPseudoMaxBd(ParamsInfos param, ResultListener streamListener) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();
        paramsInfos.cmd = "pseudoMaxBd";
        paramsInfos.param = param;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsInfos);


        String bodyContent = Base64DES.encrypt2(jsonStr, "1019");
        LogUtils.saveLogFile2("requestPseudoMaxBd   bodyContent==" + jsonStr);
        Logger.log(jsonStr);
        Logger.log(bodyContent);
        ensureClient();
        openStream(param, streamListener, "1019", paramsInfos, bodyContent);
    }

    /**
     * Same flow with command "magicChatStream" and code "1038".
     */
    public void requestMagicChatStream(ParamsInfos param, ResultListener streamListener) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();
        paramsInfos.cmd = "magicChatStream";
        paramsInfos.param = param;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsInfos);
        String bodyContent = Base64DES.encrypt2(jsonStr, "1038");
        LogUtils.saveLogFile2("requestMagicChatStream   bodyContent==" + jsonStr);
        Logger.log(jsonStr);
        Logger.log(bodyContent);
        ensureClient();
        openStream(param, streamListener, "1038", paramsInfos, bodyContent);
    }

    /**
     * Same flow with command "bdStream" and code "1012", plus the ban check below.
     */
    public void requestBdStream(ParamsInfos param, ResultListener streamListener) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();
        paramsInfos.cmd = "bdStream";
        paramsInfos.param = param;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsInfos);
        String bodyContent = Base64DES.encrypt2(jsonStr, "1012");
        Logger.log(jsonStr);
        Logger.log(bodyContent);
        LogUtils.saveLogFile2("requestBdStream   bodyContent==" + jsonStr);

        // Refuse to resend the exact request that was last rejected for illegal content
        if (BanManager.getInstance().hasCurrentUser() && GsonUtils.beanToJson(paramsInfos).equals(BanManager.getInstance().getCurrentUserId())){
            showTextToast("请调整文案后重试");
            // onFailed follows the toast, so callers can reset their state without any network
            // call being made.
            streamListener.onFailed();
            return;
        }
        ensureClient();
        openStream(param, streamListener, "1012", paramsInfos, bodyContent);
    }
}
