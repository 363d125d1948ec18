/*
 * Reads the microphone through the given AudioRecord and writes the raw PCM into the target file
 * until it is finished (the listener then gets the path) or released (the file is dropped).
 */
package com.fenvero.record.core;

import android.media.AudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordingThread extends Thread {
    private final AudioRecord audioRecord;
    private final String targetPath;
    private final int bufferSize;
    private volatile boolean running = true;
    private volatile boolean keep = true;
    private OnRecordListener listener;

    public RecordingThread(AudioRecord audioRecord, String targetPath, int bufferSize) {
        this.audioRecord = audioRecord;
        this.targetPath = targetPath;
        this.bufferSize = bufferSize;
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        File target = new File(targetPath);
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(target)) {
            audioRecord.startRecording();
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalStateException e) {
            keep = false;
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
        }
        if (keep) {
            if (listener != null) {
                listener.onRecordFinished(target.getAbsolutePath());
            }
        } else {
            target.delete();
        }
    }

    /** Stops and keeps the recording. */
    public void finishRecording() {
        running = false;
    }

    /** Stops and drops the recording. */
    public void release() {
        keep = false;
        running = false;
    }
}
