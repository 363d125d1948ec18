/*
 * A cover player with a see-through background, laid over a backdrop picture so that the
 * picture shows around the video.
 */
package com.qj.aicze.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class TransparentSampleCoverVideo extends SampleCoverVideo {

    public TransparentSampleCoverVideo(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public TransparentSampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
