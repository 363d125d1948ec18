// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): told each player state change.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
