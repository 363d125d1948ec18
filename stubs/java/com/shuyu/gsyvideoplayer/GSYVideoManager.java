// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): the one engine that plays, and the
// view that plays through it; the static calls pause, resume or release whatever plays.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private IPlayerManager player;
    private GSYVideoView listener;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList == null ? new ArrayList<>() : optionModelList;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    /** Starts preparing the url for the view; the view that played before is reset. */
    public void prepare(GSYVideoView view, String url, boolean looping, float speed, IPlayerManager.Listener events) {
        if (listener != null && listener != view) listener.onVideoReset();
        releaseMediaPlayer();
        listener = view;
        player = PlayerFactory.getPlayManager();
        player.initVideoPlayer(view.getContext(), url, looping, speed, optionModelList, events);
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public void releaseMediaPlayer() {
        if (player != null) player.release();
        player = null;
    }

    /** Forgets the view if it is the one that plays, and stops the engine. */
    public void release(GSYVideoView view) {
        if (listener == view) {
            releaseMediaPlayer();
            listener = null;
        }
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static void releaseAllVideos() {
        GSYVideoView view = INSTANCE.listener;
        if (view != null) view.onVideoReset();
        INSTANCE.releaseMediaPlayer();
        INSTANCE.listener = null;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.listener != null) INSTANCE.listener.onVideoResume();
    }

    /** Leaves the window full screen of the player in the context's activity; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoView view = INSTANCE.listener;
        if (view == null || !view.isIfCurrentIsFullscreen()) return false;
        Context c = view.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (c != context) return false;
        view.clearFullscreenLayout();
        return true;
    }
}
