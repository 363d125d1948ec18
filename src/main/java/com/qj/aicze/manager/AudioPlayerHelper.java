/*
 * A single static MediaPlayer is shared by play, stop and release, and play releases whichever
 * player came before, so starting a new file cuts off the old one. getDuration builds its own
 * short-lived player and never touches the shared one.
 */
package com.qj.aicze.manager;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one audio file at a time over MediaPlayer (preparing it in the background and telling
 * the caller when it is ready and when it ends), and reads a file's duration in milliseconds.
 */
public class AudioPlayerHelper {
    private static MediaPlayer player;

    public static long getFileDuration(String path) {
        return getDuration(path);
    }

    /**
     * prepare runs synchronously and blocks the calling thread. Any failure, such as a missing or
     * unreadable source, gives 0, and finally releases the temporary player on every path.
     */
    public static long getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * listener may implement either listener interface, both, or neither; instanceof decides which
     * callbacks get wired.
     */
    public static void play(String uri, Context context, Object listener) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(uri);
            if (listener instanceof MediaPlayer.OnCompletionListener) {
                player.setOnCompletionListener((MediaPlayer.OnCompletionListener) listener);
            }
            MediaPlayer.OnPreparedListener prepared = listener instanceof MediaPlayer.OnPreparedListener
                    ? (MediaPlayer.OnPreparedListener) listener : null;
            // The player starts itself once prepared, before the caller's prepared listener runs.
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (prepared != null) prepared.onPrepared(mp);
            });
            player.prepareAsync();
        } catch (Exception e) {
            // The reference is kept before release nulls the field, so a setup failure reaches the
            // caller as a completion of that player.
            MediaPlayer failed = player;
            release();
            if (listener instanceof MediaPlayer.OnCompletionListener) {
                ((MediaPlayer.OnCompletionListener) listener).onCompletion(failed);
            }
        }
    }

    /**
     * This only halts playback; the player stays allocated until release or the next play.
     */
    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
