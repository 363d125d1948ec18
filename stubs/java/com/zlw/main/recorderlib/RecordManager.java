// Stand-in for the library ZlwAudioRecorder (com.zlw.main.recorderlib): records the microphone with
// AudioRecord (16-bit mono), can pause and resume, and on stop writes the take as PCM, WAV or (through the
// machine's `ffmpeg`) MP3 into the record directory.
package com.zlw.main.recorderlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application context;
    private RecordConfig config = new RecordConfig();
    private volatile RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private Thread thread;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * showLog is ignored here; the library uses it to switch its logging on or off.
     */
    public void init(Application application, boolean showLog) {
        context = application;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    private void setState(RecordHelper.RecordState newState) {
        state = newState;
        if (stateListener != null) main.post(() -> stateListener.onStateChange(newState));
    }

    private void error(String message) {
        setState(RecordHelper.RecordState.IDLE);
        if (stateListener != null) main.post(() -> stateListener.onError(message));
    }

    public void start() {
        if (state != RecordHelper.RecordState.IDLE && state != RecordHelper.RecordState.FINISH) return;
        setState(RecordHelper.RecordState.RECORDING);
        thread = new Thread(this::record, "record");
        thread.start();
    }

    public void pause() {
        if (state == RecordHelper.RecordState.RECORDING) setState(RecordHelper.RecordState.PAUSE);
    }

    public void resume() {
        if (state == RecordHelper.RecordState.PAUSE) setState(RecordHelper.RecordState.RECORDING);
    }

    public void stop() {
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
            setState(RecordHelper.RecordState.STOP);
        }
    }

    @SuppressLint("MissingPermission")
    private void record() {
        int rate = config.getSampleRate();
        int minSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        File dir = new File(config.getRecordDir() != null ? config.getRecordDir()
                : (context != null ? context.getCacheDir().getAbsolutePath() : System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.ROOT).format(new Date());
        File pcm = new File(dir, name + ".pcm");
        AudioRecord recorder = null;
        try (OutputStream out = new FileOutputStream(pcm)) {
            // The recording is always mono and 16-bit here; the library takes the channel and
            // encoding from RecordConfig.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 3200));
            recorder.startRecording();
            byte[] buffer = new byte[Math.max(minSize, 3200)];
            while (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
                int n = recorder.read(buffer, 0, buffer.length);
                if (n < 0) throw new IOException("AudioRecord read " + n);
                if (state == RecordHelper.RecordState.RECORDING && n > 0) out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            pcm.delete();
            error(String.valueOf(e.getMessage()));
            return;
        } finally {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                recorder.release();
            }
        }
        File result = convert(pcm, new File(dir, name + config.getFormat().getExtension()), rate);
        if (result == null) {
            error("could not write the recording");
            return;
        }
        setState(RecordHelper.RecordState.FINISH);
        setState(RecordHelper.RecordState.IDLE);
        if (resultListener != null) main.post(() -> resultListener.onResult(result));
    }

    private File convert(File pcm, File target, int rate) {
        switch (config.getFormat()) {
            case PCM:
                return pcm;
            case WAV:
                try (RandomAccessFile wav = new RandomAccessFile(target, "rw")) {
                    byte[] data = java.nio.file.Files.readAllBytes(pcm.toPath());
                    wav.setLength(0);
                    wav.write(wavHeader(data.length, rate));
                    wav.write(data);
                    pcm.delete();
                    return target;
                } catch (IOException e) {
                    return null;
                }
            default:
                try {
                    // MP3 comes from an external ffmpeg process run after recording stops, so it
                    // fails when the machine has no ffmpeg; the library encodes MP3 itself with
                    // its bundled LAME encoder.
                    Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "s16le", "-ar", String.valueOf(rate),
                            "-ac", "1", "-i", pcm.getAbsolutePath(), "-codec:a", "libmp3lame", "-q:a", "2", target.getAbsolutePath())
                            .redirectErrorStream(true).start();
                    process.getInputStream().readAllBytes();
                    int rc = process.waitFor();
                    pcm.delete();
                    return rc == 0 ? target : null;
                } catch (IOException e) {
                    return null;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
        }
    }

    private static byte[] wavHeader(int dataLength, int rate) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
