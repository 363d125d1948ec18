package com.qj.aicze.callback;

/**
 * The answer of the writing trial check (Utils.writeRequestHelp): onSuccess when the request may
 * run, else the refusal code: 3 when today's free uses are spent, 5 when the free uses are spent
 * and VIP is needed. The screens name the refusal differently; the names hand on, one to the next,
 * so a screen may override any of them.
 */
public interface TrialCallback {
    void onSuccess(int code);

    default void onFailure(int code) {
        onTrialResult(code);
    }

    default void onTrialResult(int code) {
        onTrialStatus(code);
    }

    default void onTrialStatus(int code) {
        onWriteRequestError(code);
    }

    default void onWriteRequestError(int code) {
    }
}
