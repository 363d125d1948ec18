/*
 * Plays raw PCM from an AudioSource through a streaming AudioTrack. open() derives the duration
 * from the source's byte length and format, builds the track in setupTrack(), then starts a writer
 * thread (run) that reads the source into a reused buffer and writes it to the track until the
 * data ends or playback is stopped. Track callbacks advance the position and, at the end marker,
 * finish playback, and the writer also posts a delayed handler message that finishes it. The
 * writer watches the shared playThread, audioTrack and state fields, and stopRequested and
 * finishedNotified decide whether finishPlayback reports a finish.
 */
package app.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import app.audio.source.AudioSource;

import java.io.IOException;

/**
 * 音频播放器
 */
public class AudioPlayer extends AbstractPlayer implements Runnable, 
    AudioTrack.OnPlaybackPositionUpdateListener {

    /**
     * Period of the track's position callbacks, and the milliseconds added to position on each; at
     * 16000 Hz this is 160 frames.
     */
    public static final int NOTIFY_INTERVAL_MS = 10;
    private PlayerListener listener;
    private AudioTrack audioTrack;
    /**
     * Length in ms, computed by open() from the source's byte size and format; below 2000
     * setupTrack tries a smaller track buffer.
     */
    private int duration = 0;
    private int bufferSize = 0;
    private byte[] buffer = null;
    private Thread playThread;
    /**
     * Estimated play position in ms: it starts at the source's position on open and grows by
     * NOTIFY_INTERVAL_MS on each periodic notification.
     */
    private int position = 0;
    private AudioSource dataSource;
    private AudioSource.Params format;
    private PlayState state = PlayState.UNINIT;
    private boolean initialized = false;
    /**
     * Set by the stop paths so a later finishPlayback() reports no finish; cleared again by open()
     * and resume().
     */
    private boolean stopRequested = false;
    /**
     * Makes finishPlayback() call onPlayFinished once per open, since both the end marker and the
     * writer's delayed message reach it.
     */
    private boolean finishedNotified = false;
    private int notifyPeriodFrames;

    public void stop() {
        stopAndNotify();
    }

    /**
     * 返回当前播放状态
     */
    @Override
    public PlayState getState() {return state;}

    /**
     * Only a paused player resumes; setting PLAYING again lets the writer thread leave its pause
     * sleep loop.
     */
    @Override
    public boolean resume() {
        stopRequested = false;
        if (state == PlayState.PAUSED) {
            audioTrack.play();
            state = PlayState.PLAYING;
            if (listener != null) {
                listener.onPlayResumed();
            }
            return true;
        }
        return false;
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 播放暂停
     */
    @Override
    public boolean pause() {
        // State becomes PAUSED before the track pauses, so the writer stops after its current
        // chunk and sleeps.
        if (state == PlayState.PLAYING) {
            state = PlayState.PAUSED;
            try {
                audioTrack.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onPlayPaused();
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing playThread and audioTrack ends the writer's loops at their next check; the writer
     * releases the track through its own local reference.
     */
    @Override
    public int stopAndNotify() {
        try {
            stopRequested = true;
            if (playThread != null) {
                playThread.interrupt();
                playThread = null;
            }
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioTrack = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataSource = null;
        }
        state = PlayState.READY;
        if (listener != null) {
            listener.onPlayStopped();
        }
        return 0;
    }

    /**
     * 返回媒体资源总播放时长
     * @return return the duration in milliseconds
     */
    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * The estimated play position in milliseconds.
     */
    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Only the state changes; no track, thread or source is torn down.
     */
    @Override
    public void reset(Context context) {
        state = PlayState.READY;
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that constructed this
     * player; message 0 is the writer's delayed end-of-playback signal.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                finishPlayback();
            }
        }
    };

    /**
     * Same teardown as stopAndNotify(), but it reports onPlayFinished instead of onPlayStopped,
     * even if finishPlayback() has already reported one.
     */
    public int stopAndNotifyFinished() {
        try {
            stopRequested = true;
            if (playThread != null) {
                playThread.interrupt();
                playThread = null;
            }
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audioTrack = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataSource = null;
        }
        state = PlayState.READY;
        if (listener != null) {
            listener.onPlayFinished();
        }
        return 0;
    }

    /**
     * State goes to READY even after a stop, but the callback is then skipped. Removing message 0
     * drops a pending delayed finish once one has been handled.
     */
    private void finishPlayback() {
        state = PlayState.READY;
        if (stopRequested) return;
        if (listener != null && !finishedNotified) {
            finishedNotified = true;
            listener.onPlayFinished();
        }
        handler.removeMessages(0);
    }


    /**
     * A depth of 8 selects 8-bit PCM and any other depth 16-bit. For sources under 2 s the track
     * and read buffer are a quarter of the minimum size, falling back to the full size if the
     * constructor throws IllegalArgumentException.
     */
    private int setupTrack() {
        int channelConfig = format.channels == 1 ? 
                AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        int audioFormat = format.bitDepth == 8 ? 
                AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        bufferSize = AudioTrack.getMinBufferSize(format.sampleRate, channelConfig, audioFormat);
        if (duration < 2000) {
            try {
                buffer = new byte[bufferSize / 4];
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, 
                        channelConfig, audioFormat, bufferSize / 4, 
                        AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                buffer = new byte[bufferSize];
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, 
                        channelConfig, audioFormat, bufferSize, 
                        AudioTrack.MODE_STREAM);
            }
        } else {
            buffer = new byte[bufferSize];
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.sampleRate, 
                    channelConfig, audioFormat, bufferSize, 
                    AudioTrack.MODE_STREAM);
        }
        // At 16000 Hz: 16000 * 10 / 1000 = 160 frames between periodic callbacks.
        notifyPeriodFrames = format.sampleRate * NOTIFY_INTERVAL_MS / 1000;
        audioTrack.setPositionNotificationPeriod(notifyPeriodFrames);
        // Long arithmetic avoids overflow; at 16000 Hz and 2000 ms this is 32000 frames, and
        // reaching it calls onMarkerReached.
        int totalFrames = (int)((long)format.sampleRate * duration / 1000);
        audioTrack.setNotificationMarkerPosition(totalFrames);
        audioTrack.setPlaybackPositionUpdateListener(this);
        notifyProgress();
        return 0;
    }

    private void notifyProgress() {
    }

    @Override
    public void onPositionUpdate(int position, int bufferedProgress) {
        notifyProgress();
    }

    /**
     * A playing or paused player is stopped first, which reports onPlayStopped, then stopRequested
     * is cleared again so the new playback can finish. A null source or null params returns
     * ERROR_UNKNOWN; null params leave state at OPENING.
     */
    @Override
    public int open(MediaSource ms) {
        stopRequested = false;
        if (ms == null) return PlayerBase.ErrorCodes.ERROR_UNKNOWN;
        if (state == PlayState.PLAYING || state == PlayState.PAUSED) {
            stopAndNotify();
            stopRequested = false;
        }
        finishedNotified = false;
        state = PlayState.OPENING;
        if (listener != null) {
            listener.onPlayOpening();
        }
        // The source must be an AudioSource; any other type fails this cast.
        this.dataSource = (AudioSource) ms;
        position = dataSource.getPosition();
        format = dataSource.getParams();
        if (format == null) {
            return PlayerBase.ErrorCodes.ERROR_UNKNOWN;
        }
        long len = dataSource.getLength();
        // Halving the stereo length gives per-channel bytes, so the formula below yields the same
        // time for mono and stereo.
        if (format.channels == 2) {
            len /= 2;
        }
        // Example: 16 kHz 16-bit mono with 64000 bytes gives 64000*1000*8/(16000*16) = 2000 ms.
        duration = (int)(len * 1000 * 8 / (format.sampleRate * format.bitDepth));
        setupTrack();
        state = PlayState.PLAYING;
        if (listener != null) {
            listener.onPlayStarted();
        }
        // One new thread per open; an earlier writer sees playThread no longer equal to itself and
        // exits.
        playThread = new Thread(this);
        playThread.start();
        return PlayerBase.ErrorCodes.RESULT_OK;
    }

    @Override
    public void onMarkerReached(AudioTrack t) {
        state = PlayState.READY;
        finishPlayback();
    }

    @Override
    public void onPeriodicNotification(AudioTrack t) {
        position += NOTIFY_INTERVAL_MS;
    }

    @Override
    public void run() {
        // The track reference is local so the release at the end applies to this writer's track
        // after the field is cleared or replaced.
        AudioTrack aTrack = audioTrack;
        // The source, buffer and frame size are copied too, so a later open() cannot hand them to
        // this thread.
        AudioSource dataSource = this.dataSource;
        byte[] buffer = this.buffer;
        // Bytes per frame: 1 for 8-bit mono, 4 for 16-bit stereo; used to turn written bytes into
        // frames.
        int frameSize = (format.channels == 1 ? 1 : 2) * (format.bitDepth == 8 ? 1 : 2);
        try {
            int totalSize = dataSource.getLength();
            // The first chunk is written before play() so the track starts with data queued.
            int bytes = dataSource.read(buffer);
            int length = 0;
            length += bytes;
            aTrack.write(buffer, 0, bytes);
            aTrack.play();
            
            // Ends when the source returns no bytes, the total is exceeded, stop clears the
            // fields, open replaces this writer, or the thread is interrupted.
            while (length <= totalSize && playThread == Thread.currentThread() 
                    && audioTrack != null && !Thread.interrupted()) {
                bytes = dataSource.read(buffer);
                if (bytes <= 0) break;
                length += bytes;
                synchronized (this) {
                    if (aTrack == null) return;
                    aTrack.write(buffer, 0, bytes);
                }
                // Polls every 100 ms until resume() or a stop changes the state.
                while (state == PlayState.PAUSED) {
                    Thread.sleep(100);
                }
            }
            // Waits until the written audio has played, so the track is not released while it
            // still holds buffered audio and the end marker can be reached. A head that stands
            // still while not paused, as when the audio never filled the track, ends the wait.
            int played = -1;
            // Example: 64000 bytes written with frameSize 2 waits until the head reaches 32000
            // frames.
            while (playThread == Thread.currentThread()
                    && aTrack.getPlaybackHeadPosition() < length / frameSize) {
                int head = aTrack.getPlaybackHeadPosition();
                if (head == played && state != PlayState.PAUSED) break;
                played = head;
                Thread.sleep(100);
            }
            // Posts a finish 200 ms after the written audio has played. It is skipped if the loop
            // exits by exception or this writer has been stopped or replaced.
            if (playThread == Thread.currentThread()) {
                // Handled as message 0, which calls finishPlayback().
                handler.sendEmptyMessageDelayed(0, 200);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // An interrupt from a stop during any sleep arrives here as InterruptedException.
            e.printStackTrace();
        }
        if (aTrack != null) {
            aTrack.release();
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PlayState.PLAYING;
    }

    @Override
    public boolean supportsSourceType(SourceType type) {
        // Only raw PCM sources are accepted.
        return type == SourceType.TypePCM;
    }

    @Override
    public int getBufferProgress(int totalLength) {
        return 0;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
