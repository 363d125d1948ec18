// Stand-in helper for the Tencent Cloud speech SDKs (com.tencent.aai, qcloudasrsdk), also used by the Aliyun
// NUI stand-in and the local server: recognise() has `ffmpeg` make any audio 16 kHz mono wav and hands it on
// to Debian's `pocketsphinx` with its English model (no Chinese model is served, so Chinese speech comes back
// as English words); it answers the sentences it hears, split at its pauses, with their words and times, e.g.
// "[0:1.200,0:3.500] good morning everyone". For live audio, the voiced stretches are found by their
// loudness and each one is recognised when it ends.
package com.tencent.aai.audio.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class VoiceSegments {

    public static final int SAMPLE_RATE = 16000;
    private static final int FRAME = SAMPLE_RATE / 50;
    private static final int LOUD = 600;
    private static final int END_SILENCE_FRAMES = 30;

    /** One sentence heard: its words, and its times in milliseconds from the start. */
    public static final class Segment {
        public final long startMs;
        public final long endMs;
        private final String text;

        Segment(long startMs, long endMs, String text) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.text = text;
        }

        public String text() {
            return text;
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
    /** The samples fed since heardFrom (the end of the last stretch recognised), little-endian. */
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private long heardFrom;

    /** Feeds samples; returns the voiced stretches that ended in them and had words, recognised. */
    public List<Segment> feed(short[] data, int length) {
        List<Segment> ended = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            frameEnergy += Math.abs(data[i]);
            heard.write(data[i]);
            heard.write(data[i] >> 8);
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
                Segment segment = finish();
                if (segment != null) ended.add(segment);
            }
        }
        return ended;
    }

    /** Ends the stretch still open, if any, and recognises it; null when there is none or it has no words. */
    public Segment finish() {
        if (voiceStart < 0) return null;
        byte[] pcm = Arrays.copyOfRange(heard.toByteArray(), (int) (voiceStart - heardFrom) * 2, heard.size());
        long startMs = voiceStart * 1000 / SAMPLE_RATE;
        voiceStart = -1;
        heard.reset();
        heardFrom = samples;
        List<Segment> sentences = recognise(pcm, "-f", "s16le", "-ar", String.valueOf(SAMPLE_RATE), "-ac", "1", "-i", "-");
        StringBuilder words = new StringBuilder();
        for (Segment sentence : sentences == null ? new ArrayList<Segment>() : sentences) {
            words.append(words.length() > 0 ? " " : "").append(sentence.text);
        }
        return words.length() == 0 ? null : new Segment(startMs, lastLoud * 1000 / SAMPLE_RATE, words.toString());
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

    /** The sentences heard in any audio or video file or url, with their words and times; null when it can't be decoded. */
    public static List<Segment> recognise(String input) {
        return recognise(null, "-i", input);
    }

    /**
     * ffmpeg makes the input (pcm, when given, is its stdin) 16 kHz mono wav, and pocketsphinx_continuous
     * prints for each sentence a line of its words, then "word start end confidence" from <s> to </s>,
     * with fillers such as <sil> or [NOISE] and alternatives written "word(2)".
     */
    private static List<Segment> recognise(byte[] pcm, String... input) {
        File wav = null;
        try {
            wav = File.createTempFile("speech", ".wav");
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
            command.addAll(Arrays.asList(input));
            command.addAll(Arrays.asList("-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), wav.getPath()));
            Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (OutputStream out = ffmpeg.getOutputStream()) {
                if (pcm != null) out.write(pcm);
            }
            ffmpeg.getInputStream().readAllBytes();
            if (ffmpeg.waitFor() != 0) return null;
            Process sphinx = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(), "-time", "yes",
                    "-logfn", "/dev/null").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String printed = new String(sphinx.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (sphinx.waitFor() != 0) return null;
            List<Segment> sentences = new ArrayList<>();
            StringBuilder words = new StringBuilder();
            long start = 0;
            long end = 0;
            for (String line : printed.split("\\r?\\n")) {
                String[] word = line.trim().split(" ");
                if (word.length != 4 || !word[1].matches("[0-9.]+")) continue;
                if ("</s>".equals(word[0]) && words.length() > 0) {
                    sentences.add(new Segment(start, end, words.toString()));
                    words.setLength(0);
                } else if (!word[0].matches("[<\\[+].*")) {
                    if (words.length() == 0) start = Math.round(Double.parseDouble(word[1]) * 1000);
                    end = Math.round(Double.parseDouble(word[2]) * 1000);
                    words.append(words.length() > 0 ? " " : "").append(word[0].replaceAll("\\(\\d+\\)$", ""));
                }
            }
            return sentences;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (wav != null) wav.delete();
        }
    }
}
