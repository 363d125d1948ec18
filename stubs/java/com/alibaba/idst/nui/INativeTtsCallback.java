// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui): speech synthesis events and audio.
package com.alibaba.idst.nui;

public interface INativeTtsCallback {

    enum TtsEvent {
        TTS_EVENT_START, TTS_EVENT_END, TTS_EVENT_CANCEL, TTS_EVENT_PAUSE, TTS_EVENT_RESUME, TTS_EVENT_ERROR
    }

    void onTtsEventCallback(TtsEvent event, String taskId, int retCode);

    void onTtsDataCallback(String taskId, int retCode, byte[] data);

    void onTtsVolCallback(int volume);
}
