/*
 * The video sessions of a screen's players: leaving a player's full screen on back, pausing and
 * releasing whatever plays.
 */
package com.qj.aicze.manager;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class SessionManager {

    /** True when back was taken to leave the full screen of the player with this key. */
    public static boolean backFromFullscreen(Activity activity, String playingKey) {
        if (playingKey == null || "null".equals(playingKey)) {
            return false;
        }
        return GSYVideoManager.backFromWindowFull(activity);
    }

    public static void pauseAll() {
        GSYVideoManager.onPause();
    }

    public static void releaseAll() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
