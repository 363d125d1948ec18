// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui; native engine): speech synthesis hands the
// text on to Debian's `espeak-ng` and converts its speech with `ffmpeg` to 16-bit mono PCM at the
// "sample_rate" asked; file recognition answers the sentences that Debian's `pocketsphinx` hears in the
// file, with their words and times (see com.tencent.aai's VoiceSegments).
package com.alibaba.idst.nui;

import com.tencent.aai.audio.utils.VoiceSegments;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeNui {

    private static final AtomicInteger TASK_IDS = new AtomicInteger();
    private final Map<String, String> ttsParams = new ConcurrentHashMap<>();
    private INativeTtsCallback ttsCallback;
    private INativeFileTransCallback fileTransCallback;
    private volatile Process ttsProcess;
    private volatile boolean ttsCancelled;

    public NativeNui() {
    }

    /**
     * The mode is ignored here, while the SDK's engine uses it to choose its working mode.
     */
    public NativeNui(Constants.ModeType mode) {
    }

    /**
     * Only the callback is kept: parameters and level are ignored and 0 always comes back, while
     * the SDK's engine reads its settings from the parameters JSON and can return an error code.
     */
    public int initialize(INativeFileTransCallback callback, String parameters, Constants.LogLevel level) {
        fileTransCallback = callback;
        return 0;
    }

    /**
     * Ignores the params and always returns 0, while the SDK applies them to its engine.
     */
    public int setParams(String params) {
        return 0;
    }

    /** Recognises the "file_path" of the JSON params on a worker thread; the task id is written into taskId. */
    public int startFileTranscriber(String params, byte[] taskId) {
        int id = TASK_IDS.incrementAndGet();
        byte[] idBytes = String.valueOf(id).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(idBytes, 0, taskId, 0, Math.min(idBytes.length, taskId.length));
        new Thread(() -> {
            try {
                String path = new JSONObject(params).getString("file_path");
                List<VoiceSegments.Segment> segments = VoiceSegments.recognise(path);
                if (segments == null) {
                    fileTransCallback.onFileTransEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240999, id, null, "can't read " + path);
                    return;
                }
                JSONArray sentences = new JSONArray();
                for (VoiceSegments.Segment segment : segments) {
                    sentences.put(new JSONObject().put("text", segment.text())
                            .put("begin_time", segment.startMs).put("end_time", segment.endMs));
                }
                JSONObject result = new JSONObject().put("status", "20000000")
                        .put("flash_result", new JSONObject().put("sentences", sentences));
                fileTransCallback.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, id,
                        new AsrResult(true, result.toString()), null);
            } catch (Exception e) {
                fileTransCallback.onFileTransEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240999, id, null, String.valueOf(e));
            }
        }, "nui-filetrans").start();
        return 0;
    }

    public int tts_initialize(INativeTtsCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        ttsCallback = callback;
        return 0;
    }

    /**
     * speak reads only speed_level and sample_rate from these parameters. Any other value is
     * stored but has no effect, while the SDK applies its other synthesis parameters too.
     */
    public int setparamTts(String param, String value) {
        ttsParams.put(param, value);
        return 0;
    }

    /** Speaks the text on a worker thread: START, the PCM in chunks, then END (or ERROR / CANCEL). */
    public int startTts(String priority, String taskId, String text) {
        ttsCancelled = false;
        new Thread(() -> speak(taskId, text), "nui-tts").start();
        return 0;
    }

    private void speak(String taskId, String text) {
        ttsCallback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, taskId, 0);
        File wav = null;
        try {
            wav = File.createTempFile("nui-tts", ".wav");
            String voice = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? "cmn" : "en";
            double speed = 1.0;
            try {
                speed = Double.parseDouble(ttsParams.getOrDefault("speed_level", "1"));
            } catch (NumberFormatException ignored) {
                // normal speed
            }
            Process espeak = new ProcessBuilder("espeak-ng", "-v", voice, "-s", String.valueOf((int) (175 * speed)),
                    "-w", wav.getAbsolutePath(), text).redirectErrorStream(true).start();
            ttsProcess = espeak;
            espeak.getInputStream().readAllBytes();
            if (espeak.waitFor() != 0) throw new IllegalStateException("espeak-ng failed");
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", wav.getAbsolutePath(), "-f", "s16le",
                    "-ac", "1", "-ar", ttsParams.getOrDefault("sample_rate", "16000"), "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ttsProcess = ffmpeg;
            try (InputStream in = ffmpeg.getInputStream()) {
                byte[] buffer = new byte[3200];
                int n;
                while (!ttsCancelled && (n = in.read(buffer)) > 0) {
                    byte[] chunk = new byte[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    ttsCallback.onTtsDataCallback(taskId, 0, chunk);
                }
            }
            ffmpeg.waitFor();
            ttsCallback.onTtsEventCallback(ttsCancelled ? INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL
                    : INativeTtsCallback.TtsEvent.TTS_EVENT_END, taskId, 0);
        } catch (Exception e) {
            ttsCallback.onTtsEventCallback(ttsCancelled ? INativeTtsCallback.TtsEvent.TTS_EVENT_CANCEL
                    : INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR, taskId, ttsCancelled ? 0 : 140001);
        } finally {
            ttsProcess = null;
            if (wav != null) wav.delete();
        }
    }

    public int cancelTts(String taskId) {
        ttsCancelled = true;
        Process process = ttsProcess;
        if (process != null) process.destroy();
        return 0;
    }
}
