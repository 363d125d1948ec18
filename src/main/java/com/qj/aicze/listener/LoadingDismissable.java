/*
 * A screen whose loading state can be closed from outside (a stream ending, a request failing).
 */
package com.qj.aicze.listener;

public interface LoadingDismissable {
    void dismissLoading();
}
