// Stand-in for the codec module com.iflytts.codec: an audio file's format.
package com.iflytts.codec;

public class AudioInfo {
    private final int sampleRate;
    private final int channels;
    private final long durationMs;
    private final String codec;

    public AudioInfo(int sampleRate, int channels, long durationMs, String codec) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.durationMs = durationMs;
        this.codec = codec;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public long getDuration() {
        return durationMs;
    }

    public String getCodec() {
        return codec;
    }
}
