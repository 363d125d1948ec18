/*
 * Records a portrait video, front camera by default, and after the user confirms, uploads it and
 * opens PicCropSzrActivity with the file and the returned URL. onCreate wires the buttons and a
 * CameraView listener. The record button starts or stops a take, while the camera callbacks set
 * the recording and recordDone flags and start or cancel a one-second Handler timer that onPause
 * and onResume also control. Confirm proceeds only after the camera has reported a finished video;
 * uploadVideo then checks the file, shows the loading dialog and moves to the next screen on
 * success. Cancel deletes the take and brings the record button back.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.VideoCodec;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialogHelper;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PictureCameraOldActivity extends AppCompatActivity {
    private static final String TAG = "PictureCameraNewActivity";
    private static final int PERMISSION_REQUEST_CODE = 10;
    /**
     * checkPermissions treats the screen as permitted only when every entry in this array is
     * granted.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private RelativeLayout rootLayout;
    private CameraView cameraView;

    private ImageView recordButton;

    private ImageView backButton;
    private ImageView flipButton;

    private TextView timeText;
    private RelativeLayout timeLayout;

    private RelativeLayout tipsLayout;
    private TextView cancelButton, confirmButton;

    /**
     * Replaced with a new timestamped file each time a take starts; cancel, upload and the camera
     * callbacks all read it.
     */
    private File videoFile = null;
    /**
     * Written both by the record button and by the camera callbacks; timerRunnable keeps
     * rescheduling itself only while this is true.
     */
    private boolean recording = false;
    private boolean isPaused = false;
    private Handler handler = new Handler();
    /**
     * Whole seconds counted by timerRunnable; the stop branch of the record button refuses to stop
     * while this is below 5.
     */
    private int recordSeconds = 0;

    private View lineView;
    private boolean processing = false; // 是否正在处理视频
    private boolean lockRecording = false;
    /**
     * Turns true only in onVideoTaken and false again when the camera's start callback fires, so
     * confirm stays blocked until the current take's file is written.
     */
    private boolean recordDone = false; // 是否完成录制，录制完成才可以使用

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_picture_camera_new);

        rootLayout = findViewById(R.id.ll_root);
        // 初始化UI控件
        recordButton = findViewById(R.id.iv_record_video);
        backButton = findViewById(R.id.iv_back);
        flipButton = findViewById(R.id.iv_flip);
        timeLayout = findViewById(R.id.rl_time);
        timeText = findViewById(R.id.tv_time);
        lineView = findViewById(R.id.v_line);
        tipsLayout = findViewById(R.id.rl_tips);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);

        // Switching facing is refused while recording; otherwise each tap toggles the view between
        // BACK and FRONT.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    Toast.makeText(PictureCameraOldActivity.this, "录制过程中无法切换摄像头", Toast.LENGTH_SHORT).show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }

                boolean wasRecording = recording;
                boolean wasPaused = isPaused;

                if (wasRecording&&!wasPaused) {
                    // 暂停计时
                    handler.removeCallbacks(timerRunnable);
                }
                // 切换摄像头前后置
                cameraView.setFacing(cameraView.getFacing() == Facing.BACK ?
                        Facing.FRONT : Facing.BACK);

                // 恢复计时
                if (wasRecording&&!wasPaused) {
                    handler.postDelayed(timerRunnable, 1000);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (processing||!recordDone) {
                    // 如果视频正在处理中，提示用户等待
                    Toast.makeText(PictureCameraOldActivity.this, "视频正在处理中，请稍候...", Toast.LENGTH_SHORT).show();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                uploadVideo();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // onConfirmClick applies the same processing/recordDone gate before calling uploadVideo,
        // and tracks the tap in both outcomes.
        confirmButton.setOnClickListener(this::onConfirmClick);

        // videoFile must already be set here; the cancel button only becomes visible from the stop
        // branch, which runs after a take has started and assigned it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.deleteDir(videoFile.getPath());
                // 显示底部录制按钮
                recordButton.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                timeText.setText("00:00");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });


        // 沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .keyboardMode(16)
                .init();
        // 初始化相机
        cameraView = findViewById(R.id.camera);
        // The CameraView is shown in place of the camera_preview view, which is hidden. onPause
        // and onResume also close and reopen the camera explicitly.
        cameraView.setVisibility(View.VISIBLE);
        findViewById(R.id.camera_preview).setVisibility(View.GONE);
        cameraView.setLifecycleOwner(this);
        cameraView.setMode(Mode.VIDEO);
        cameraView.setUseDeviceOrientation(false);
        cameraView.setVideoCodec(VideoCodec.H_264);

        cameraView.setFacing(Facing.FRONT);
        // 设置选取视频分辨率最合适大小
        cameraView.setVideoSize(new SizeSelector() {
            @Override
            @NonNull
            public List<Size> select(@NonNull List<Size> sizes) {
                // 只保留竖向尺寸
                List<Size> vertical = new ArrayList<>();
                for (Size size : sizes) {
                    if (size.getHeight() > size.getWidth()) {
                        vertical.add(size);
                    }
                }

                // 没有竖向尺寸时取第一个
                if (vertical.isEmpty()) {
                    // With no matching size this returns the first input size, or an empty list
                    // when the input itself is empty, since subList(0, 0) is empty.
                    return sizes.subList(0, Math.min(1, sizes.size()));
                }

                // 选择与1080x1920差值最小的
                Size preferred = null;
                int minDiff = Integer.MAX_VALUE;
                int targetWidth = 1080;
                int targetHeight = 1920;
                for (Size size : vertical) {
                    int widthDiff = Math.abs(size.getWidth() - targetWidth);
                    int heightDiff = Math.abs(size.getHeight() - targetHeight);
                    int diff = widthDiff + heightDiff;
                    if (diff < minDiff) {
                        minDiff = diff;
                        preferred = size;
                    }
                }
                return Collections.singletonList(preferred != null ? preferred : vertical.get(0));
            }
        });

        // The start callback resets the counter to 0, shows 00:00 and schedules the first tick one
        // second later. The stop callback clears recording and cancels the pending tick.
        // onVideoTaken marks the file as usable for confirm.
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(VideoResult result) {
                super.onVideoTaken(result);
                // 视频已生成
                recordDone = true;
                Logger.log("devlog", "录制结果尺寸: " + result.getSize().getWidth() + "x" + result.getSize().getHeight());
                Logger.log("devlog", "视频未处理, 原来路径: " + videoFile.getPath());
            }

            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();
                // 录制停止
                recording = false;
                handler.removeCallbacks(timerRunnable);
            }

            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
                recordSeconds = 0; // 重置录制时间
                recording = true;
                // 开始录制，更新时间
                updateTimeText(recordSeconds);
                handler.postDelayed(timerRunnable, 1000);
                // Reset at every start so a confirm tap during a new take is rejected until that
                // take's onVideoTaken runs.
                recordDone = false; // 重置视频完成状态
            }

            @Override
            public void onCameraError(CameraException error) {
                super.onCameraError(error);
                error.getReason();
                if (recording && !cameraView.isTakingVideo()) {
                    recording = false;
                    handler.removeCallbacks(timerRunnable);
                    timeLayout.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    recordButton.setImageResource(R.mipmap.icon_szr_py_show_play);
                }
                Toast.makeText(PictureCameraOldActivity.this, "相机错误: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stops the take only after at least 5 ticks. For example, at recordSeconds
                // 4 the toast is shown and recording continues.
                if (recording) {
                    if (recordSeconds < 5) {
                        Toast.makeText(PictureCameraOldActivity.this, "视频长度不能低于5秒", Toast.LENGTH_SHORT).show();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        return;
                    }
                    // 停止录制
                    cameraView.stopVideo();
                    recording = false;
                    timeLayout.setVisibility(View.GONE); // 隐藏时间显示
                    lineView.setVisibility(View.GONE); // 隐藏分割线
                    recordButton.setImageResource(R.mipmap.icon_szr_py_show_play);
                    confirmButton.setVisibility(View.VISIBLE); // 显示确认按钮
                    cancelButton.setVisibility(View.VISIBLE); // 显示取消按钮
                    recordButton.setVisibility(View.GONE); // 隐藏录制按钮
                } else {
                    // 开始录制
                    videoFile = new File(CommonConfig.getTmpPath() + System.currentTimeMillis() + ".mp4");
                    cameraView.takeVideo(videoFile);
                    recording = true;
                    timeLayout.setVisibility(View.VISIBLE); // 显示时间显示
                    lineView.setVisibility(View.VISIBLE); // 显示分割线
                    recordButton.setImageResource(R.mipmap.icon_szr_py_show_stop);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Self-rescheduling tick: each run adds one second, redraws the clock and posts itself again
     * after 1000 ms. Once recording is false it stops posting, so the chain ends on its own.
     * removeCallbacks elsewhere cancels only the one pending post.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                recordSeconds++;
                updateTimeText(recordSeconds);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 记录视频信息到日志
     *
     * @param filePath 视频文件路径
     */
    private void logVideoInfo(String filePath) {
        // Reads width, height and rotation through MediaMetadataRetriever and only logs them. Any
        // failure while reading is logged and swallowed; release always runs in finally, and an
        // IOException from it is rethrown unchecked.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);

            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            Log.d("devlog", "文件实际宽高: " + width + "x" + height);
            Log.d("devlog", "视频旋转角度: " + rotation);

        } catch (Exception e) {
            Log.e("devlog", "获取视频信息失败: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Checks run in order: FileUtil.isExist on the path (an empty string when videoFile is null),
     * then existence, then non-zero length. Each failure shows its own toast and returns before
     * the loading dialog appears.
     */
    private void uploadVideo() {

        boolean isExist = FileUtil.isExist(videoFile != null ? videoFile.getPath() : "");
        if (!isExist) {
            Toast.makeText(this, "视频加载失败,请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoFile == null || !videoFile.exists()) {
            Toast.makeText(this, "视频文件不存在,请重新录制", Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoFile.length() <= 0) {
            Toast.makeText(this, "视频文件无效,请重新录制", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("上传中...");
        // A random UUID serves as the upload id, and "generate_video" and "mp4" are passed
        // unchanged to UploadManager2; progress reports are ignored.
        String uid = UUID.randomUUID().toString();
        UploadManager2.getInstance().uploadFile(videoFile != null ? videoFile.getPath() : "", "generate_video", uid, "mp4", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String path, String url) {
                // Dismissed first so the dialog closes on both success and failure.
                dismissLoading();
                if (!success) {
                    Toaster.show("上传失败，请重试");
                    return;
                }
                Log.d("devlog", "url:-- " + url);
                // 上传成功
                // 跳转到下一步
                Intent intent = new Intent(PictureCameraOldActivity.this, PicCropSzrActivity.class);
                // The input and output extras both point at the same recorded file, so the next
                // screen gets one local path plus the uploaded URL. finish then removes this
                // screen from the back stack.
                intent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(videoFile.getPath())));
                // 设置输出路径
                intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(videoFile));
                intent.putExtra("url", url); // 上传成功后的视频URL
                intent.putExtra("isSingle", false);
                startActivity(intent);
                finish();

            }

            @Override
            public void onProgress(float progress) {
                // 不处理进度
            }
        });
    }

    /**
     * Returns false at the first permission that is not granted, and true only when all of
     * REQUIRED_PERMISSIONS are granted.
     */
    private boolean checkPermissions() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits the count into minutes and remaining seconds, zero-padded. For example, 75 becomes
     * "01:15". Minutes are not capped at 59, so 3600 becomes "60:00".
     */
    private void updateTimeText(int seconds) {
        if (timeText != null) { // 确保timeText已初始化
            int minutes = seconds / 60;
            seconds = seconds % 60;
            String timeStr = String.format("%02d:%02d", minutes, seconds);
            timeText.setText(timeStr);
        }
    }

    private void onConfirmClick(View view) {
        if (processing||!recordDone) {
            // 如果视频正在处理中，提示用户等待
            Toast.makeText(PictureCameraOldActivity.this, "视频正在处理中，请稍候...", Toast.LENGTH_SHORT).show();
        } else {
            uploadVideo();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // The pending tick is removed so timerRunnable cannot run again after destruction, then
        // the camera view is destroyed.
        super.onDestroy();

        // 清理资源
        if (handler!= null) {
            handler.removeCallbacks(timerRunnable);
        }
        //销毁相机
        cameraView.destroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tick is stopped so recordSeconds does not advance while the screen is hidden.
        // Closing the camera ends a take, so it is stopped here as the stop tap does, and onResume
        // reopens the camera. A take under 5 seconds is not offered for confirm.
        if (recording&&!isPaused) {
            handler.removeCallbacks(timerRunnable);
        }
        if (recording) {
            cameraView.stopVideo();
            recording = false;
            timeLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            recordButton.setImageResource(R.mipmap.icon_szr_py_show_play);
            if (recordSeconds >= 5) {
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.GONE);
            }
        }
        cameraView.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复相机
        cameraView.open();
        if (recording&&!isPaused) {
            handler.postDelayed(timerRunnable, 1000);
        }
    }

    protected LoadingDialogHelper loadingDialog;

    /**
     * Both dialog methods go through runOnUiThread, so they can be called from the upload callback
     * on whatever thread it runs.
     */
    public void dismissLoading() {
        this.runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The dialog is created once and reused; later calls only change its message before showing
     * it. Its confirm action dismisses it, and its back action does nothing.
     */
    public void showLoading(String message) {
        this.runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogHelper(this, message,
                        new LoadingDialogHelper.LoadingActionListener() {
                            @Override
                            public void onDialogConfirm() {
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onBackClick() {
                                // 不处理
                            }
                        });
            } else {
                loadingDialog.setMessage(message);
            }
            loadingDialog.show();
        });
    }
}
