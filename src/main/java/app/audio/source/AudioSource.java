/*
 * Abstract PCM source for the player: subclasses supply length, format parameters, reads and
 * close, and may report a position, which defaults to 0.
 */
package app.audio.source;

import java.io.IOException;

import app.player.MediaSource;

public abstract class AudioSource extends MediaSource {
    public int getPosition() {
        return 0;
    }

    public abstract int getLength();

    @Override
    public abstract void close() throws IOException;

    public abstract Params getParams();

    public abstract int read(byte[] buffer) throws IOException;

    public abstract int readRange(byte[] bytes, int off, int len) throws IOException;

    public static class Params {
        /**
         * Each field starts at -1 until a subclass sets it.
         */
        public int sampleRate = -1;
        public int channels = -1;
        public int bitDepth = -1;
    }
}
