/*
 * Sends text to a remote "getOriginal" endpoint and hands back the raw response body.
 * fetchOriginal builds a fastjson body with type "txt" and the given content, then posts it with a
 * new OkHttpClient on a new thread. The body string goes to callback.onSuccess without any check
 * of the HTTP status. Any exception, including a failed connection, becomes onFailed with the
 * localized network-error text.
 */
package com.qj.aicze.api.requests;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.UrlCallback;

public class OriginalTextRequest {
     /**
      * Only used to read the network-error string resource.
      */
     Context context;

    public OriginalTextRequest(Context context){
        this.context=context;
    }
    public void fetchOriginal(String text, UrlCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {



                JSONObject jsonBody = new JSONObject();
                jsonBody.put("", 1);
                jsonBody.put("token", "");
                jsonBody.put("type", "txt");
                jsonBody.put("content", text);
                String jsonStr = jsonBody.toJSONString();
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
                Request request = new Request.Builder()
                        .url(ApiUrl.resolve("https://www.lycecho.com/api/getOriginal"))
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();
                try {
                    // execute() blocks this worker thread until the response arrives; a new client
                    // per call means no connection pool is shared with other requests.
                    Response response = new OkHttpClient().newCall(request).execute();
                    // The whole body is read into memory before close, while the stream is still
                    // open; HTTP error responses also reach onSuccess with their body.
                    String bodyStr = response.body().string();
                    response.close();
                    // onSuccess runs on this worker thread, not on the main thread.
                    callback.onSuccess(bodyStr);


                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed(context.getString(R.string.network_error));


                }
            }
        }).start();
    }
}
