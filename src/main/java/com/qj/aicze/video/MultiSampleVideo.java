/*
 * The cover player used where several players share one screen (the before/after previews);
 * each is told apart by its play tag and position (getKey).
 */
package com.qj.aicze.video;

import android.content.Context;
import android.util.AttributeSet;

public class MultiSampleVideo extends SampleCoverVideo {

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
