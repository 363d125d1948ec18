/*
 * The request callbacks under the package some of the older API's files import; each is the one
 * in com.qj.aicze.callback.
 */
package com.qj.aicze.widget;

public class ApiCallbacks {
    public interface UrlCallback extends com.qj.aicze.callback.UrlCallback {
    }
}
