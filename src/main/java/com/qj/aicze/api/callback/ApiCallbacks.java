/* The answer of an upload of MediaTransfer: the UrlCallback (the file's URL) under the name it gives it. */
package com.qj.aicze.api.callback;

public interface ApiCallbacks extends com.qj.aicze.callback.UrlCallback {
}
