package com.qj.aicze.callback;

/**
 * The state of a speech-to-text job: 2 with the text when it is done, 3 with the reason when it
 * failed. The transcribers call onTransStatus; the names the screens give it hand on, one to the
 * next, so a screen may override any of them.
 */
public interface RecordTransListener {
    default void onTransResult(int status, String value) {
        onTransStatus(status, value);
    }

    default void onTransStatus(int status, String value) {
        onResult(status, value);
    }

    default void onResult(int status, String value) {
        onRecordTransResult(status, value);
    }

    default void onRecordTransResult(int status, String value) {
        onRecordTrans(status, value);
    }

    default void onRecordTrans(int status, String value) {
    }
}
