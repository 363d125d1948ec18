/*
 * The app's video player view: a standard player with a cover picture (loadCoverImage) shown
 * until playback starts, a play/pause toggle, and a SampleControl that hears when a clip has
 * played to its end.
 */
package com.qj.aicze.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public interface SampleControl {
        void onVideoExit();
    }

    /**
     * Created on the first loadCoverImage call and kept, so later calls reuse the same thumb view
     * and only load a new picture into it.
     */
    private ImageView coverImage;
    private SampleControl sampleControl;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url, int placeholderRes) {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        // The same placeholder is shown while loading and after a failed load. The application
        // context keeps the load from being tied to one screen.
        Glide.with(getContext().getApplicationContext()).load(url).placeholder(placeholderRes)
                .error(placeholderRes).into(coverImage);
    }

    /**
     * Passing null removes the listener, so clip completion then reaches no one.
     */
    public void setmSampleControl(SampleControl sampleControl) {
        this.sampleControl = sampleControl;
    }

    /**
     * Playing pauses and paused resumes; every other state starts playback afresh through
     * startPlayLogic.
     */
    public void togglePlay() {
        int state = getCurrentState();
        if (state == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (state == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    @Override
    public void onCompletion() {
        // The player finishes its own completion handling before the listener runs.
        super.onCompletion();
        if (sampleControl != null) {
            sampleControl.onVideoExit();
        }
    }
}
