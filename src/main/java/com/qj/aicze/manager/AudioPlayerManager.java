package com.qj.aicze.manager;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import logging.core.util.Logger;

/**
 * Plays one audio file (a path or a URL) at a time for the dubbing screens' previews, over
 * MediaPlayer: the caller starts it when prepared and hears of its end. Volume (0-100) and speed
 * (the TTS scale, 50 = normal) apply to the one playing; getDuration reads a file's length in ms.
 */
public class AudioPlayerManager {
    private static MediaPlayer player;

    public static void play(String path, MediaPlayer.OnPreparedListener onPrepared,
                            MediaPlayer.OnCompletionListener onCompletion) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(onPrepared);
            player.setOnCompletionListener(onCompletion);
            player.prepareAsync();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            release();
        }
    }

    public static void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            release();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void setVolume(int volume) {
        if (player != null) {
            float v = Math.max(0, Math.min(100, volume)) / 100f;
            player.setVolume(v, v);
        }
    }

    public static void setSpeed(int speed) {
        if (player != null && speed > 0) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed / 50f));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }

    public static Long getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return (long) mediaPlayer.getDuration();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return 0L;
        } finally {
            mediaPlayer.release();
        }
    }
}
