package com.qj.aicze.callback;

/** Tells that an item of a list changed: its index and its new state. */
public interface SizeCallback {
    void onSizeChanged(int index, int state);
}
