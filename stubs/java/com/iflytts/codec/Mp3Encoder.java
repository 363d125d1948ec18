// Stand-in for the codec module com.iflytts.codec (native LAME): streams the PCM it is given through the
// machine's `ffmpeg` (libmp3lame) and hands back the MP3 bytes as they come out.
package com.iflytts.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Mp3Encoder {

    private static final int PCM_BUFFER_SIZE = 1152 * 4;
    private static final int MP3_BUFFER_SIZE = 256 * 1024;
    private static Process process;
    private static OutputStream pcmIn;
    private static Thread reader;
    private static final ByteArrayOutputStream PENDING = new ByteArrayOutputStream();
    private static int channels = 1;

    private Mp3Encoder() {
    }

    /** Starts an encoder; 0 on success. quality is LAME's 0 (best) .. 9. */
    public static synchronized int init(int numChannels, int sampleRate, int bufferSize, int quality) {
        unInit();
        channels = numChannels;
        try {
            process = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "s16le", "-ar", String.valueOf(sampleRate),
                    "-ac", String.valueOf(numChannels), "-i", "-", "-codec:a", "libmp3lame", "-q:a",
                    String.valueOf(quality), "-f", "mp3", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        } catch (IOException e) {
            return -1;
        }
        pcmIn = process.getOutputStream();
        final InputStream mp3Out = process.getInputStream();
        reader = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                int n;
                while ((n = mp3Out.read(buffer)) > 0) {
                    synchronized (PENDING) {
                        PENDING.write(buffer, 0, n);
                    }
                }
            } catch (IOException ignored) {
                // the encoder was stopped
            }
        }, "mp3-encoder");
        reader.start();
        return 0;
    }

    public static int getPCMBufferSize() {
        return process == null ? -1 : PCM_BUFFER_SIZE;
    }

    public static int getMP3BufferSize() {
        return process == null ? -1 : MP3_BUFFER_SIZE;
    }

    /** Encodes samples (left and right, or the same array twice for mono); the MP3 bytes put in mp3buf. */
    public static int encodeBuffer(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (pcmIn == null) return -1;
        byte[] pcm = new byte[samples * 2 * channels];
        for (int i = 0, j = 0; i < samples; i++) {
            pcm[j++] = (byte) left[i];
            pcm[j++] = (byte) (left[i] >> 8);
            if (channels == 2) {
                pcm[j++] = (byte) right[i];
                pcm[j++] = (byte) (right[i] >> 8);
            }
        }
        try {
            pcmIn.write(pcm);
            pcmIn.flush();
        } catch (IOException e) {
            return -1;
        }
        return drain(mp3buf);
    }

    /** Ends the stream and returns the last MP3 bytes. */
    public static int encodeFlush(byte[] mp3buf) {
        if (pcmIn == null) return -1;
        try {
            pcmIn.close();
            reader.join();
            process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        return drain(mp3buf);
    }

    private static int drain(byte[] mp3buf) {
        synchronized (PENDING) {
            byte[] bytes = PENDING.toByteArray();
            int n = Math.min(bytes.length, mp3buf.length);
            System.arraycopy(bytes, 0, mp3buf, 0, n);
            PENDING.reset();
            PENDING.write(bytes, n, bytes.length - n);
            return n;
        }
    }

    public static synchronized void unInit() {
        if (process != null) process.destroy();
        process = null;
        pcmIn = null;
        synchronized (PENDING) {
            PENDING.reset();
        }
    }
}
