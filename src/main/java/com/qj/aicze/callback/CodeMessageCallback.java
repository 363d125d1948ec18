package com.qj.aicze.callback;

/**
 * Result of a transcription job: a code and its message or text. The older screens' name for a
 * RecordTransListener that follows only onResult.
 */
public interface CodeMessageCallback extends RecordTransListener {
    @Override
    void onResult(int code, String message);
}
