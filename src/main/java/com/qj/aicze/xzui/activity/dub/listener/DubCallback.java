package com.qj.aicze.xzui.activity.dub.listener;

/** The dubbing screen's side of a synthesis: the text of the segment being spoken, and errors. */
public interface DubCallback {
    void onSegmentText(String text);

    void onSynthesizeError(int code, String msg);
}
