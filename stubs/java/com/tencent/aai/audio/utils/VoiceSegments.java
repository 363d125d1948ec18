// Stand-in helper for the Tencent Cloud speech SDKs (com.tencent.aai, qcloudasrsdk), also used by the Aliyun
// NUI stand-in: no speech model can be had here, so "recognition" finds the voiced stretches of 16 kHz mono
// 16-bit audio by their loudness and words each one by its times and length, e.g.
// "[0:1.200,0:3.500] speech 2.3s". The answer is always computed from the audio given.
package com.tencent.aai.audio.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoiceSegments {

    public static final int SAMPLE_RATE = 16000;
    private static final int FRAME = SAMPLE_RATE / 50;
    private static final int LOUD = 600;
    private static final int END_SILENCE_FRAMES = 30;

    /** One voiced stretch, in milliseconds from the start. */
    public static final class Segment {
        public final long startMs;
        public final long endMs;

        Segment(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }

        public String text() {
            return String.format(Locale.ROOT, "speech %.1fs", (endMs - startMs) / 1000.0);
        }

        public String timedText() {
            return String.format(Locale.ROOT, "[%d:%06.3f,%d:%06.3f] %s", startMs / 60000, (startMs % 60000) / 1000.0,
                    endMs / 60000, (endMs % 60000) / 1000.0, text());
        }
    }

    private long samples;
    private long voiceStart = -1;
    private long lastLoud;
    private int frameFill;
    private long frameEnergy;
    private int quietFrames;

    /** Feeds samples; returns the segments that ended in them. */
    public List<Segment> feed(short[] data, int length) {
        List<Segment> ended = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            frameEnergy += Math.abs(data[i]);
            samples++;
            if (++frameFill < FRAME) continue;
            boolean loud = frameEnergy / FRAME > LOUD;
            frameFill = 0;
            frameEnergy = 0;
            if (loud) {
                if (voiceStart < 0) voiceStart = samples - FRAME;
                lastLoud = samples;
                quietFrames = 0;
            } else if (voiceStart >= 0 && ++quietFrames >= END_SILENCE_FRAMES) {
                ended.add(new Segment(voiceStart * 1000 / SAMPLE_RATE, lastLoud * 1000 / SAMPLE_RATE));
                voiceStart = -1;
            }
        }
        return ended;
    }

    /** Ends the stretch still open, if any. */
    public Segment finish() {
        if (voiceStart < 0) return null;
        Segment segment = new Segment(voiceStart * 1000 / SAMPLE_RATE, lastLoud * 1000 / SAMPLE_RATE);
        voiceStart = -1;
        return segment;
    }

    /** Milliseconds fed so far. */
    public long elapsedMs() {
        return samples * 1000 / SAMPLE_RATE;
    }

    /** Average loudness of the data, 0..100. */
    public static int volume(short[] data, int length) {
        long sum = 0;
        for (int i = 0; i < length; i++) sum += Math.abs(data[i]);
        return length == 0 ? 0 : (int) Math.min(100, sum / length * 100 / 8000);
    }

    /** Decodes any audio or video file or url to 16 kHz mono PCM with the machine's `ffmpeg` and finds its segments; null when it can't be decoded. */
    public static List<Segment> ofMedia(String input) {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", input, "-f", "s16le", "-ac", "1",
                    "-ar", String.valueOf(SAMPLE_RATE), "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) pcm.write(buffer, 0, n);
            }
            if (process.waitFor() != 0) return null;
            byte[] bytes = pcm.toByteArray();
            short[] data = new short[bytes.length / 2];
            for (int i = 0; i < data.length; i++) data[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
            VoiceSegments segments = new VoiceSegments();
            List<Segment> all = new ArrayList<>(segments.feed(data, data.length));
            Segment last = segments.finish();
            if (last != null) all.add(last);
            return all;
        } catch (Exception e) {
            return null;
        }
    }
}
