/*
 * Declares what every player offers: opening a MediaSource, play control, state and progress
 * queries, and listener registration. AudioPlayer implements it for PCM.
 */
package app.player;

import android.content.Context;

/**
 * 播放器基类
 */
public abstract class PlayerBase {
    /**
     * Zero means success and each failure is negative.
     */
    public static interface ErrorCodes {
        int RESULT_OK = 0;
        int ERROR_UNKNOWN = -1;
        int ERROR_NOT_READY = -2;
        int ERROR_IO = -3;
        int ERROR_UNSUPPORTED = -4;
        int ERROR_TIMEOUT = -5;
    }

    public abstract int open(MediaSource source);

    public abstract void stop();

    public abstract PlayState getState();

    public abstract boolean resume();

    public abstract void setListener(PlayerListener listener);

    public abstract boolean pause();

    public abstract int stopAndNotify();

    public abstract int getDuration();

    public abstract void reset(Context context);

    public abstract int getPosition();

    public abstract boolean isPlaying();
    public abstract boolean supportsSourceType(SourceType type);

    public abstract boolean isSeekable();
    public abstract int getBufferProgress(int totalLength);

    /**
     * No-op default that subclasses may override.
     */
    public void onPositionUpdate(int position, int bufferedProgress) {}
}
