// Stand-in for the codec module com.iflytts.codec: resamples WAV input to raw 16-bit mono PCM at the given
// rate (through the machine's `ffmpeg`); the stereo form mixes a left and a right mono WAV.
package com.iflytts.codec;

public final class AudioResample {

    private AudioResample() {
    }

    /** 0 on success. */
    public static int resampleMono(String inputWav, int sampleRate, String outputPcm) {
        return FFmpegRunner.run("-ignore_length", "1", "-i", inputWav, "-ac", "1", "-ar", String.valueOf(sampleRate),
                "-f", "s16le", outputPcm);
    }

    /** 0 on success. */
    public static int resampleStereo(String leftWav, String rightWav, int sampleRate, String outputPcm) {
        return FFmpegRunner.run("-ignore_length", "1", "-i", leftWav, "-ignore_length", "1", "-i", rightWav,
                "-filter_complex", "[0:a][1:a]amix=inputs=2:normalize=0,volume=0.5", "-ac", "1",
                "-ar", String.valueOf(sampleRate), "-f", "s16le", outputPcm);
    }
}
