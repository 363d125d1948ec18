/*
 * The handle of one request sent by the app's API clients (ApiClient2, ApiClient, ApiClient3):
 * callers keep it and cancel() it when the screen no longer wants the answer.
 */
package network.http;

import okhttp3.Call;

public class RequestCall {
    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
