/*
 * The handle of one request sent by the app's API clients (ApiClient2, ApiClient, ApiClient3):
 * callers keep it and cancel() it when the screen no longer wants the answer. Screens that hold it
 * as an rxjava Disposable dispose() it the same way.
 */
package network.http;

import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.Call;
import okhttp3.sse.EventSource;

public class RequestCall implements Disposable {
    private final Call call;
    /** The stream a streamed answer comes on (ChatApiClient), instead of a call. */
    private EventSource source;
    private volatile boolean sourceCanceled;

    public RequestCall(Call call) {
        this.call = call;
    }

    public RequestCall(EventSource source) {
        this((Call) null);
        this.source = source;
    }

    public void cancel() {
        if (source != null) {
            source.cancel();
            sourceCanceled = true;
        } else {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        if (source != null) {
            return sourceCanceled;
        }
        return call != null && call.isCanceled();
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public boolean isDisposed() {
        return isCanceled();
    }
}
