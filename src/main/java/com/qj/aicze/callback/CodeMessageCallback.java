package com.qj.aicze.callback;

/** Result of a transcription job: a code and its message or text. */
public interface CodeMessageCallback {
    void onResult(int code, String message);
}
