/*
 * Sends text to the Tencent Cloud TextModeration action with a hand-built signed POST on a new
 * background thread. The text is Base64-encoded into a JSON body. The body and a timestamp in
 * seconds are signed by TencentUtils.signStr into the Authorization header, and the action,
 * version and region travel as X-TC headers. The reply body comes back unparsed through onSuccess.
 * Any exception along the way becomes onFailed with the generic network error.
 */
package com.qj.aicze.api.requests;

import android.content.Context;

import com.qj.aicze.R;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.utils.TencentUtils;
import com.qj.aicze.callback.UrlCallback;
import com.qj.baseutils.Base64Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TextModerator {
    Context appContext;

    public TextModerator(Context context) {
        appContext = context;
    }

    /**
     * 审核文本内容
     *
     * @param text 文本内容
     */
    public void moderateText(String text, UrlCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
                    // It is computed once because the same string feeds both the signature and
                    // X-TC-Timestamp.
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    URL url = new URL(ApiUrl.resolve("https://cvm.tencentcloudapi.com"));
                    JSONObject json = new JSONObject();
                    // getBytes() uses the platform default charset, and that charset decides which
                    // bytes are Base64-encoded.
                    json.put("Content", Base64Util.encoder.encode(text.getBytes()));
                    String requestData = json.toString();
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("host", "tms.tencentcloudapi.com");
                    // signStr receives the same requestData string that is written to the stream
                    // below, so the two must stay identical.
                    connection.setRequestProperty("Authorization", TencentUtils.signStr(timestamp, requestData));
                    connection.setRequestProperty("X-TC-Action", "TextModeration");
                    connection.setRequestProperty("X-TC-Timestamp", timestamp);
                    connection.setRequestProperty("X-TC-Version", "2020-12-29");
                    connection.setRequestProperty("X-TC-Region", "ap-shanghai");
                    OutputStreamWriter writer = null;
                    BufferedReader reader = null;
                    String line, response = "";
                    try {
                        connection.connect();
                        writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
                        writer.write(requestData);
                        writer.flush();
                        // An HTTP error status makes getInputStream throw, so such replies reach
                        // onFailed rather than onSuccess.
                        InputStream inputStream = connection.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, so line breaks in the reply are
                            // lost.
                            response += line;
                        }
                    } finally {
                        // Close failures are swallowed so they cannot replace the reply or the
                        // original exception. The disconnect after them runs in every case.
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ignored) {
                            }
                        }
                        connection.disconnect();
                    }
                    callback.onSuccess(response);
                } catch (Exception e) {
                    callback.onFailed(appContext.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
