/*
 * The camera recorder of PictureCameraNewActivity, over CameraX: binds a preview on the given
 * PreviewView and a video capture to the lifecycle owner, records to a file with sound, and tells
 * the RecordListener when a recording starts, ends (with its file) or fails.
 */
package com.qj.aicze.creativeVideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

/**
 * Calls are expected in this order: construct, setRecordListener, startPreview, then
 * startRecording and stopRecording. Until the asynchronous bind inside startPreview has finished,
 * startRecording reports "camera not ready".
 */
public class CameraRecordHelper {

    /**
     * Recording events reach these methods on the main thread. Errors from a bind or from
     * startRecording come on the thread that ran the failing step.
     */
    public interface RecordListener {
        void onRecordStart();

        void onRecordStop(File file);

        void onRecordError(String error);
    }

    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final PreviewView previewView;
    /**
     * When null, errors and recording events are dropped.
     */
    private RecordListener recordListener;
    /**
     * Filled in asynchronously by startPreview. switchCamera rebinds only once it is set.
     */
    private ProcessCameraProvider cameraProvider;
    /**
     * Replaced with a new instance on every bind.
     */
    private VideoCapture<Recorder> videoCapture;
    /**
     * Set when a recording starts and cleared when its Finalize event arrives through the
     * listener.
     */
    private Recording recording;
    /**
     * The first bind uses the front camera.
     */
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;

    public CameraRecordHelper(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void startPreview() {
        try {
            // getInstance returns a future. The listener runs once it completes, on the main
            // executor.
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
            future.addListener(() -> {
                try {
                    cameraProvider = future.get();
                    bindCamera();
                } catch (Exception e) {
                    // A failed future or a failed bind both end in onRecordError.
                    onError(e);
                }
            }, ContextCompat.getMainExecutor(context));
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * Builds a new preview and a new video capture each time. It unbinds every use case from this
     * provider before binding both to the lifecycle owner, so the camera opens and closes with
     * that owner.
     */
    private void bindCamera() {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        videoCapture = VideoCapture.withOutput(new Recorder.Builder().build());
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, videoCapture);
    }

    /**
     * Swaps between the two default selectors, compared by reference. Before the provider exists,
     * only the selector changes, and the first bind then uses it.
     */
    public void switchCamera() {
        cameraSelector = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
                ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
        if (cameraProvider != null) {
            try {
                bindCamera();
            } catch (Exception e) {
                onError(e);
            }
        }
    }

    // The screen asks for the microphone before the preview starts.
    @SuppressLint("MissingPermission")
    public void startRecording(File file) {
        // videoCapture stays null until the first bind has run.
        if (videoCapture == null) {
            onError(new IllegalStateException("camera not ready"));
            return;
        }
        // withAudioEnabled records sound as well, which needs the microphone permission. Events
        // come on the main executor.
        recording = videoCapture.getOutput()
                .prepareRecording(context, new FileOutputOptions.Builder(file).build())
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(context), event -> {
                    // Without a listener, every event is ignored, Finalize included.
                    if (recordListener == null) {
                        return;
                    }
                    if (event instanceof VideoRecordEvent.Start) {
                        recordListener.onRecordStart();
                    } else if (event instanceof VideoRecordEvent.Finalize) {
                        VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) event;
                        // Cleared before the listener runs, so a later stopRecording does nothing.
                        recording = null;
                        if (finalize.hasError()) {
                            // The error text is the cause's string, or "null" when there is no
                            // cause.
                            recordListener.onRecordError(String.valueOf(finalize.getCause()));
                        } else {
                            recordListener.onRecordStop(file);
                        }
                    }
                });
    }

    /**
     * Stopping is asynchronous. The file arrives later through the Finalize event, as
     * onRecordStop.
     */
    public void stopRecording() {
        if (recording != null) {
            recording.stop();
        }
    }

    /**
     * getMessage() can be null, and it is passed on unchanged.
     */
    private void onError(Exception e) {
        if (recordListener != null) {
            recordListener.onRecordError(e.getMessage());
        }
    }
}
