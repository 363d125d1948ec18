/*
 * Converts 16-bit little-endian PCM between bytes and samples.
 */
package audio.pcm.mixer;

public class PcmConverter {

    /**
     * The samples in the first length bytes of data. The given array is reused when it has
     * exactly the right size, otherwise a new one is made.
     */
    public static short[] toShorts(byte[] data, int length, short[] reuse) {
        int count = length / 2;
        short[] out = reuse != null && reuse.length == count ? reuse : new short[count];
        for (int i = 0; i < count; i++) {
            out[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return out;
    }

    public static byte[] toBytes(short[] samples) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            out[2 * i] = (byte) samples[i];
            out[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return out;
    }
}
