package com.qj.aicze.voice.callback;

import com.qj.aicze.network.db.TtsData;
import com.qj.aicze.xzui.activity.dub.AbstractVoiceSynthesizer;

import java.io.IOException;

/** What the dubbing engine reports while it synthesizes a text: progress, segments, messages and its end. */
public interface SynthesisListener extends AbstractVoiceSynthesizer.SynthesisListener {
    /** The engine's error, told as its message. */
    default void onError(int code, String message) {
        onMessage(code, message);
    }

    /** The engine's end (finishSynthesis sends code 0), told as its message. */
    default void onSegmentText(int code, String message) {
        onMessage(code, message);
    }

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
