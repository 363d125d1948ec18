// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): playback progress while playing.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
