// Stand-in for the codec module com.iflytts.codec: decodes the input stream's audio to raw 16-bit PCM at its
// own sample rate and channels, written to the output stream (through the machine's `ffmpeg`).
package com.iflytts.codec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class AudioTranscoder {

    private InputStream inputStream;
    private OutputStream outputStream;
    private volatile boolean stopped;

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /** 0 on success. */
    public int transcode() {
        File source = null;
        File pcm = null;
        try {
            source = File.createTempFile("transcode", ".in");
            pcm = File.createTempFile("transcode", ".pcm");
            try (OutputStream out = new FileOutputStream(source)) {
                byte[] buffer = new byte[65536];
                int n;
                while (!stopped && (n = inputStream.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            if (stopped) return -1;
            int rc = FFmpegRunner.run("-i", source.getAbsolutePath(), "-vn", "-f", "s16le", "-acodec", "pcm_s16le", pcm.getAbsolutePath());
            if (rc != 0 || stopped) return rc != 0 ? rc : -1;
            Files.copy(pcm.toPath(), outputStream);
            outputStream.flush();
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            if (source != null) source.delete();
            if (pcm != null) pcm.delete();
        }
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        try {
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
        } catch (Exception ignored) {
            // already closed
        }
    }
}
