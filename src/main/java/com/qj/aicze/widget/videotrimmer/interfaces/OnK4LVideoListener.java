/*
 * Told when the video shown in a K4LVideoTrimmer is ready to play.
 */
package com.qj.aicze.widget.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
