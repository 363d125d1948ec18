package com.qj.aicze.callback;

/** Outcome of an action that the older generation's screens ask for, such as a writing-quota check: success or failure with a code. */
public interface ActionListener {
    void onSuccess(int code);

    void onFailed(int code);
}
