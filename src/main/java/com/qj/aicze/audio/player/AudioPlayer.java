/*
 * Keeps at most one MediaPlayer at a time: play releases the current one before preparing a new
 * one synchronously, and the stored volume carries over to later plays.
 */
package com.qj.aicze.audio.player;

import android.media.MediaPlayer;

import java.io.IOException;

/** Plays the dubbing's background music from a file, at the volume set, until stopped. */
public class AudioPlayer {
    private MediaPlayer player;
    private float volume = 1f;

    public void play(String path) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setVolume(volume, volume);
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            // On a bad source or state the new player is released at once, so isPlaying then
            // reports false.
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // stop can throw on a player in the wrong state; ignoring that lets release still
                // run.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
