// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): callers only hold a field of this type;
// rotation follows the activity's own orientation settings.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoView videoView;

    public OrientationUtils(Activity activity, GSYVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }
}
