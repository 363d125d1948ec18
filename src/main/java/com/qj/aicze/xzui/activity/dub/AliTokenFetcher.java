/*
 * Fetches a text-to-speech token on a background thread: it builds a JSON command with the shared
 * base parameters, encrypts it with Base64DES, POSTs it, then reads, decrypts and parses the
 * reply. The reply's status picks the outcome: "0" passes token, expiry and app key to
 * TokenCallback.onSuccess, "100027" gives a fixed permission or upgrade message, and any other
 * status passes the server's descinfo through. Callbacks run on the worker thread, so callers that
 * touch views must switch to the main thread themselves.
 */
package com.qj.aicze.xzui.activity.dub;

import android.content.Context;

import com.qj.aicze.R;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.utils.Base64DES;
import com.qj.aicze.utils.UmengUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.common.util.TimeUtils;
import logging.core.util.Logger;

/**
 * 获取阿里token
 */
public class AliTokenFetcher extends RequestParams {

    /**
     * The context is used for the analytics event and for the network_error string, and it stays
     * referenced while a request thread runs.
     */
    public AliTokenFetcher(Context context) {
        this.context = context;
    }

    /**
     * Returns at once. Any exception in the worker thread, including one thrown from inside
     * onSuccess, lands in the catch block and reports onFailed.
     */
    public void requestToken(final TokenCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream outputStream = null;
                BufferedReader reader = null;
                try {
                    // The base address goes through ApiUrl.resolve, and the query adds a version
                    // of "3.0", a time parameter from TimeUtils and the "aicze" tag.
                    String strUrl = String.format("%sapi.php?c=YOUR_APP_ID&v=%s&t=%s&a=%s",
                            ApiUrl.resolve("https://service.example/chat/"), "3.0",
                            TimeUtils.getTimeParam(), "aicze");
                    URL url = new URL(strUrl);//声明一个url 参数是字符串格式
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("cmd", "XzGetAliTTSToken");
                    // Base 公共参数
                    requestJson.put("base", getBaseParams());
                    conn = (HttpURLConnection) url.openConnection();  //打开连接，这个方法最好不要在主线程中执行，否则会引起ANR
                    conn.setConnectTimeout(20000); //设置连接超时
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true); //设置允许向外写数据
                    conn.setDoInput(true);
                    conn.setRequestProperty("Charset", "UTF-8");
                    // The body sent is the Base64DES ciphertext of the JSON as UTF-8 bytes, so the
                    // server must decrypt it with the same key.
                    byte[] body = Base64DES.encrypt(requestJson.toString(), "YOUR_DES_KEY").getBytes("utf8"); // 加密请求体
                    outputStream = new DataOutputStream(conn.getOutputStream());
                    outputStream.write(body);
                    outputStream.flush();
                    // Closing the stream completes the request body before the response is read;
                    // the later closeQuietly call on it is harmless.
                    outputStream.close();
                    InputStream input = conn.getInputStream();
                    // 读取服务器返回的数据
                    reader = new BufferedReader(new InputStreamReader(input));
                    String line;
                    String res = "";
                    // Lines are joined without separators, so the decrypt step receives one
                    // continuous encoded string.
                    while ((line = reader.readLine()) != null) {
                        res += line;
                    }
                    String decryptResult = Base64DES.decrypt(res, "YOUR_DES_KEY"); // 解密服务端数据
                    JSONObject result = new JSONObject(decryptResult);
                    // getString throws if the field is absent, and the catch block turns that into
                    // the network error message.
                    String status = result.getString("status");
                    UmengUtil.event(context, "BizGetAliToken", "status: " + status);
                    Logger.log("ali_token status: " + status);
                    if (status.equals("0")) {
                        callback.onSuccess(result.getString("Token"), result.getString("ExpireTime"), result.getString("Appkey"));
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(result.getString("descinfo"));
                    }
                } catch (Exception exception) {
                    callback.onFailed(context.getString(R.string.network_error));
                } finally {
                    closeQuietly(outputStream);
                    closeQuietly(reader);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Close errors are swallowed so cleanup in finally cannot replace the outcome already sent to
     * the callback.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public interface TokenCallback {
        void onSuccess(String token, String expireTime, String appkey);
        void onFailed(String descinfo);
    }
}
