/*
 * Talks directly to the WeChat API from background threads. One call exchanges the app credentials
 * from WeChatConfig for an access token. Two calls use such a token to fetch a mini-program QR
 * code image or a mini-program URL link for pages/home/home that carries the current user's id.
 * Callers must obtain a token first and pass it to fetchQrCode or generateUrlLink. All three share
 * the cancelled flag, checked before each callback, so a result that arrives while it is set is
 * dropped.
 */
package com.qj.aicze.api.requests;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qj.aicze.R;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.manager.WeChatConfig;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.callback.UrlCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WeChatService {
    /**
     * Shared by all three workers. fetchAccessToken resets it to false before starting, while the
     * other two methods read whatever value it holds.
     */
    private Boolean cancelled = false;
    Context appContext;

    public WeChatService(Context context) {
        appContext = context;
    }

    /** 获取 access token（微信接口凭证） */
    public void fetchAccessToken(final UrlCallback callback) {
        cancelled = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The app id and secret go in the query string. No body is written, so the
                    // flush below sends nothing.
                    String url = ApiUrl.resolve("https://api.weixin.qq.com") + "/cgi-bin/token?grant_type=client_credential&appid="
                            + WeChatConfig.getInstance().getAppId()
                            + "&secret="
                            + WeChatConfig.getInstance().getAppSecret();
                    URL requestUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                    // Only the connect step is limited, to 20000 ms, that is 20 seconds.
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    writer.flush();
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line, response = "";
                    while ((line = reader.readLine()) != null) {
                        response += line;
                    }
                    reader.close();
                    connection.disconnect();
                    JSONObject json = new JSONObject(response);
                    // A reply without access_token, such as an error object, throws here and is
                    // reported through onFailed.
                    String accessToken = json.getString("access_token");
                    // Each callback requires a non-null callback, so passing null runs the request
                    // but delivers no result.
                    if (!cancelled && callback != null) {
                        callback.onSuccess(accessToken);
                    }
                } catch (Exception e) {
                    if (!cancelled && callback != null) {
                        // The real cause is discarded, and callers see only the generic network
                        // error text, whichever step failed.
                        callback.onFailed(appContext.getString(R.string.network_error));
                    }
                }
            }
        }).start();
    }

    /**
     * 获取小程序二维码
     *
     * @param accessToken 微信返回的凭证
     */
    public void fetchQrCode(final String accessToken, final QrCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ApiUrl.resolve("https://api.weixin.qq.com") + "/wxa/getwxacodeunlimit?access_token=" + accessToken;
                    URL requestUrl = new URL(url);
                    JSONObject json = new JSONObject();
                    // The code opens pages/home/home in the release environment and carries the
                    // user's id as its scene; for example, userId 42 is sent as scene 42.
                    json.put("page", "pages/home/home");
                    json.put("env_version", "release");
                    json.put("width", 280);
                    json.put("scene", UserInfoManager.getInstance().userId);
                    String body = json.toString();
                    HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                    writer.write(body);
                    writer.flush();
                    InputStream inputStream = connection.getInputStream();
                    // The stream is decoded only while a result is still wanted.
                    // BitmapFactory.decodeStream returns null for data it cannot decode, so a
                    // non-image reply such as a JSON error reaches onSuccess as a null bitmap.
                    if (!cancelled && callback != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        callback.onSuccess(bitmap);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    if (!cancelled && callback != null) {
                        callback.onFailed(appContext.getString(R.string.network_error));
                    }
                }
            }
        }).start();
    }

    /**
     * 获取小程序的跳转链接
     *
     * @param accessToken 微信返回的凭证
     */
    public void generateUrlLink(final String accessToken, final UrlCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ApiUrl.resolve("https://api.weixin.qq.com") + "/wxa/generate_urllink?access_token=" + accessToken;
                    URL requestUrl = new URL(url);
                    JSONObject json = new JSONObject();
                    json.put("path", "pages/home/home");
                    // The link carries a query such as "userid=42" when userId is 42.
                    json.put("query", "userid=" + UserInfoManager.getInstance().userId);
                    json.put("env_version", "release");
                    // Asks for an expiring link, with expire_type and expire_interval sent as the
                    // fixed values 1 and 30.
                    json.put("is_expire", true);
                    json.put("expire_type", 1);
                    json.put("expire_interval", 30);
                    String body = json.toString();
                    HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.connect();
                    String line, response = "";
                    try {
                        OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                        writer.write(body);
                        writer.flush();
                        InputStream inputStream = connection.getInputStream();
                        // try-with-resources closes the reader even if reading fails, and the
                        // outer finally disconnects before the reply is parsed.
                        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                            while ((line = reader.readLine()) != null) {
                                response += line;
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing url_link, as in an error reply, throws and becomes onFailed.
                    String urlLink = jsonObject.getString("url_link");
                    if (!cancelled && callback != null) {
                        callback.onSuccess(urlLink);
                    }
                } catch (Exception e) {
                    if (!cancelled && callback != null) {
                        callback.onFailed(appContext.getString(R.string.network_error));
                    }
                }
            }
        }).start();
    }

    /**
     * Both methods have empty defaults, so an implementer may override only the outcome it needs.
     * They are called on the worker thread that fetchQrCode starts.
     */
    public interface QrCallback {
        default void onSuccess(Bitmap bitmap) {

        }

        default void onFailed(String errMsg) {

        }
    }
}
