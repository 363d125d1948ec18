/*
 * Extends the view-binding base so the back-click hook also stops the FfmpegTask that subclasses
 * store in ffmpegTask.
 */
package com.qj.aicze.aiui.activity;

import androidx.viewbinding.ViewBinding;

import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.ffmpeg.FfmpegTask;
import com.qj.aicze.listener.ActivityCallback;
import com.qj.aicze.listener.LoadingCallback;
import com.qj.aicze.listener.LoadingView;

import logging.core.util.Logger;

public abstract class BaseVBFfmpegActivity<VB extends ViewBinding> extends BaseVBActivity<VB> implements LoadingView, ActivityCallback, LoadingCallback, LoadingDialogHelper.LoadingActionListener {


    protected FfmpegTask ffmpegTask;

    @Override
    public void onBackClick() {
        super.onBackClick();
        Logger.logInfo("onBackClick");
        if (ffmpegTask != null) {
            try {
                // Failures while stopping are only logged, so back handling never throws.
                ffmpegTask.stopTask();
            } catch (Exception e) {
                Logger.logInfo(e);
            }
        }
    }
}
