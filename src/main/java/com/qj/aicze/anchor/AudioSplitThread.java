/*
 * Builds an output audio file from the raw input file: leading silence, then the input repeated
 * segmentCount times with volume applied and silence between copies, then trailing silence.
 * execute stores the callback and starts the thread. run computes a byte target from the durations
 * and repeats whole passes until that target is reached. It then reports onComplete, or reports
 * onError if a file cannot be opened or written.
 */
package com.qj.aicze.anchor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import audio.pcm.mixer.PcmConverter;
import common.media.audio.process.AudioTask;
import audio.pcm.mixer.core.PcmMixer;

/**
 * Writes the input PCM audio repeatedly to the output file, with volume adjustment
 * and silence before, between and after the repetitions.
 */
public class AudioSplitThread extends AudioTask {
    private Callback callback;
    private String inputPath, outputPath;
    private int segmentCount;
    private float intervalSeconds, startPadding, endPadding;
    private boolean stopped;
    private double totalDurationMs, segmentLengthMs;
    private float volume;

    public AudioSplitThread(String inputPath, int segmentCount, float intervalSeconds, float startPadding, float endPadding, String outputPath, Callback callback, double segmentLengthMs, float volume) {
        this.inputPath = inputPath;
        this.segmentCount = segmentCount;
        this.intervalSeconds = intervalSeconds;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.outputPath = outputPath;
        this.callback = callback;
        this.segmentLengthMs = segmentLengthMs;
        this.volume = volume;
    }

    /**
     * Sums the planned length in ms, with one interval fewer than there are segments. E.g. start 1
     * s, 3 segments of 2000 ms, 0.5 s interval and end 1 s give 1000 + 6000 + 1000 + 1000 = 9000
     * ms.
     */
    private void computeTotalDuration() {
        totalDurationMs = startPadding * 1000.0F
                + segmentLengthMs * segmentCount
                + (segmentCount - 1) * intervalSeconds * 1000.0F
                + endPadding * 1000.0F;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void execute(Callback callback) {
        this.callback = callback;
        this.stopped = false;
        this.start();
    }

    @Override
    public void run() {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {

            // Opening the input before the loop makes a missing input fail at once with
            // FileNotFoundException.
            fis = new FileInputStream(inputPath);
            computeTotalDuration();
            // 32 bytes per ms matches the 16000-byte half-second chunks used below, so 9000 ms
            // gives a 288000-byte target.
            int maxLength = (int) (totalDurationMs * 32);
            File outputFile = new File(outputPath);
            if(outputFile.exists()){
                outputFile.delete();
            }
            // Any earlier output is deleted and the stream is opened without append, so each run
            // starts from an empty file.
            fos = new FileOutputStream(outputPath, false);
            byte[] buffer = new byte[16000];
            byte[] zeroBuffer = new byte[16000];
            short[] shortBuffer = new short[buffer.length / 2];

            // 创建零填充音频数据
            for (int i = 0; i < zeroBuffer.length; i++) {
                zeroBuffer[i] = 0;
            }
            int totalBytesWrite = 0;

            // The target is checked only between passes, so a short pass is repeated in full and
            // the last pass can overshoot the target.
            while (!stopped && totalBytesWrite < maxLength) {
                int passStartBytes = totalBytesWrite;
                if (startPadding > 0) {
                    // each zero buffer holds half a second of audio
                    float silenceChunks = startPadding * 2.0F;
                    // The float bound rounds the chunk count up: 1.2 s gives 2.4, so i takes 0, 1
                    // and 2, and three chunks (1.5 s) are written.
                    for (int i = 0; i < silenceChunks; i++) {
                        fos.write(zeroBuffer);
                        totalBytesWrite = totalBytesWrite + zeroBuffer.length;
                    }
                }
                for (int i = 0; i < segmentCount; i++) {
                    fis.close();
                    // Reopening the input makes each copy start reading again from its first byte.
                    fis = new FileInputStream(inputPath);
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) > 0) {
                        shortBuffer = PcmConverter.toShorts(buffer, bytesRead, shortBuffer);
                        // bytesRead / 2 is the number of two-byte samples actually filled, so a
                        // short final read does not process stale samples left from an earlier
                        // read.
                        byte[] converted = PcmConverter.toBytes(PcmMixer.applyVolume(shortBuffer, volume, bytesRead / 2));
                        fos.write(converted);
                        // 记录已写入的字节数
                        totalBytesWrite = totalBytesWrite + bytesRead;
                    }
                    // Silence goes only between copies, never after the last one.
                    if (i < segmentCount - 1 && intervalSeconds > 0) {
                        float silenceChunks = intervalSeconds * 2.0F;
                        for (int i1 = 0; i1 < silenceChunks; i1++) {
                            fos.write(zeroBuffer);
                            totalBytesWrite = totalBytesWrite + zeroBuffer.length;
                        }
                    }
                }

                if (endPadding > 0) {
                    // Like the start and interval silence, the end silence rounds up to whole
                    // half-second chunks, so 0.3 s still writes one chunk.
                    float silenceChunks = endPadding * 2.0F;
                    for (int i = 0; i < silenceChunks; i++) {
                        fos.write(zeroBuffer);
                        totalBytesWrite = totalBytesWrite + zeroBuffer.length;
                    }
                }
                // If a pass wrote nothing, as with an empty input and no padding, the target could
                // never be reached, so the loop stops instead of spinning.
                if (totalBytesWrite == passStartBytes) {
                    break;
                }
            }

            if (stopped) {
                // 删除未完成的音频文件
                File file = new File(outputPath);
                // deleteOnExit removes the partial file only when the JVM exits, not now, and no
                // callback is called in this case.
                file.deleteOnExit();
            } else if (callback != null) {
                callback.onComplete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError();
            }
        } finally {
            // Both streams are closed whatever the outcome; fis is the last stream reopened for a
            // segment.
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
