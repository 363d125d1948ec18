package com.qj.aicze.voice.callback;

import com.qj.aicze.network.db.TtsData;

import java.io.IOException;

/** What the dubbing engine reports while it synthesizes a text: progress, segments, messages and its end. */
public interface SynthesisListener {
    void onProgress(int progress);

    void onRange(int start, int end);

    void onSegment(int segment);

    void onComplete();

    void onCancel();

    void onFailCode(String errorCode);

    void onMessage(int code, String msg);

    void onStage(int stage);

    void onRecordReady(TtsData task, int status) throws IOException;
}
