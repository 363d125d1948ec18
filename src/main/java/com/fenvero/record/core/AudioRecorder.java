/*
 * Records the microphone (16 kHz, mono, 16-bit PCM) into a new file of the chosen folder:
 * with(context).setOutputDir(dir).start(listener); stop/stopRecord keep the recording and hand its
 * path to the listener, release drops it. One recording runs at a time.
 */
package com.fenvero.record.core;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;

/**
 * Instances only carry an output folder; the running recording sits in a static field, so every
 * instance and the static stop and release act on the same one.
 */
public class AudioRecorder {
    public static final int SAMPLE_RATE = 16000;

    private static RecordingThread current;
    private String outputDir;

    private AudioRecorder(Context context) {
        // Recordings go to the app's cache folder unless setOutputDir replaces it.
        outputDir = context.getCacheDir().getAbsolutePath();
    }

    public static AudioRecorder with(Context context) {
        return new AudioRecorder(context);
    }

    public AudioRecorder setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    @SuppressWarnings("MissingPermission")
    public synchronized void start(OnRecordListener listener) {
        // Drops any recording still running, whose thread then deletes its file, before a new one
        // begins.
        release();
        new File(outputDir).mkdirs();
        // getMinBufferSize can return a negative error code; the 2048-byte floor keeps the size
        // positive, so a reported minimum of 1280 becomes 2048.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // Named from the current time in milliseconds, so two starts within the same millisecond
        // would get the same file name.
        String path = new File(outputDir, "record_" + System.currentTimeMillis() + ".pcm").getAbsolutePath();
        RecordingThread thread = new RecordingThread(record, path, bufferSize);
        thread.setOnRecordListener(listener);
        current = thread;
        thread.start();
    }

    public static synchronized void stop() {
        if (current != null) {
            // Only signals the thread; the file is closed and the listener is called later, on the
            // recording thread, not here.
            current.finishRecording();
            current = null;
        }
    }

    public static void stopRecord() {
        stop();
    }

    public static synchronized void release() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
