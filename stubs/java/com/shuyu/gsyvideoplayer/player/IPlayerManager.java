// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player engine behind the views.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

public interface IPlayerManager {

    /** Engine events, given to the view that plays. */
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        void onBufferingUpdate(int percent);
    }

    /**
     * The library's initVideoPlayer takes a Message and a cache manager in place of these
     * arguments and has no Listener of this kind.
     */
    void initVideoPlayer(Context context, String url, boolean looping, float speed, List<VideoOptionModel> options,
                         Listener listener);

    void showDisplay(Surface surface);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long time);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void setSpeed(float speed);

    void setNeedMute(boolean needMute);

    void setVolume(float left, float right);

    int getVideoWidth();

    int getVideoHeight();
}
