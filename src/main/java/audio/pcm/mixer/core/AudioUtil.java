/*
 * Facts about raw PCM audio: its duration from its size, and its loudness.
 */
package audio.pcm.mixer.core;

import java.io.IOException;
import java.io.InputStream;

public class AudioUtil {

    /** Milliseconds of mono PCM of the given size, sample width (bits) and rate. */
    public static double calcDurationMs(long bytes, int bitsPerSample, int sampleRate) {
        return bytes * 1000.0 / (sampleRate * (bitsPerSample / 8.0));
    }

    /** The same duration in whole milliseconds. */
    public static int getPcmDuration(long bytes, int bitsPerSample, int sampleRate) {
        return (int) Math.round(calcDurationMs(bytes, bitsPerSample, sampleRate));
    }

    /** The RMS level of the 16-bit little-endian stream, from 0 (silence) to 1 (full scale). */
    public static float calculateLoudness(InputStream stream) throws IOException {
        byte[] buffer = new byte[8192];
        double sum = 0;
        long count = 0;
        int carry = -1;
        int read;
        while ((read = stream.read(buffer)) > 0) {
            for (int i = 0; i < read; i++) {
                if (carry < 0) {
                    carry = buffer[i] & 0xff;
                } else {
                    double sample = (short) (carry | (buffer[i] << 8)) / 32768.0;
                    sum += sample * sample;
                    count++;
                    carry = -1;
                }
            }
        }
        return count == 0 ? 0f : (float) Math.sqrt(sum / count);
    }
}
