/*
 * Plays raw PCM from a file on disk. The constructor checks that the file exists and records its
 * size and format; seek turns a millisecond position into a byte offset, and the first read or
 * readRange opens the file and skips that offset. closeFile drops the handle so the next read
 * reopens at the current offset.
 */
package app.audio.source;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.player.MediaSource;
import app.player.SourceType;

public class FileAudioSource extends AudioSource {
    private int position;
    private Params params = new Params();

    private long length = 0;
    private String path;
    private int channels;
    private int skipBytes;
    private RandomAccessFile file;

    public FileAudioSource(String path, int sampleRate, int channels, int bitDepth) {
        this.path = path;
        this.length = 0;

        // A null path or missing file throws IllegalArgumentException whose message includes the
        // path.
        if (this.path == null) {
            throw new IllegalArgumentException("文件：" + this.path + "不存在");
        }

        File file = new File(this.path);
        if (!file.exists()) {
            throw new IllegalArgumentException("文件：" + this.path + "不存在");
        }

        // length is the whole file size in bytes, fixed at construction; getLength truncates it to
        // int.
        this.length += file.length();
        this.params.sampleRate = sampleRate;
        this.params.channels = channels;
        this.params.bitDepth = bitDepth;
    }

    @Override
    protected boolean checkSameSource(MediaSource other) {
        // The cast throws ClassCastException if other is not a FileAudioSource; sources match on
        // the path string as given.
        FileAudioSource otherSource = (FileAudioSource) other;
        return path.equals(otherSource.path);
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public SourceKind getKind() {
        return SourceKind.Type_MultiPCM;
    }

    @Override
    public int getLength() {
        return (int) length;
    }

    @Override
    public void close() throws IOException {
        closeFile();
    }

    @Override
    public Params getParams() {
        return params;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (file == null) {
            // The file opens lazily, so a seek made before the first read sets where reading
            // starts.
            int skip = skipBytes;
            file = new RandomAccessFile(path, "r");
            file.skipBytes(skip);
        }
        return file.read(buffer);
    }

    // position is in milliseconds; converted to a byte offset in the PCM data
    public void seek(int position) {
        this.position = position;
        // Bytes per second times milliseconds over 1000: 1000 ms at 16000 Hz, mono, 16 bits gives
        // 1000 * 256000 / 8000 = 32000 bytes. The long product keeps long positions from
        // overflowing int. Once the file is open, seek has no effect until closeFile is called.
        this.skipBytes = (int) ((long) position *
                (this.params.bitDepth * this.params.sampleRate * this.params.channels) / 8000);
    }

    @Override
    public int readRange(byte[] buffer, int offset, int count) throws IOException {
        // Shares the lazy open with read, so either call may come first.
        if (file == null) {
            int skip = this.skipBytes;
            file = new RandomAccessFile(this.path, "r");
            file.skipBytes(skip);
        }
        return file.read(buffer, offset, count);
    }

    public void closeFile() throws IOException {
        if (file != null) {
            // Nulling the handle lets a later read reopen the file and apply the latest skipBytes.
            file.close();
            file = null;
        }
    }

    @Override
    public SourceType getType() {
        return SourceType.TypePCM;
    }

    @Override
    public boolean isLive() {
        return true;
    }

    @Override
    public boolean isCached() {
        return false;
    }
}
