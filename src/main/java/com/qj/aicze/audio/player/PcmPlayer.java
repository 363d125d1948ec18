/*
 * Streams a raw PCM file to an AudioTrack on a new worker thread for each play call. The volatile
 * playing flag links the caller and the worker: stop clears it and waits briefly, and the worker
 * then leaves its read loop, releases the track and calls onStopped.
 */
package com.qj.aicze.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays the raw speech the dubbing engine writes (16-bit mono PCM at 16 kHz) on its own thread;
 * the listener hears when playback stops, whether it ran out or was stopped.
 */
public class PcmPlayer {
    private static final int SAMPLE_RATE = 16000;

    public interface PlaybackListener {
        void onPaused();

        void onResumed();

        void onStopped();
    }

    private final PlaybackListener listener;
    private volatile boolean playing;
    private Thread thread;

    public PcmPlayer(PlaybackListener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        // Ends any earlier playback before a new worker starts.
        stop();
        playing = true;
        thread = new Thread(() -> {
            // The buffer is at least 4096 bytes even when the platform minimum is smaller, and
            // reads use the same size.
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 4096);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            try (FileInputStream in = new FileInputStream(path)) {
                track.play();
                byte[] buffer = new byte[bufferSize];
                int read;
                // Leaves the loop at end of file, where read returns -1, or once stop clears the
                // flag.
                while (playing && (read = in.read(buffer)) > 0) {
                    track.write(buffer, 0, read);
                }
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
            } finally {
                // onStopped runs on the worker thread, after errors too.
                track.release();
                playing = false;
                listener.onStopped();
            }
        });
        thread.start();
    }

    public void stop() {
        playing = false;
        if (thread != null) {
            try {
                // Waits at most 500 ms; a worker that is still running after that is no longer
                // referenced.
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }
}
