/*
 * Sends ad-conversion events to a backend over HTTP, with one public method per endpoint, and
 * reports each reply back through EventCallback. Every reporter follows the same path. An optional
 * check of AppConstants.APP_CHANNEL runs on the caller's thread, then a background task nests
 * buildBaseJson() under "base" and a per-endpoint object under "param", POSTs the envelope as
 * UTF-8 JSON, reads the whole reply and maps its "status" onto the callback. The reporters differ
 * only in endpoint, channel gate, how the event type and fee are prepared, and which device
 * identifiers go out raw or Base64-encoded. Shared values are read from static holders at send
 * time; the only one written here is AppConstants.TRACK_ID, which reportWithTrackId sets before
 * reportHuaweiLinkEvent reads it.
 */
package com.qj.aicze.api.requests;

import android.app.Activity;
import android.content.Context;

import com.qj.aicze.AppConstants;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.DeviceInfo;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.core.AdSourceManager;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.AdUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.Base64Util;

import com.qj.aicze.anchor.DebugLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * An instance holds only a Context, so one reporter can serve any number of concurrent calls; each
 * call builds its own connection and payload on its own worker.
 */
public class AdEventReporter {

    /**
     * Every endpoint is this base passed through ApiUrl.resolve just before the request. The debug
     * log lines print the constant itself, so the logged address and the one actually requested
     * can differ if resolve rewrites it.
     */
    private final static String API_HOST = "https://ads.example";

    /**
     * Read only inside the catch blocks to resolve R.string.network_error, so it is touched on
     * worker threads and only when a request fails.
     */
    Context context;

    /**
     * The context must stay usable for getString until every pending request has finished, since a
     * late failure resolves its message through it.
     */
    public AdEventReporter(Context context1) {
        context = context1;
    }

    private String clientKey = "YOUR_CLIENT_KEY";


    /**
     * Unlike the other reporters, this one puts fee into param exactly as passed, with no
     * formatting and no empty check. When the channel gate rejects the call, the callback is never
     * invoked.
     */
    public void reportCommonVivoEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {
        // The literal-first equals makes a null channel take the early return instead of throwing.
        if(!"vivoad".equals(AppConstants.APP_CHANNEL)) {
            return;
        }
        // A fresh thread per call lets concurrent reports run in parallel, with no ordering
        // guaranteed between their callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is built inside run, so a malformed resolved address becomes an
                    // exception in the catch below and reaches the caller as the network-error
                    // message.
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/ad/commonVivo/adEvent");
                    String result = "";
                    String method = "POST";

                    // Envelope keys are cmd, appid, base and param. This reporter uses a different
                    // cmd value from the others, which all send "eventCall".
                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "aixzds-app");
                    wxrequest.put("appid", "aicze");
                    // buildBaseJson runs here on the worker thread, so any DeviceInfo refresh it
                    // triggers also stays off the caller's thread.
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();
                    // A null fee makes JSONObject.put drop the key, so param then carries no fee
                    // at all.
                    wxparam.put("fee", fee);
                    wxparam.put("eventType", EVENT_TYPE);
                    if(StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", Base64Util.encode(""));
                    }
                    wxparam.put("idfa", "");
                    // Android id and OAID both go out Base64-encoded here, whereas several other
                    // reporters send them raw.
                    wxparam.put("androidid", Base64Util.encode(Utils.getAndroidId()));
                    wxparam.put("oaid", Base64Util.encode(BaseApplication.getOaid()));
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/ad/commonVivo/adEvent");
                    DebugLog.log(wxrequest.toString());

                    // Output must be enabled before getOutputStream is called. The 20000 ms limit
                    // covers establishing the connection.
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    // The body is written and the stream closed before getInputStream, which is
                    // the call that completes the request and waits for the reply.
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    // readLine strips line terminators, so a multi-line reply is joined into one
                    // string; the lines "{" and "\"status\":\"0\"}" become "{\"status\":\"0\"}"
                    // before parsing.
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();
                    DebugLog.log( result);
                    // A body that is not a JSON object, or one with no "status" key, throws
                    // JSONException and lands in the catch, so the caller sees the generic message
                    // rather than the body.
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // "0" is the only success code, and onSuccess receives the raw reply string
                    // rather than the parsed object.
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        // Any other status forwards descinfo. If that key is missing, getString
                        // throws and the catch replaces it with the network-error message.
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // Connect failures, an HTTP error status that makes getInputStream throw, and
                    // bad JSON all collapse into this one message. The callback is invoked without
                    // a null check, so callers must always pass one.
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Looks up the track id for this package only while AppConstants.TRACK_ID is empty, so an
     * earlier non-empty value is reused across calls. The assignment completes before
     * reportHuaweiLinkEvent starts its thread, so that worker sees the new value.
     */
    public void reportWithTrackId(final Activity activity, String EVENT_TYPE, String fee, EventCallback callback) {

        if(StringUtil.isEmpty(AppConstants.TRACK_ID)) {
            // The lookup runs on the caller's thread with the given activity, before any network
            // work starts.
            AppConstants.TRACK_ID = AdUtils.getTrackId(activity, "com.qj.aicze");
        }

        // Only the link reporter receives the track id; reportHuaweiEvent, which posts to a
        // different endpoint, never sends it.
        reportHuaweiLinkEvent(EVENT_TYPE, fee, callback);
    }


    /**
     * Event type "3" is dropped here with no request and no callback. Numeric codes are translated
     * into the names this endpoint expects, and there is no channel gate.
     */
    public void reportHuaweiEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {

        // The literal-first check lets a null EVENT_TYPE through. The string switch below then
        // throws on it inside run, which the catch reports as a network error.
        if("3".equals(EVENT_TYPE)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/adhuawei/adsEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        // fee is added only when non-empty, after passing through Utils.setFormat
                        // with "0" as its first argument; an empty or null fee leaves the key out.
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    // The mapping is "1" to activate, "4" to paid and "7" to register. Any other
                    // code, such as "2", still sends the request but with no eventType in param.
                    switch (EVENT_TYPE) {
                        case "1":
                            wxparam.put("eventType", "activate");
                            break;
                        case "4":
                            wxparam.put("eventType", "paid");
                            break;
                        case "7":
                            wxparam.put("eventType", "register");
                            break;

                    }
                    // addf is read from AdSourceManager's singleton when the worker builds the
                    // payload, not when the method is called.
                    wxparam.put("addf", AdSourceManager.getInstance().getAddf());
                    if (StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", "");
                    }
                    wxparam.put("idfa", "");
                    wxparam.put("androidid", Utils.getAndroidId());
                    // When BaseApplication has no OAID yet, AppConstants.OAID_VALUE is sent in its
                    // place.
                    if(StringUtil.isEmpty(BaseApplication.getOaid())) {
                        wxparam.put("oaid", AppConstants.OAID_VALUE);
                    } else {
                        wxparam.put("oaid",  BaseApplication.getOaid());
                    }
                    wxparam.put("idfa", "");
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/adhuawei/adsEvent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    DebugLog.log( result);
                    // Parsing follows the log line, so even an unparseable reply is visible in the
                    // debug log before it fails.
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }


    /**
     * Sends EVENT_TYPE as given, with no code mapping, plus a send timestamp and two forms of the
     * OAID.
     */
    public void reportXiaomiEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {

        // This gate calls equals on APP_CHANNEL itself, so a null channel throws
        // NullPointerException on the caller's thread before any worker starts. The literal-first
        // gates elsewhere in this class just return.
        if(!AppConstants.APP_CHANNEL.equals("xiaomi")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/adxiaomi/xiaomiEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    // hash_oaid is the Base64 encoding of the OAID and is sent next to the plain
                    // OAID and a raw android id.
                    wxparam.put("hash_oaid", Base64Util.encode(BaseApplication.getOaid()));
                    wxparam.put("androidid", Utils.getAndroidId());
                    wxparam.put("oaid",  BaseApplication.getOaid());
                    wxparam.put("idfa", "");
                    // The time is epoch milliseconds as a decimal string, taken on the worker
                    // while the payload is built, so it can trail the call by the thread start-up
                    // delay.
                    wxparam.put("time",  System.currentTimeMillis() + "");
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/adxiaomi/xiaomiEvent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();
                    // Here the reply is parsed before it is logged, so a body that fails to parse
                    // never reaches the debug log.
                    JSONObject jsonObject = new JSONObject(result);

                    DebugLog.log(result);

                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }


    /**
     * Gated the same receiver-first way as the reporter above, so a null APP_CHANNEL throws here
     * too rather than returning.
     */
    public void reportOppoEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {

        if(!AppConstants.APP_CHANNEL.equals("oppo")) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/adoppo/oppoEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    // addf comes from AdSourceManager, as in the other reporters except
                    // reportJinlianEvent, which sends a fixed value.
                    wxparam.put("addf", AdSourceManager.getInstance().getAddf());
                    if(StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", Base64Util.encode(""));
                    }
                    wxparam.put("idfa", "");
                    // The android id is Base64-encoded here, while the OAID appears twice, encoded
                    // as hash_oaid and plain as oaid.
                    wxparam.put("androidid", Base64Util.encode(Utils.getAndroidId()));
                    wxparam.put("hash_oaid", Base64Util.encode(BaseApplication.getOaid()));
                    wxparam.put("oaid",  BaseApplication.getOaid());
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/adoppo/oppoEvent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    DebugLog.log( result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Has no channel gate, so it posts for every channel. The android id and OAID are sent raw.
     */
    public void reportHonorEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/adhonor/honorEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    wxparam.put("addf", AdSourceManager.getInstance().getAddf());
                    if(StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", "");
                    }
                    wxparam.put("idfa", "");
                    wxparam.put("androidid", Utils.getAndroidId());
                    // The OAID goes out as returned, with no fallback to AppConstants.OAID_VALUE
                    // when it is empty, unlike reportHuaweiEvent and reportHuaweiLinkEvent.
                    wxparam.put("oaid",  BaseApplication.getOaid());
                    wxparam.put("idfa", "");
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/adhonor/honorEvent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    DebugLog.log( result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Both methods are called on the worker thread (a new Thread, or ThreadManager's executor for
     * reportJinlianEvent), so implementations that touch views must switch to the main thread
     * themselves. If onSuccess throws, the surrounding catch also calls onFailed for the same
     * request.
     */
    public interface EventCallback {

        /**
         * Receives the whole reply body as one string with its line breaks removed.
         */
        void onSuccess(String response);

        /**
         * Receives a displayable message: the server's descinfo, the fixed text for status 100027,
         * or the localized network-error string.
         */
        void onFailed(String error);
    }

    /**
     * Builds the "base" block that every reporter nests in its envelope, reading device and
     * session fields from singletons at call time. It never throws and always returns an object,
     * possibly a partial one.
     */
    public JSONObject buildBaseJson() {
        JSONObject json = new JSONObject();
        try {

            // A missing sha1 triggers a DeviceInfo refresh first, so the first report after
            // start-up pays for that refresh on its worker thread.
            if(StringUtil.isEmpty(DeviceInfo.getInstance().sha1)) {
                DeviceInfo.getInstance().refresh();
            }
            json.put("sha1", DeviceInfo.getInstance().sha1);
            json.put("df", AppConstants.APP_CHANNEL);
            // userid, sid and deviceid are copied from UserInfoManager as they stand when the
            // worker builds the payload, so a login that finishes afterwards is not reflected.
            json.put("userid", UserInfoManager.getInstance().userId);
            json.put("sid",  UserInfoManager.getInstance().sessionId);
            json.put("deviceid",  UserInfoManager.getInstance().deviceId);
            json.put("osid", DeviceInfo.getInstance().osId);
            json.put("lg", DeviceInfo.getInstance().language);
            json.put("version", DeviceInfo.getInstance().version);
            json.put("ua", DeviceInfo.getInstance().userAgent);
            // ap is always the literal "wifi", whatever the actual connection type.
            json.put("ap", "wifi");
            json.put("appid", "aicze");
            json.put("pid", "mix");
        } catch (Exception e) {

        }

        // Exceptions while filling are swallowed, so the result can be partial. If
        // UserInfoManager.getInstance() threw, only sha1 and df would be present, because those
        // keys were put before it.
        return json;
    }

    /**
     * Gated on the "bdad" channel, calling equals on APP_CHANNEL itself, so a null channel throws
     * on the caller's thread.
     */
    public void reportBaiduEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {

        if(!AppConstants.APP_CHANNEL.equals("bdad")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/ad/xzyuanbdevent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        // fee goes through Utils.setFormat only when non-empty; otherwise param
                        // carries no fee key.
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    wxparam.put("addf", AdSourceManager.getInstance().getAddf());
                    if(StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", "");
                    }
                    wxparam.put("idfa", "");
                    wxparam.put("androidid", Utils.getAndroidId());
                    wxparam.put("oaid",  BaseApplication.getOaid());
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/ad/xzyuanbdevent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    DebugLog.log( result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // The only reporter that prints the stack trace before reporting failure, so
                    // its errors leave a trace in the log while the caller still gets the generic
                    // message.
                    e.printStackTrace();
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Has no channel gate. It sends a formatted fee and addf like the event reporters, but with
     * the android id and OAID Base64-encoded as in reportCommonVivoEvent.
     */
    public void reportVivoEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/advivo/vivoEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    wxparam.put("addf", AdSourceManager.getInstance().getAddf());
                    if (StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", Base64Util.encode(""));
                    }
                    wxparam.put("idfa", "");
                    wxparam.put("androidid", Base64Util.encode(Utils.getAndroidId()));
                    // An empty OAID is encoded as is, with no fallback constant.
                    wxparam.put("oaid", Base64Util.encode(BaseApplication.getOaid()));
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/advivo/vivoEvent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    // Logged before parsing, so a malformed reply still shows up in the debug log.
                    DebugLog.log(result);


                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Runs on ThreadManager's shared executor rather than a fresh thread. Only the "jlad" channel
     * proceeds, and a null channel is tolerated.
     */
    public void reportJinlianEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {

        if(!"jlad".equals(AppConstants.APP_CHANNEL)) {
            return;
        }
        // Submitted to ThreadManager's executor, so when it runs depends on that executor rather
        // than on a dedicated thread, and its callback may arrive later than those of the
        // thread-per-call reporters.
        ThreadManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/jlad/jladEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    if (!StringUtil.isEmpty(fee)) {
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    // addf is the fixed literal "gdtad" here, ignoring AdSourceManager's current
                    // value.
                    wxparam.put("addf", "gdtad");
                    if(StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", Base64Util.encode(""));
                    }
                    wxparam.put("idfa", "");
                    wxparam.put("androidid", Base64Util.encode(Utils.getAndroidId()));
                    // hash_oaid and oaid carry the same Base64-encoded OAID.
                    wxparam.put("hash_oaid", Base64Util.encode(BaseApplication.getOaid()));
                    wxparam.put("oaid", Base64Util.encode(BaseApplication.getOaid()));
                    wxrequest.put("param", wxparam);

                    // This reporter logs neither the address nor the request body before sending;
                    // only the reply is logged below.
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    // Logged before parsing, so an unparseable reply still appears in the debug
                    // log.
                    DebugLog.log(result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });

    }


    /**
     * Has no channel gate. It adds AppConstants.TRACK_ID as trackid, read on the worker thread, so
     * the id is only present if it was set before this call, for example through
     * reportWithTrackId.
     */
    public void reportHuaweiLinkEvent(final String EVENT_TYPE, final String fee, final EventCallback callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ApiUrl.resolve(API_HOST) + "/bizad/adhuawei/linkEvent");
                    String result = "";
                    String method = "POST";

                    JSONObject wxrequest = new JSONObject();
                    wxrequest.put("cmd", "eventCall");
                    wxrequest.put("appid", "aicze");
                    wxrequest.put("base", buildBaseJson());

                    JSONObject wxparam = new JSONObject();

                    // Empty or null fee leaves the key out; otherwise the value passes through
                    // Utils.setFormat with "0" as its first argument.
                    if (!StringUtil.isEmpty(fee)) {
                        wxparam.put("fee", Utils.setFormat("0", fee));
                    }
                    wxparam.put("eventType", EVENT_TYPE);
                    wxparam.put("addf", AdSourceManager.getInstance().getAddf());
                    if(StringUtil.isEmpty("")) {
                        wxparam.put("imei", "");
                    } else {
                        wxparam.put("imei", "");
                    }
                    wxparam.put("idfa", "");
                    wxparam.put("androidid", Utils.getAndroidId());
                    // When BaseApplication has no OAID yet, AppConstants.OAID_VALUE is sent
                    // instead, as in reportHuaweiEvent.
                    if(StringUtil.isEmpty(BaseApplication.getOaid())) {
                        wxparam.put("oaid", AppConstants.OAID_VALUE);
                    } else {
                        wxparam.put("oaid",  BaseApplication.getOaid());
                    }
                    wxparam.put("idfa", "");
                    // A null TRACK_ID makes JSONObject.put drop the key, so the request then goes
                    // out without trackid.
                    wxparam.put("trackid", AppConstants.TRACK_ID);
                    wxrequest.put("param", wxparam);

                    DebugLog.log(API_HOST + "/bizad/adhuawei/linkEvent");
                    DebugLog.log(wxrequest.toString());

                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(20000);
                    urlConnection.setRequestMethod(method);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String c = wxrequest.toString();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    dos.write(c.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    InputStream is = urlConnection.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String resultStr = "";
                    while ((resultStr = br.readLine()) != null) {
                        result += resultStr;
                    }
                    br.close();
                    urlConnection.disconnect();

                    // Logged before parsing, so even a reply that fails to parse is recorded.
                    DebugLog.log( result);
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(result);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(jsonObject.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // Every failure on this path, including a missing descinfo, reaches the caller
                    // as the localized network-error message.
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
