/*
 * Callbacks a player makes as playback moves through opening, starting, pausing, resuming,
 * stopping, finishing, buffering and errors.
 */
package app.player;

/**
 * 播放过程回调
 */
public interface PlayerListener {
    void onPlayPrepare();
    void onPlayOpening();
    //播放开始
    void onPlayStarted();
    //播放恢复
    void onPlayResumed();

    //播放暂停
    void onPlayPaused();

    //播放停止
    void onPlayStopped();

    //播放结束
    void onPlayFinished();

    void onBuffering(int progress);

    //所有数据读取结束
    void onStreamDataEnd();

    void onErrorOccured(int what, String message);
}
