/*
 * Serves PCM from either a file path or a byte array through one InputStream. openFile and
 * openBytes close the current stream and open the new one at once; otherwise open runs lazily on
 * the first read and rebuilds the stream from whichever source is recorded. skipBytes applies only
 * to file sources. close marks the source unopened and sets length to -1, so a later read reopens
 * it from the start. Format values go into Params through setters.
 */
package app.audio.source;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.player.MediaSource;
import app.player.SourceType;

public class StreamAudioSource extends AudioSource {
    private Params params = new Params();

    private InputStream stream;
    /**
     * Set by openFile and cleared by openBytes; isLive returns it.
     */
    private boolean fromFile;
    private int length = 0;
    private boolean opened = false;
    private byte[] data = null;
    private String filePath = null;
    private String sourceId = null;
    private int skipBytes = 0;

    public StreamAudioSource(int skipBytes) {
        this.skipBytes = skipBytes;
    }

    /**
     * Synchronized like the block in close so opening and closing do not interleave; the opened
     * flag makes repeat calls do nothing until close clears it.
     */
    private synchronized void open() throws FileNotFoundException {
        if (opened) {
            return;
        }

        opened = true;
        if (filePath != null) {
            File file = new File(filePath);
            length = (int) file.length();
            stream = new FileInputStream(file);

            try {
                // A failed skip is printed and reading continues from wherever the stream stands.
                stream.skip(skipBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (data != null) {
            length = data.length;
            stream = new ByteArrayInputStream(data);
        }
    }

    /**
     * Takes effect at the next file open, not on a stream that is already open.
     */
    public void setSkipBytes(int skipBytes) {
        this.skipBytes = skipBytes;
    }

    @Override
    protected boolean checkSameSource(MediaSource other) {
        StreamAudioSource otherSource = (StreamAudioSource) other;
        // Sources match only when this one has a non-null id equal to the other's; the cast throws
        // if other is a different class.
        return this.sourceId != null && this.sourceId.equals(otherSource.getSourceId());
    }

    @Override
    public boolean isLive() {
        return fromFile;
    }

    @Override
    public SourceKind getKind() {
        return SourceKind.Type_PCM;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public void close() throws IOException {
        synchronized (this) {
            opened = false;
            if (stream != null) {
                stream.close();
            }
        }
        // -1 marks a closed source until the next open sets the length again.
        length = -1;
    }

    @Override
    public Params getParams() {
        return params;
    }

    /**
     * Closing first releases any previous stream; close errors are printed and ignored.
     */
    public void openFile(String filePath) {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fromFile = true;
        try {
            data = null;
            this.filePath = filePath;
            opened = true;
            File file = new File(filePath);
            // length is the full file size, including the skipped prefix.
            length = (int) file.length();
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // For a missing file the method prints the error and returns before skipping.
            return;
        }

        try {
            stream.skip(skipBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike readRange, this swallows IOException and returns -1, the same value as end of stream.
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            open();
            return stream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public void setBitDepth(int bitDepth) {
        params.bitDepth = bitDepth;
    }

    @Override
    public int readRange(byte[] buffer, int offset, int count) throws IOException {
        open();
        return stream.read(buffer, offset, count);
    }

    public void setChannels(int channels) {
        params.channels = channels;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    @Override
    public SourceType getType() {
        return SourceType.TypePCM;
    }

    public void setSampleRate(int sampleRate) {
        params.sampleRate = sampleRate;
    }

    /**
     * No skip is applied to byte arrays; length is the array size.
     */
    public void openBytes(byte[] bytes) {
        try {
            close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fromFile = false;

        data = bytes;
        filePath = null;
        opened = true;
        stream = new ByteArrayInputStream(bytes);
        length = bytes.length;
    }
}
