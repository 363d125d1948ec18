/*
 * Converts a PCM file into an MP3 file on a background thread and reports the outcome through
 * Callback. Mp3Converter holds at most one EncodeThread; startEncode stops and joins any previous
 * worker before launching the next, while cancel only raises the worker's flag. The worker
 * initialises Mp3Encoder, reads the input in chunks, turns each chunk into a short array with
 * PcmConverter, encodes it and appends the result, then flushes and releases the encoder.
 * Callbacks run on the worker thread, not the caller's.
 */
package app.audio.mp3;

import com.iflytts.codec.Mp3Encoder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.audio.util.PcmConverter;

public class Mp3Converter {
    private EncodeThread worker;

    /**
     * Only sets the flag; the worker sees it at its next check and may still finish the current
     * chunk. Nothing is joined here.
     */
    public void cancel() {
        if (worker != null) {
            worker.cancel();
        }
    }

    public void startEncode(String inputPath, String outputPath, Callback callback) {
        if (worker != null) {
            // The old worker is cancelled and interrupted, and this call waits for it to finish
            // so that it has released the encoder and the output file before the new one starts.
            worker.cancel();
            worker.interrupt();
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }

        // Each run needs a fresh thread because a Thread can be started only once.
        worker = new EncodeThread();
        worker.startEncode(inputPath, outputPath, callback);
    }

    private static class EncodeThread extends Thread {
        /**
         * Sample rate and channel count are passed to the encoder initialiser; BUFFER_SIZE goes
         * there too and does not size the file reads.
         */
        private static final int SAMPLE_RATE = 16000;
        private static final int CHANNELS = 1;
        private static final int BUFFER_SIZE = 4096;

        private String inputPath;
        private String outputPath;
        private Callback callback;
        /**
         * volatile so a flag set from the caller's thread is seen by the loop on the worker
         * thread.
         */
        private volatile boolean cancelled = false;

        private void notifySuccess() {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        private void notifyError() {
            if (callback != null) {
                callback.onError();
            }
        }

        /**
         * Fields are assigned before start, and start happens-before the thread's actions, so run
         * sees these values.
         */
        public void startEncode(String inputPath, String outputPath, Callback callback) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            this.callback = callback;
            start();
        }


        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // The initialiser must return 0 before any file is touched; a cancel during
            // initialisation is reported as an error.
            int ret = Mp3Encoder.SGos00sO0S(CHANNELS, SAMPLE_RATE, BUFFER_SIZE, 2);
            if (cancelled) {
                notifyError();
                return;
            }
            if (ret != 0) {
                notifyError();
                return;
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(inputPath);
                // available() on the file stream serves as the total byte count that bounds the
                // loop; an empty input is an error and no output is created.
                int totalLength = fis.available();
                if (totalLength <= 0) {
                    notifyError();
                    fis.close();
                    return;
                }

                AudioFileUtils.deleteFile(outputPath);

                fos = new FileOutputStream(outputPath);

                int pcmBufSize = Mp3Encoder.getPCMBufferSize();
                int mp3BufSize = Mp3Encoder.getMP3BufferSize();
                // Negative sizes end the run with an error; a cancel at this point closes both
                // files with no callback.
                if (pcmBufSize < 0 || mp3BufSize < 0 || cancelled) {
                    AudioFileUtils.closeInput(fis);
                    AudioFileUtils.closeOutput(fos);
                    if (!cancelled) {
                        notifyError();
                    }
                    return;
                }

                // A short is two bytes, so each read fills exactly pcmBufSize samples: pcmBufSize
                // 1152 reads 2304 bytes per chunk.
                byte[] buffer = new byte[pcmBufSize * 2];
                short[] iBuff = new short[pcmBufSize];
                byte[] mp3buf = new byte[mp3BufSize];

                int encLen = 0;
                int totalRead = 0;

                // Thread.interrupted also clears the interrupt status, so the interrupt sent by
                // startEncode ends the loop.
                while (totalRead < totalLength && !cancelled && !Thread.interrupted()) {
                    int read = AudioFileUtils.readChunk(fis, buffer);
                    totalRead += read;

                    // A final short chunk gets an iBuff of read/2 shorts so the converted array
                    // holds only the samples read: 1000 bytes give 500 shorts.
                    if (read < buffer.length) {
                        iBuff = new short[read / 2];
                    }
                    short[] rBuff = PcmConverter.convert(buffer, read, iBuff);

                    if (cancelled) {
                        break;
                    }

                    // read/2 is the sample count for this chunk; the same array is passed as both
                    // of the first two arguments.
                    encLen = Mp3Encoder.encodeBuffer(rBuff, rBuff, read / 2, mp3buf);
                    // A negative result stops encoding and also skips the flush below.
                    if (encLen < 0 || cancelled) {
                        break;
                    }

                    AudioFileUtils.writeChunk(fos, mp3buf, encLen);

                    if (cancelled) {
                        break;
                    }
                }

                // encodeFlush runs only when no encode step failed, and its length replaces encLen
                // for the final write.
                if (encLen >= 0) {
                    encLen = Mp3Encoder.encodeFlush(mp3buf);
                }

                // A cancel after the loop releases the encoder and returns with no callback; the
                // finally block still closes both files.
                if (cancelled) {
                    Mp3Encoder.unInit();
                    return;
                }

                AudioFileUtils.writeChunk(fos, mp3buf, encLen);
                // onSuccess fires after the final write and before the streams are closed.
                notifySuccess();

                fis.close();
                fos.close();
                Mp3Encoder.unInit();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                notifyError();
            } catch (IOException e) {
                e.printStackTrace();
                notifyError();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Implementations are called on the encoding thread, and a cancelled run may call neither
     * method.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }
}
