package com.qj.aicze.callback;

/** Hands back a text that the user picked or entered. */
public interface StringCallback {
    void onResult(String text);
}
