/*
 * Builds a 16-bit PCM output file, at 32 bytes per millisecond, by laying background music under a
 * voice file: an optional lead-in of music alone, then the voice file repeated segmentCount times
 * with optional music-only gaps between repetitions, then an optional tail. run() first computes a
 * byte budget from the configured seconds. If the music is shorter than that budget, it
 * concatenates copies of the music into a temporary file. It then writes mostly half-second
 * 16000-byte chunks, converting bytes to shorts, mixing music with voice or with a silent buffer,
 * and converting back. applyFadeIn and applyFadeOut ramp the music level around the voice
 * passages, and the listener receives onComplete when the budget is reached or onError on an I/O
 * failure.
 */
package com.qj.aicze.anchor;

import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import audio.pcm.mixer.PcmConverter;
import audio.pcm.mixer.core.AudioUtil;
import audio.pcm.mixer.core.MixThread;
import audio.pcm.mixer.core.PcmMixer;

public class BgmMixThread extends MixThread {
    public static final float MAX_BOOST = 1.5f;
    private static final float UNITY_GAIN = 1.0f;
    private static final float FADE_RATIO = 0.2f;

    /**
     * Read only at the top of each pass of run()'s loop; startMix clears it, and if it is set at
     * that check, the output file is scheduled for deletion instead of completion being reported.
     */
    private boolean stopped;
    /**
     * Expected output length, set by computeTotalDuration; run() turns it into the byte budget
     * maxBytes, and extendBgmToLength compares the music length against it.
     */
    private double totalDurationMs;
    private String sourcePath;
    private int segmentCount;
    private int crossfadeSeconds;
    private int leadInSeconds;
    private int tailSeconds;
    private int bgmId;
    private String outputPath;
    private float volume;
    private float mixVolume;
    /**
     * Replaced by extendBgmToLength with the concatenated .bgmtmp path when the music is too
     * short, so later Utils.getBgmIs calls read the extended copy.
     */
    private String bgmPath;
    private double segmentLengthSeconds;
    private boolean fadeEnabled;
    /**
     * Music gain used only while the voice plays; lead-in, gaps and tail mix the music at volume
     * instead.
     */
    private float effectiveVolume;
    private boolean loopUntilEnd;
    private MixThread.MixListener listener;

    public BgmMixThread(String sourcePath,
                 String bgmPath,
                 int bgmId,
                 int segmentCount,
                 int crossfadeSeconds,
                 int leadInSeconds,
                 int tailSeconds,
                 String outputPath,
                 float volume,
                 float mixVolume,
                 MixThread.MixListener listener,
                 double segmentLengthSeconds,
                 boolean fadeEnabled,
                 boolean loopUntilEnd) {
        this.sourcePath = sourcePath;
        this.segmentCount = segmentCount;
        this.crossfadeSeconds = crossfadeSeconds;
        this.leadInSeconds = leadInSeconds;
        this.tailSeconds = tailSeconds;
        this.bgmId = bgmId;
        this.outputPath = outputPath;
        this.volume = volume;
        this.mixVolume = mixVolume;
        this.bgmPath = bgmPath;
        this.listener = listener;
        this.segmentLengthSeconds = segmentLengthSeconds;
        this.fadeEnabled = fadeEnabled;
        this.loopUntilEnd = loopUntilEnd;

        // With fading on, music under the voice is mixed at one fifth of volume, e.g. volume 1.0
        // gives 0.2, the same level applyFadeIn ramps down to and applyFadeOut ramps up from.
        if (this.fadeEnabled) {
            this.effectiveVolume = volume * FADE_RATIO;
        } else {
            this.effectiveVolume = volume;
        }
    }

    /**
     * Measures the music by the byte count available() reports on a fresh stream. If the music is
     * shorter than totalDurationMs, it writes ceil(total / music) whole copies back to back into
     * sourcePath + ".bgmtmp" and points bgmPath there; 30000 ms of music against a 70000 ms budget
     * gives 3 copies. computeTotalDuration must run first, because totalDurationMs is 0 before
     * that and no extension would happen.
     */
    private void extendBgmToLength() throws IOException {
        InputStream bgmStream = Utils.getBgmIs(bgmPath, bgmId);
        int bgmBytes = bgmStream.available();
        bgmStream.close();

        double bgmDurationMs = AudioUtil.calcDurationMs(bgmBytes, 16, 16000);

        if (bgmDurationMs < totalDurationMs) {
            int repeatCount = (int) Math.ceil(totalDurationMs / bgmDurationMs);
            if (repeatCount > 1) {
                String extendedBgmPath = sourcePath + ".bgmtmp";
                File extendedBgmFile = new File(extendedBgmPath);
                // The temporary file is removed only when the JVM exits, not when mixing ends.
                extendedBgmFile.deleteOnExit();

                FileOutputStream fos = new FileOutputStream(extendedBgmFile);
                byte[] buffer = new byte[16000];

                for (int i = 0; i < repeatCount; i++) {
                    InputStream is = Utils.getBgmIs(bgmPath, bgmId);
                    // Each copy is read to the end of its stream in chunks of up to 16000 bytes,
                    // so the copies are joined without gaps.
                    int read = is.read(buffer);
                    while (read > 0) {
                        fos.write(buffer, 0, read);
                        read = is.read(buffer);
                    }
                    is.close();
                }
                fos.close();
                bgmPath = extendedBgmPath;
            }
        }
    }

    /**
     * Scales each sample by volume and by a gain rising linearly from about 0.2 at the first
     * sample to 1.0 at the last, then clamps to the signed 16-bit range; for 8000 samples, sample
     * 0 gets 1 - 7999*0.8/8000 ≈ 0.2. It follows each voice segment and brings the music back up
     * to full level.
     */
    private void applyFadeOut(short[] buffer) {
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            float factor = 1.0f - ((len - i - 1) * 0.8f / len);
            int sample = (int) (buffer[i] * factor * volume);
            if (sample > 32767) {
                sample = 32767;
            }
            if (sample < -32768) {
                sample = -32768;
            }
            buffer[i] = (short) sample;
        }
    }

    private float measureLoudness(InputStream stream) throws IOException {
        float result = AudioUtil.calculateLoudness(stream);
        stream.close();
        return result;
    }

    /**
     * The crossfade term counts only the gaps between segments, so a single segment adds none. The
     * voice part uses the configured segmentLengthSeconds rather than the actual voice file
     * length.
     */
    private void computeTotalDuration() {
        // Every term is in milliseconds. For example, a lead-in of 2, three segments, a crossfade
        // of 1 and a tail of 3 give 2000 + 3 * segmentLengthSeconds * 1000 + 2000 + 3000.
        totalDurationMs = (leadInSeconds * 1000)
                + (segmentLengthSeconds * 1000 * segmentCount)
                + ((segmentCount - 1) * crossfadeSeconds * 1000)
                + (tailSeconds * 1000);
    }

    private float getCrossfadeBytes() {
        return crossfadeSeconds * 32000;
    }

    /**
     * The gain falls linearly from about 1.0 at the first sample to exactly 0.2 at the last (1 -
     * 8000*0.8/8000 for the final of 8000 samples), then each sample is scaled by volume and
     * clamped. It closes the lead-in and each gap, lowering the music just before a voice segment.
     */
    private void applyFadeIn(short[] buffer) {
        int len = buffer.length;
        for (int i = 0; i < len; i++) {
            float factor = 1.0f - ((i + 1) * 0.8f / len);
            int sample = (int) (buffer[i] * factor * volume);
            if (sample > 32767) {
                sample = 32767;
            }
            if (sample < -32768) {
                sample = -32768;
            }
            buffer[i] = (short) sample;
        }
    }

    /**
     * Replaces any listener given to the constructor with callback and clears stopped before
     * start(), so an earlier stop request is discarded.
     */
    @Override
    public void startMix(MixThread.MixListener callback) {
        listener = callback;
        stopped = false;
        start();
    }

    @Override
    public void run() {
        FileInputStream voiceStream = null;
        InputStream bgmStream = null;
        FileOutputStream outputStream = null;

        try {
            // Opening the voice file first makes a missing source fail with FileNotFoundException,
            // reported through onError, before the music is extended or the output is created; the
            // first segment closes and reopens this stream.
            voiceStream = new FileInputStream(sourcePath);
            computeTotalDuration();
            extendBgmToLength();

            // 32 bytes of output per millisecond
            int maxBytes = (int) (totalDurationMs * 32);

            // A leftover output file is deleted before the stream is opened in overwrite mode.
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }

            bgmStream = Utils.getBgmIs(bgmPath, bgmId);

            outputStream = new FileOutputStream(outputPath, false);

            // Each full chunk is 16000 bytes, i.e. 8000 samples or half a second at the rate used
            // for maxBytes; silenceBuf is mixed in as the voice wherever the music plays alone.
            byte[] voiceBuf = new byte[16000];
            byte[] bgmBuf = new byte[16000];
            short[] voiceShort = new short[8000];
            short[] bgmShort = new short[8000];
            byte[] silenceBuf = new byte[16000];

            for (int i = 0; i < 16000; i++) {
                silenceBuf[i] = 0;
            }

            int totalRead = 0;

            // Each pass writes the whole lead-in, segments and tail sequence. stopped and the
            // budget are checked only at the top of a pass, so a pass that leaves totalRead below
            // maxBytes is followed by another full pass, and completion is reported on the first
            // check that finds the budget reached.
            while (true) {
                boolean isStopped = stopped;
                if (!isStopped && totalRead < maxBytes) {
                    // Lead-in
                    if (leadInSeconds > 0) {
                        // The lead-in is 2n-1 mixed half-second chunks plus one ramped chunk, n
                        // seconds in all; leadInSeconds 2 gives 3 + 1 chunks, 64000 bytes.
                        int halfSeconds = leadInSeconds * 2 - 1;

                        for (int i = 0; i < halfSeconds; i++) {
                            // The 15956 bytes kept from this first music chunk are still counted
                            // as 16000 in totalRead.
                            if (i == 0) {
                                // the first chunk leaves out the buffer's first 44 bytes
                                byte[] tmp = new byte[15956];
                                bgmStream.read(bgmBuf);
                                for (int j = 0; j < 15956; j++) {
                                    tmp[j] = bgmBuf[j + 44];
                                }
                                bgmShort = PcmConverter.toShorts(tmp, 15956, bgmShort);
                            } else {
                                bgmStream.read(bgmBuf);
                                bgmShort = PcmConverter.toShorts(bgmBuf, 16000, bgmShort);
                            }
                            voiceShort = PcmConverter.toShorts(silenceBuf, 16000, voiceShort);
                            outputStream.write(PcmMixer.toBytes(
                                    PcmMixer.mix(bgmShort, volume, voiceShort, mixVolume, voiceShort.length)));
                            totalRead += 16000;
                        }

                        bgmStream.read(bgmBuf);
                        bgmShort = PcmConverter.toShorts(bgmBuf, 16000, bgmShort);
                        // This last lead-in chunk is not mixed with silence; applyFadeIn scales it
                        // directly, ending at 0.2 × volume.
                        applyFadeIn(bgmShort);
                        outputStream.write(PcmMixer.toBytes(bgmShort));
                        totalRead += 16000;
                    }

                    // Segments
                    for (int seg = 0; seg < segmentCount; seg++) {
                        // Reopening the voice file for each segment replays it from the start, so
                        // every segment contains the whole file.
                        voiceStream.close();
                        voiceStream = null;
                        voiceStream = new FileInputStream(sourcePath);
                        int read = voiceStream.read(voiceBuf);

                        while (read > 0) {
                            // A short read, normally the end of the voice file, mixes read/2
                            // samples; for read 6000 that is 3000 samples, and totalRead grows by
                            // 6000.
                            if (read < 16000) {
                                // totalRead is still 0 only when there is no lead-in and this is
                                // the very first chunk, so the 44-byte skip always applies to the
                                // music's first read.
                                if (totalRead == 0) {
                                    bgmStream.read(bgmBuf);
                                    int len = read - 44;
                                    byte[] tmp;
                                    // If fewer than 44 voice bytes were read, the music bytes are
                                    // taken from the start of the chunk without skipping.
                                    if (len < 0) {
                                        tmp = new byte[read];
                                        for (int j = 0; j < read; j++) {
                                            tmp[j] = bgmBuf[j];
                                        }
                                    } else {
                                        tmp = new byte[len];
                                        for (int j = 0; j < len; j++) {
                                            tmp[j] = bgmBuf[j + 44];
                                        }
                                    }
                                    bgmShort = PcmConverter.toShorts(tmp, tmp.length, bgmShort);
                                } else {
                                    byte[] tmp = new byte[read];
                                    bgmStream.read(bgmBuf);
                                    bgmShort = PcmConverter.toShorts(bgmBuf, read, bgmShort);
                                }
                                voiceShort = PcmConverter.toShorts(voiceBuf, read, voiceShort);
                                outputStream.write(PcmMixer.toBytes(
                                        PcmMixer.mix(bgmShort, effectiveVolume, voiceShort, mixVolume, read / 2)));
                                totalRead += read;
                            } else {
                                // For a full chunk, the same first-read rule keeps 15956 music
                                // bytes; later chunks use all 16000.
                                if (totalRead == 0) {
                                    byte[] tmp = new byte[15956];
                                    bgmStream.read(bgmBuf);
                                    for (int j = 0; j < 15956; j++) {
                                        tmp[j] = bgmBuf[j + 44];
                                    }
                                    bgmShort = PcmConverter.toShorts(tmp, 15956, bgmShort);
                                } else {
                                    bgmStream.read(bgmBuf);
                                    bgmShort = PcmConverter.toShorts(bgmBuf, 16000, bgmShort);
                                }
                                voiceShort = PcmConverter.toShorts(voiceBuf, 16000, voiceShort);
                                outputStream.write(PcmMixer.toBytes(
                                        PcmMixer.mix(bgmShort, effectiveVolume, voiceShort, mixVolume, voiceShort.length)));
                                totalRead += 16000;
                            }
                            read = voiceStream.read(voiceBuf);
                        }

                        // Crossfade transition
                        if (seg < segmentCount - 1) {
                            if (crossfadeSeconds > 0) {
                                bgmStream.read(bgmBuf);
                                short[] fadeBgm = PcmConverter.toShorts(bgmBuf, 16000, bgmShort);
                                applyFadeOut(fadeBgm);
                                outputStream.write(PcmMixer.toBytes(fadeBgm));
                                totalRead += 16000;

                                int halfSeconds = crossfadeSeconds * 2 - 2;
                                for (int i = 0; i < halfSeconds; i++) {
                                    bgmStream.read(bgmBuf);
                                    fadeBgm = PcmConverter.toShorts(bgmBuf, 16000, fadeBgm);
                                    voiceShort = PcmConverter.toShorts(silenceBuf, 16000, voiceShort);
                                    outputStream.write(PcmMixer.toBytes(
                                            PcmMixer.mix(fadeBgm, volume, voiceShort, mixVolume, voiceShort.length)));
                                    totalRead += 16000;
                                }

                                bgmStream.read(bgmBuf);
                                bgmShort = PcmConverter.toShorts(bgmBuf, 16000, fadeBgm);
                                applyFadeIn(bgmShort);
                                outputStream.write(PcmMixer.toBytes(bgmShort));
                                totalRead += 16000;
                            }
                        } else {
                            bgmStream.read(bgmBuf);
                            bgmShort = PcmConverter.toShorts(bgmBuf, 16000, bgmShort);
                            applyFadeOut(bgmShort);
                            outputStream.write(PcmMixer.toBytes(bgmShort));
                            totalRead += 16000;
                        }
                    }

                    // Tail
                    if (tailSeconds > 0) {
                        // Together with the chunk written after the last segment, this gives
                        // tailSeconds seconds; the loop stops early once the music stream returns
                        // no bytes.
                        int halfSeconds = tailSeconds * 2 - 1;
                        for (int i = 0; i < halfSeconds; i++) {
                            if (bgmStream.read(bgmBuf) <= 0) {
                                break;
                            }
                            bgmShort = PcmConverter.toShorts(bgmBuf, 16000, bgmShort);
                            voiceShort = PcmConverter.toShorts(silenceBuf, 16000, voiceShort);
                            outputStream.write(PcmMixer.toBytes(
                                    PcmMixer.mix(bgmShort, volume, voiceShort, mixVolume, voiceShort.length)));
                            totalRead += 16000;
                        }
                    } else if (loopUntilEnd) {
                        int read = bgmStream.read(bgmBuf);
                        while (read > 0) {
                            bgmShort = PcmConverter.toShorts(bgmBuf, read, bgmShort);
                            voiceShort = PcmConverter.toShorts(silenceBuf, read, voiceShort);
                            outputStream.write(PcmMixer.toBytes(
                                    PcmMixer.mix(bgmShort, volume, voiceShort, mixVolume, read / 2)));
                            totalRead += read;
                            read = bgmStream.read(bgmBuf);
                        }
                    }
                } else {
                    // When stopped is seen, the partial output is only scheduled for deletion at
                    // JVM exit, and no listener method is called.
                    if (isStopped) {
                        File cleanFile = new File(outputPath);
                        cleanFile.deleteOnExit();
                    } else if (listener != null) {
                        listener.onComplete();
                    }
                    return;
                }
            }
        } catch (FileNotFoundException e) {
            // Both catch blocks print the stack trace and call onError, so a failed mix never
            // reaches onComplete.
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        } finally {
            // Besides closing the three streams, the extended music file, recognised by the
            // .bgmtmp suffix on bgmPath, is marked again for deletion at JVM exit.
            try {
                if (voiceStream != null) {
                    voiceStream.close();
                }
                if (bgmStream != null) {
                    bgmStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
                if (StringUtil.isNotEmpty(bgmPath) && bgmPath.endsWith(".bgmtmp")) {
                    File tmpFile = new File(bgmPath);
                    tmpFile.deleteOnExit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
