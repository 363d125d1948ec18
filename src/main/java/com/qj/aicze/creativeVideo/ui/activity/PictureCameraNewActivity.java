/*
 * Records a portrait video with a live camera preview, then uploads it and opens
 * PicCropSzrActivity with both the local file and the returned URL. onCreate binds the views,
 * builds a CameraRecordHelper with a RecordListener and asks for camera and microphone permission;
 * the preview starts only once both are granted. The record button starts and stops recording, and
 * the listener callbacks drive the shared flags (recording, videoReady) and the one-second timer.
 * Confirm uploads the stored videoFile. A separate path reads the rotation metadata,
 * counter-rotates the file with an ffmpeg command and swaps the result in on the UI thread.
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
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.creativeVideo.utils.CameraRecordHelper;
import com.qj.aicze.upload.UploadListener;
import com.qj.aicze.upload.UploadManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class PictureCameraNewActivity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult so that only this activity's own request
     * is acted on.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 10;
    /**
     * Recording needs both entries; hasPermissions fails if either one is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String TAG = "PictureCameraNewActivity";

    private CameraRecordHelper cameraRecorder;
    private PreviewView cameraPreview;
    private ImageView recordButton, backView, flipButton;
    private RelativeLayout tipsLayout;//提示框
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout rootLayout;
    private TextView cancelView,confirmView;
    private View lineView;
    protected LoadingDialog loadingDialog;
    /**
     * Set only by onRecordStop; uploadVideo and the cancel button both read it.
     */
    private File videoFile = null;
    /**
     * Set true by onRecordStart and false by onRecordStop or onRecordError; it gates the timer
     * loop and camera switching.
     */
    private boolean recording = false;
    /**
     * Becomes true in onRecordFinished and false when a new recording starts; confirm uploads only
     * while it is true.
     */
    private boolean videoReady = false;
    private boolean paused = false;
    private Handler timerHandler = new Handler();
    private int elapsedSeconds = 0;
    private boolean converting = false;
    private boolean stopped = false;

    /**
     * Self-rescheduling tick: each run adds one second and posts itself again after 1000 ms, so
     * the chain ends on the first tick after recording turns false.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (recording) {
                elapsedSeconds++;
                updateTimerText(elapsedSeconds);
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Reads and logs the width, height and rotation metadata of the file; any read failure is
     * logged instead of thrown.
     */
    private void printVideoInfo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);

            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            Log.d("DevLog", "文件实际宽高: " + width + "x" + height);
            Log.d("DevLog", "视频旋转角度: " + rotation);

        } catch (Exception e) {
            Log.e("DevLog", "获取视频信息失败: " + e.getMessage());
        } finally {
            try {
                // The retriever is released in finally, so it is freed whether or not the metadata
                // read succeeded.
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * Validates videoFile and sends it to UploadManager under "generate_video" with a random UUID
     * name and the "mp4" extension; navigation happens only in the upload callback.
     */
    private void uploadVideo() {
        //检测文件是否存在
        if (!FileUtil.isExist(videoFile != null ? videoFile.getPath() : "")) {
            Toast.makeText(this, "视频加载失败,请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoFile != null && videoFile.exists()) {
            // A zero-byte file is rejected, for example when recording stopped before anything was
            // written.
            if (videoFile.length() <= 0) {
                Toast.makeText(this, "视频文件无效,请重新录制", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(this, "视频文件不存在,请重新录制", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the upload starts and dismissed first thing in onUploadFinish, whichever
        // way the upload ends.
        showLoading("上传中...");
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance().upload(videoFile != null ? videoFile.getPath() : "", "generate_video", uuid.toString(), "mp4", null, new UploadListener() {

            @Override
            public void onUploadFinish(boolean success, String originalPath, String uploadUrl) {
                hideLoading();
                if (!success) {
                    Toaster.show("上传失败，请重试");
                    return;
                }
                Log.d("DevLog", "url:-- " + uploadUrl);
                // Both the InputUri and OutputUri extras point at the same recorded file; the
                // uploaded URL travels alongside it under "url".
                Intent intent = new Intent(PictureCameraNewActivity.this, PicCropSzrActivity.class);
                intent.putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File(videoFile.getPath())));
                intent.putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(videoFile));
                intent.putExtra("url", uploadUrl);
                intent.putExtra("isSingle", false);
                startActivity(intent);
                // Closes this screen so that backing out of the next one does not return to the
                // camera.
                finish();
            }

            @Override
            public void onProgress(float progress) {
            }
        });

    }
    /**
     * Formats seconds as zero-padded mm:ss, e.g. 125 gives 125/60 = 2 and 125%60 = 5, so "02:05".
     * Minutes are not wrapped, so 3600 s shows "60:00".
     */
    private void updateTimerText(int seconds) {
        if (timeText != null) {
            // 将秒数转换为"分钟:秒钟"格式
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;

            // 格式化为两位数，不足补零
            String timeString = String.format("%02d:%02d", minutes, remainingSeconds);

            // 更新TextView
            timeText.setText(timeString);
        }
    }

    /**
     * Returns false on the first permission not granted, so this is true only when every entry in
     * PERMISSIONS is granted.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * If both are already granted, the preview starts at once; otherwise it starts later in
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        if (!hasPermissions()) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        } else {
            cameraRecorder.startPreview();
        }
    }
    // 点击事件处理方法
    private void onConfirmClick(View v) {
        // Upload only runs after onRecordFinished has set videoReady and while converting is
        // false; any other state just shows the "processing" toast.
        if(!converting && videoReady) {
            uploadVideo();
        }else{
            Toast.makeText(this, "视频正在处理中，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }
    // 录制结束处理
    private void onRecordFinished(File file) {
        // Called from onRecordStop after videoFile is assigned, so uploadVideo sees the new file
        // once this flag is set.
        videoReady = true;
        Log.d("DevLog", "视频录制完成, 路径: " + file.getPath());

        printVideoInfo(file.getPath());
    }
    /**
     * 视频旋转完成回调处理
     */
    private void onRotateComplete(File tempFile, File originalFile, FFmpegSession session) {
        // The rotation callback is marshalled to the main thread because handleRotateResult
        // touches the dialog and shows toasts.
        runOnUiThread(() -> handleRotateResult(session, tempFile, originalFile));
    }

    /**
     * 处理视频旋转结果
     */
    private void handleRotateResult(FFmpegSession session, File tempFile, File originalFile) {
        // The loading dialog opened by rotateVideo is closed before any branch, so it never stays
        // up on failure.
        hideLoading();
        // This branch is taken when ReturnCode.isSuccess accepts the session's return code;
        // the code logs this as a successful rotation.
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            Log.d("DevLog", "视频旋转成功: " + tempFile.getAbsolutePath());

            // 检查输出文件是否存在
            if (tempFile.exists() && tempFile.length() > 0) {
                // 删除原文件
                if (originalFile.delete()) {
                    // 将临时文件重命名为原文件名
                    if (tempFile.renameTo(originalFile)) {
                        Log.d("DevLog", "文件替换成功");
                        Toast.makeText(PictureCameraNewActivity.this, "视频旋转完成", Toast.LENGTH_SHORT).show();

                        // 打印新文件信息验证旋转效果
                        printVideoInfo(originalFile.getAbsolutePath());
                    } else {
                        Log.e("DevLog", "文件重命名失败");
                        Toast.makeText(PictureCameraNewActivity.this, "视频处理失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("DevLog", "原文件删除失败");
                    Toast.makeText(PictureCameraNewActivity.this, "视频处理失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("DevLog", "输出文件不存在或为空");
                Toast.makeText(PictureCameraNewActivity.this, "视频处理失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Logs the session's output alongside the failure.
            Log.e("DevLog", "视频旋转失败: " + session.getOutput());
            Toast.makeText(PictureCameraNewActivity.this, "视频旋转失败", Toast.LENGTH_SHORT).show();
        }
    }
    // 切换摄像头点击事件
    private void onSwitchCameraClick(View v) {

        // Switching is refused while recording, and also while a finished clip is awaiting
        // confirm.
        if(recording){
            Toast.makeText(PictureCameraNewActivity.this, "录制过程中无法切换摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        if(confirmView.getVisibility() == View.VISIBLE){
            Toast.makeText(PictureCameraNewActivity.this, "请先取消视频再切换摄像头", Toast.LENGTH_SHORT).show();
            return;
        }
        cameraRecorder.switchCamera();
    }
    // 使用MediaMetadataRetriever + FFmpeg的混合方案
    private void detectRotation(File videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getPath());
            // 获取旋转角度
            String rotationString = retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A missing tag counts as 0, so no rotation is attempted; a non-numeric tag throws and
            // lands in the catch below.
            int rotation = rotationString != null ? Integer.parseInt(rotationString) : 0;
            // 如果需要旋转，进行旋转处理
            if (rotation != 0) {
                Log.d("DevLog", "检测到视频需要旋转 " + rotation + "度，开始处理...");
                //角度错误 用一个反向角度
                rotateVideo(videoFile, 360 - rotation);
            } else {
                Log.d("DevLog", "视频无需旋转处理");
            }
        } catch (Exception e) {
            Log.e("DevLog", "视频旋转处理失败: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Only 90, 180 and 270 map to a filter; any other angle returns before any file is created or
     * the dialog is shown.
     */
    private void rotateVideo(File inputFile,int rotation) {

        // 构建旋转的FFmpeg命令
        String rotateFilter = "";
        switch (rotation) {
            case 90:
                rotateFilter = "transpose=1";  // 顺时针90度
                break;
            case 180:
                // Two clockwise quarter turns give 180 degrees.
                rotateFilter = "transpose=1,transpose=1";  // 180度
                break;
            case 270:
                rotateFilter = "transpose=2";  // 逆时针90度
                break;
            default:
                return;  // 无需旋转
        }

        // 创建临时输出文件，避免覆盖原文件
        File tempFile = new File(inputFile.getParent(), "rotated_" + inputFile.getName());

        // 执行旋转
        String command = String.format(
                "-i \"%s\" -vf \"%s\" -c:a copy \"%s\" -y",
                inputFile.getAbsolutePath(),
                rotateFilter,
                tempFile.getAbsolutePath()
        );
        Log.d("DevLog", "执行FFmpeg命令: " + command);
        showLoading("正在旋转视频...");
        // The call returns without waiting; completion arrives through the session callback, which
        // routes into onRotateComplete with the same temp and input files.
        FFmpegKit.executeAsync(command, session -> onRotateComplete(tempFile, inputFile, session));
    }
    // 录制/停止录制（实现点击开始录制，再次点击停止）
    private void onRecordClick(View v) {
        tipsLayout.setVisibility(View.GONE);
        if (!recording) {
            String videoFileName = String.valueOf(System.currentTimeMillis());
            // The file name is the current time in milliseconds, appended directly to getTmpPath,
            // so that path must end with a separator.
            File file = new File(CommonConfig.getTmpPath() + videoFileName + ".mp4");
            // The timer and the recording flag start in onRecordStart, not here.
            cameraRecorder.startRecording(file);
            recordButton.setImageResource(R.mipmap.icon_szr_py_show_stop);
            timeLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            // videoFile and videoReady are filled in later by onRecordStop.
            cameraRecorder.stopRecording();
            recording = true;
            timeLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            recordButton.setImageResource(R.mipmap.icon_szr_py_show_play);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
        }
    }
    /**
     * Safe to call from any thread. The dialog is created once and reused, with later calls only
     * replacing its message.
     */
    public void showLoading(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(PictureCameraNewActivity.this, message, new LoadingDialog.DialogListener() {
                        @Override
                        public void onDialogConfirm() {
                            // Confirm in the dialog just dismisses it; the back action is ignored.
                            loadingDialog.dismissDialog();
                        }

                        @Override
                        public void onBackClick() {

                        }
                    });
                } else {
                    loadingDialog.updateMessage(message);
                }

                loadingDialog.showDialog();
            }
        });
    }
    /**
     * The null check happens on the UI thread, after a showLoading posted before it, so a hide
     * before any showLoading does nothing.
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismissDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_picture_camera_new);
        rootLayout = findViewById(R.id.ll_root);
        recordButton = findViewById(R.id.iv_record_video);
        backView = findViewById(R.id.iv_back);
        flipButton = findViewById(R.id.iv_flip);
        timeLayout = findViewById(R.id.rl_time);
        timeText = findViewById(R.id.tv_time);
        lineView = findViewById(R.id.v_line);
        tipsLayout = findViewById(R.id.rl_tips);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        flipButton.setOnClickListener(this::onSwitchCameraClick);
        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the recorded file and restores the record button, so the next clip
                // starts from the record state.
                if (videoFile != null) {
                    FileUtil.deleteDir(videoFile.getPath());
                }
                recordButton.setVisibility(View.VISIBLE);
                timeLayout.setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
                cancelView.setVisibility(View.GONE);
                timeText.setText("00:00");
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordButton.setOnClickListener(this::onRecordClick);

        ImmersionBar.with(this)
                .titleBar(rootLayout)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .keyboardMode(16)
                .init();
        // 初始化相机
        cameraPreview = findViewById(R.id.camera_preview);
        // The helper receives the activity twice, once as a context and once as the lifecycle
        // owner for the preview, and it owns the camera session.
        cameraRecorder = new CameraRecordHelper(this, this, cameraPreview);
        cameraRecorder.setRecordListener(new CameraRecordHelper.RecordListener() {
            @Override
            public void onRecordStart() {
                Log.d(TAG, "录制开始");
                // Resets the counter and shows "00:00"; the first tick is one second away, so the
                // display then reads "00:01".
                recording = true;
                // 重置并启动计时器
                elapsedSeconds = 0;
                updateTimerText(0);
                timerHandler.postDelayed(timerTask, 1000);
                videoReady = false;
            }

            @Override
            public void onRecordStop(File file) {
                Log.d(TAG, "录制结束，文件: " + file.getPath());
                recording = false;
                recording = false;
                // 停止计时器
                timerHandler.removeCallbacks(timerTask);
                // Assigned before onRecordFinished so that confirm uploads this file once
                // videoReady turns true.
                videoFile = file;
                onRecordFinished(file);
            }

            @Override
            public void onRecordError(String error) {
                Log.e(TAG, "录制错误: " + error);
                recording = false;
                recording = false;
                // 停止计时器
                timerHandler.removeCallbacks(timerTask);
                // 显示错误信息
                runOnUiThread(() -> showRecordError(error));
            }

            private void showRecordError(String error) {
                Toast.makeText(PictureCameraNewActivity.this, "录制失败: " + error, Toast.LENGTH_SHORT).show();
            }
        });

        // 检查并请求权限
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // Drops any pending tick so that timerTask does not run after the activity is gone.
            timerHandler.removeCallbacks(timerTask);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the activity is in the background; elapsedSeconds is kept, so time
        // spent away is not counted.
        if (recording && !paused) {
            timerHandler.removeCallbacks(timerTask);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Rechecks the actual grant state instead of reading grantResults; if either
            // permission is denied, the screen closes.
            if (hasPermissions()) {
                cameraRecorder.startPreview();
            } else {
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tick chain after onPause removed it, so only one chain runs at a time.
        if (recording && !paused) {
            timerHandler.postDelayed(timerTask, 1000);
        }
    }
}
