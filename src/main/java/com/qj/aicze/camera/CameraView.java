/*
 * Keeps one open camera and at most one recorder. The preview starts once the camera is open and
 * the surface exists, whichever happens second, and surfaceReady records which came first.
 * Recording borrows the unlocked camera, and releaseRecorder locks it again after a stop or a
 * failed start. The expected order is openCamera, setSavePath, startRecord, stopRecord, then
 * releaseCamera.
 */
package com.qj.aicze.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import logging.core.util.Logger;

/**
 * The teleprompter's camera picture, which also records it: openCamera shows the back camera for
 * id 0 and the front camera for any other id (when the device has one), startRecord films it with
 * sound into the save path until stopRecord. setPreviewSize sets the size the view takes.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private MediaRecorder recorder;
    private int cameraId;
    private String savePath;
    private int previewWidth;
    private int previewHeight;
    private boolean surfaceReady;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void openCamera(int id) {
        // For example, id 2 picks camera 1 on a two-camera device but camera 0 on a one-camera
        // device.
        cameraId = id == 0 || Camera.getNumberOfCameras() < 2 ? 0 : 1;
        try {
            camera = Camera.open(cameraId);
            // If the surface does not exist yet, surfaceCreated starts the preview later.
            if (surfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Logger.error("camera " + cameraId + " can't open: " + e.getMessage());
            // With camera null, startRecord does nothing and releaseCamera skips.
            camera = null;
        }
    }

    public int getCameraId() {
        return cameraId;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        requestLayout();
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void startRecord() {
        if (camera == null) {
            return;
        }
        try {
            // MediaRecorder can only use the camera while it is unlocked; releaseRecorder locks it
            // back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The quality profile is looked up for the chosen camera, because front and back
            // cameras have different profiles.
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(savePath);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.error("recording can't start: " + e.getMessage());
            // Any failed step frees the half-set recorder and returns the camera, so the preview
            // can continue.
            releaseRecorder();
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws when no data was recorded; the recorder is still released
                // afterwards.
                recorder.stop();
            } catch (RuntimeException e) {
                Logger.error("recording stopped without data: " + e.getMessage());
            }
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Logger.error("preview can't start: " + e.getMessage());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive; otherwise the layout's own measurement is used.
        if (previewWidth > 0 && previewHeight > 0) {
            setMeasuredDimension(previewWidth, previewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A camera opened after this point waits for the next surfaceCreated before it previews.
        surfaceReady = false;
    }
}
