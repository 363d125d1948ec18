package com.qj.aicze.manager;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tencent.aai.audio.data.PcmAudioDataSource;

/**
 * The microphone as the speech recogniser's audio source: 16 kHz mono 16-bit samples read from
 * an AudioRecord between start and stop; read answers -1 once recording has stopped.
 * saveAudio is kept for the caller's choice to also keep the samples (RecordTranslateManager
 * writes them itself from its listener).
 */
public class ChatMessageHandler implements PcmAudioDataSource {
    private static final int SAMPLE_RATE = 16000;

    private final boolean saveAudio;
    private AudioRecord audioRecord;
    private volatile boolean recording;

    public ChatMessageHandler(boolean saveAudio) {
        this.saveAudio = saveAudio;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void start() {
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
    }

    @Override
    public int read(short[] audioPcmData, int length) {
        if (!recording || audioRecord == null) return -1;
        int read = audioRecord.read(audioPcmData, 0, length);
        return read < 0 ? -1 : read;
    }

    @Override
    public void stop() {
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}
