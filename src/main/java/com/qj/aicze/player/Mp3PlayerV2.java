/*
 * Plays one audio file or URL at a time with android.media.MediaPlayer. play prepares the source
 * off the main thread and starts it once prepared; the PlayListener hears the start, the end
 * (onComplete, then onStop, which stop also sends) and errors.
 */
package com.qj.aicze.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import logging.core.util.Logger;

public class Mp3PlayerV2 {

    public interface PlayListener {
        default void onStart() {
        }

        default void onStop() {
        }

        /** The source has played to its end (onStop follows). */
        default void onComplete() {
        }

        default void onError() {
        }

        default void onPrepared() {
        }
    }

    private MediaPlayer mediaPlayer;
    private PlayListener listener;

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    public void setListener(PlayListener listener) {
        setPlayListener(listener);
    }

    /**
     * Each call stops and releases the previous player before creating a new MediaPlayer, so a
     * source that is still playing first sends onStop. The source may be a file path or a URL,
     * since setDataSource(String) accepts both.
     */
    public void play(String source) {
        stop();
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        // This runs once prepareAsync finishes. onPrepared comes before start and onStart comes
        // after it.
        player.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
            mp.start();
            if (listener != null) {
                listener.onStart();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onComplete();
                listener.onStop();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and no onComplete or onStop follows an error.
        player.setOnErrorListener((mp, what, extra) -> {
            Logger.e("Mp3PlayerV2", "error " + what + " " + extra + " for " + source);
            if (listener != null) {
                listener.onError();
            }
            return true;
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.e("Mp3PlayerV2", e.getMessage());
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * MediaPlayer.isPlaying can throw IllegalStateException when the player is in an error state;
     * that case is read as not playing.
     */
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Only a playing source is stopped, so calling stop on a paused player sends no onStop.
     */
    public void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    /**
     * After release the field is null, so isPlaying, pause and stop do nothing until the next
     * play.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
