package com.qj.aicze.listener;

/**
 * The same as com.qj.aicze.callback.ActivityCallback, under the package some screens import.
 */
public interface ActivityCallback extends com.qj.aicze.callback.ActivityCallback {
}
