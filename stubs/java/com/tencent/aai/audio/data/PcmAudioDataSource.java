// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): where the recognised audio comes from
// (16 kHz mono 16-bit samples).
package com.tencent.aai.audio.data;

public interface PcmAudioDataSource {
    void start();

    /** Fills the buffer; the number of samples read, or -1 at the end. */
    int read(short[] audioPcmData, int length);

    void stop();
}
