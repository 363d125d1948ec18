/*
 * Mixes and scales 16-bit PCM samples, clipping to the sample range.
 */
package audio.pcm.mixer.core;

import audio.pcm.mixer.PcmConverter;

public class PcmMixer {

    /** The first count samples of a and b, each scaled by its volume, added. */
    public static short[] mix(short[] a, float volumeA, short[] b, float volumeB, int count) {
        int n = Math.min(count, Math.min(a.length, b.length));
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            out[i] = clip(a[i] * volumeA + b[i] * volumeB);
        }
        return out;
    }

    /** The first count samples scaled by the volume. */
    public static short[] applyVolume(short[] samples, float volume, int count) {
        int n = Math.min(count, samples.length);
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            out[i] = clip(samples[i] * volume);
        }
        return out;
    }

    public static byte[] toBytes(short[] samples) {
        return PcmConverter.toBytes(samples);
    }

    private static short clip(float value) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
    }
}
