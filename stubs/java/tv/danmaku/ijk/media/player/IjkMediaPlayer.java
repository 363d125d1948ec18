// Stand-in for the library ijkplayer (tv.danmaku.ijk): only the option categories that callers name; the
// options themselves are ignored, playback runs on android.media.MediaPlayer (see GSYVideoPlayer's stand-in).
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private IjkMediaPlayer() {
    }
}
