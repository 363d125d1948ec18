// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): the recording's course.
package com.tencent.aai.listener;

import com.tencent.aai.model.AudioRecognizeRequest;

public interface AudioRecognizeStateListener {
    void onStartRecord(AudioRecognizeRequest request);

    void onStopRecord(AudioRecognizeRequest request);

    void onVoiceVolume(AudioRecognizeRequest request, int volume);

    void onSilentDetectTimeOut();

    void onNextAudioData(short[] audioDatas, int readBufferLength);
}
