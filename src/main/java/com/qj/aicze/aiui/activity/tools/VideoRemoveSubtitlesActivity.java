/*
 * Demonstrates subtitle removal with two preview players, then lets a logged-in VIP user under the
 * usage limit pick one video and hands it on for processing. A pick goes to VideoCompressor. Its
 * start, progress and result callbacks show, update and close a shared progress dialog. The result
 * then forwards either the compressed file or the original path to RemoveSubtitlesLauncher. The
 * playingKey field links the players' fullscreen callbacks to back-key handling, so that back
 * leaves fullscreen before it closes the page.
 */
package com.qj.aicze.aiui.activity.tools;

import kotlin.Unit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.cyranor.camera.utils.DebugLog;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.databinding.ActivityVideoRemoveSubtitlesBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.SessionManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.MultiSampleVideo;
import com.qj.aicze.video.VideoDialogKt;
import com.qj.aicze.video.compress.VideoCompressor;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

/**
 * 视频去字幕
 */
public class VideoRemoveSubtitlesActivity extends BaseVBActivity<ActivityVideoRemoveSubtitlesBinding> {
    private static final String TAG = "VideoRemoveSubtitlesAct";
    /**
     * The two preview players; setupVideoPlayer gives them play positions 0 and 1 under the same
     * TAG.
     */
    MultiSampleVideo beforeVideo;
    MultiSampleVideo afterVideo;
    private ImageView thumbView;
    /**
     * Holds the string "null" when no player is fullscreen, and the fullscreen player's key
     * otherwise; onBackPressed passes it to SessionManager.backFromFullscreen.
     */
    private String playingKey = "null";
    private ActivityResultLauncher<Intent> mediaPickerLauncher;
    /**
     * Created lazily by showProgressDialog and reused for later compressions; updateProgress and
     * dismissLoading skip it while it is still null.
     */
    private LoadingDialog progressDialog;

    /**
     * Resets the dialog text to 0% each time a compression starts, reusing the existing dialog
     * when there is one.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.showDialogWithText("处理中:0%");
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        setTitleView("视频去字幕");
        RxBus.get().register(this);

        beforeVideo = getBinding().videoBefore;
        afterVideo = getBinding().videoAfter;
        thumbView = new ImageView(this);
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbView.setAdjustViewBounds(true);
        // 隐藏标题栏与返回按钮
        beforeVideo.getTitleTextView().setVisibility(View.GONE);
        beforeVideo.getBackButton().setVisibility(View.GONE);

        // Registered during initTitleBar, so the launcher exists before any click on the select button
        // can call launchPicker.
        mediaPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPickResult(result));

        // Each call only sets up lazily, so nothing downloads until the user starts playback.
        setupVideoPlayer(beforeVideo, 0, "https://media.example/res/tuiwen/videoSubtitle/befor_remove_subtitle.mp4");
        setupVideoPlayer(afterVideo, 1, "https://media.example/res/tuiwen/videoSubtitle/after_remove_subtitle.mp4");


        getBinding().btnSelectVideo.setOnClickListener(view -> onSelectVideoClick(view));
        getBinding().btnWorkList.setOnClickListener(view -> openWorkList(view));
        getBinding().btnTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoDialogKt.INSTANCE.show(ConfigManager.getInstance().getTutorialUrl(), "使用教程");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
    }

    /**
     * Only result code 19901026 is handled; any other code, including a cancelled picker, leaves
     * the page unchanged. Only the first selected item is used.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            Intent data = result.getData();
            // getData() is dereferenced without a null check, so this path relies on the picker
            // always returning data with that code.
            ArrayList<Media> selectMedia = data.getParcelableArrayListExtra("select_result");
            if (selectMedia == null || selectMedia.isEmpty()) {
                return;
            }
            Media m = selectMedia.get(0);
            // An item with an empty path is dropped silently, and no dialog is shown.
            if (!TextUtils.isEmpty(m.path)) {
                // The output path is computed before compress is called because the result
                // callback needs it: on exit code 0 that file, not m.path, is forwarded.
                VideoCompressor compressor = VideoCompressor.INSTANCE;
                String outputPath = compressor.getOutputPath(this);
                compressor.compress(
                        this,
                        m.path,
                        outputPath,
                        sourcePath -> onCompressStart(sourcePath),
                        (success, path, exitCode) -> handleCompressResult(outputPath, m, success, path, exitCode),
                        progress -> updateProgress(progress));
            }
        }
    }

    /**
     * Runs on whatever thread compress reports progress from, so the dialog update is posted to
     * the UI thread. For example, progress 42 shows "处理中:42%".
     */
    private Unit updateProgress(Integer progress) {
        runOnUiThread(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // Skips the update once the activity is finishing or if no dialog was ever
                // created.
                if (!VideoRemoveSubtitlesActivity.this.isFinishing() && progressDialog != null) {
                    progressDialog.showDialogWithText("处理中:" + progress + "%");
                }
            }
        });
        return null;
    }


    /**
     * Configures one preview player: lazy source, cover image taken from the same URL, fullscreen
     * through the player's own window, and callbacks that track which player is fullscreen in
     * playingKey.
     */
    private void setupVideoPlayer(MultiSampleVideo vp, int playPosition, String url) {
        vp.setPlayTag(TAG);
        vp.setPlayPosition(playPosition);
        // A player already in a playing state is not given a new source, so the current playback
        // is not interrupted.
        if (!vp.getCurrentPlayer().isInPlayingState()) {
            vp.setUpLazy(url, false, null, null, null);
        }
        // 隐藏标题栏与返回按钮
        vp.getTitleTextView().setVisibility(View.GONE);
        vp.getBackButton().setVisibility(View.GONE);
        // 全屏按钮进入窗口全屏
        vp.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterFullscreen(vp);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        vp.setRotateViewAuto(true);
        vp.setLockLand(true);
        // 失去音频焦点不释放视频
        vp.setReleaseWhenLossAudio(false);
        vp.setShowFullAnimation(false);
        vp.setIsTouchWiget(true);
        vp.setNeedLockFull(true);
        vp.setNeedOrientationUtils(false);
        vp.loadCoverImage(url, R.drawable.default_image);
        // The autocomplete override only calls super; the fullscreen overrides add the playingKey
        // bookkeeping.
        vp.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // Casts objects[0] to String to use as the title of the fullscreen player, so the
                // callback must supply a String there.
                vp.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                playingKey = vp.getKey();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Resets to the sentinel so the next back press closes the page instead of trying
                // to leave fullscreen.
                playingKey = "null";
            }
        });
    }

    /**
     * 进入播放器窗口全屏
     */
    private void enterFullscreen(StandardGSYVideoPlayer vp) {
        // The two flags are passed straight to the player's startWindowFullscreen.
        vp.startWindowFullscreen(VideoRemoveSubtitlesActivity.this, false, true);
    }

    /**
     * Guests go to login instead of the work list; the click is tracked in both cases.
     */
    private void openWorkList(View view) {
        if (UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, WorkListActivity.class));
        }else {
            Utils.goLogin(this);
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks in order: login, then VIP, then usage limit. The picker opens only when all three
     * pass, and if the limit is reached nothing is launched here. The click is tracked in every
     * branch.
     */
    private void onSelectVideoClick(View view) {
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.goLogin(this);
        } else if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
        } else if(!UsageLimitManager.getInstance().isLimitReached(this)){
            launchPicker();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Without storage-management permission it opens the permission flow with one explanation line
     * per requested permission, and the user has to tap again once it is granted.
     */
    private void launchPicker() {
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // 选择视频
            intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
            // 最多选择 1 个
            intent.putExtra("max_select_count", 1);
            // 文件大小上限 200MB
            intent.putExtra("max_select_size", 209715200L);
            mediaPickerLauncher.launch(intent);
        } else {
            ArrayList<String> permissionsAlertList = new ArrayList<>();
            permissionsAlertList.add("存储权限用于选择视频素材");
            ArrayList<String> permissionsList = new ArrayList<>();
            permissionsList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permissionsAlertList, permissionsList);
        }
    }



    /**
     * 压缩开始的回调
     */
    private Unit onCompressStart(String sourcePath) {
        // Returns null for the Unit return type required by the callback signature, like the other
        // compress callbacks.
        showProgressDialog();
        return null;
    }

    /**
     * 视频压缩回调
     */
    private Unit handleCompressResult(String outputPath, Media m, Boolean success, String path, Integer exitCode) {
        // Closes the progress dialog before acting on the exit code, so every outcome ends with
        // the dialog hidden.
        dismissLoading();
        DebugLog.d("压缩--------", path);
        int maxDuration;
        // Exit code 2 allows 180 seconds; every other code, including 0 and 3, allows 60.
        if (exitCode.intValue() == 2) {
            maxDuration = 180;
        } else {
            maxDuration = 60;
        }
        int code = exitCode;
        // For codes -1 and -2, path is shown as the toast text. Code 0 forwards the compressed
        // outputPath, codes 2 and 3 forward the original m.path, and any other code does nothing.
        // For example, code 3 launches with m.path and 60.
        if (code == -2 || code == -1) {
            showToast(path);
        } else if (code == 0) {
            RemoveSubtitlesLauncher.launch(this, outputPath, maxDuration);
        } else if (code == 2 || code == 3) {
            RemoveSubtitlesLauncher.launch(this, m.path, maxDuration);
        }
        return null;
    }

    @Override
    public void onBackClick() {
        com.arthenica.ffmpegkit.FFmpegKit.cancel();
    }

    @Override
    public void onBackPressed() {
        // 返回键优先关闭全屏
        if (SessionManager.backFromFullscreen(this, playingKey)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses every player on leaving the foreground; releaseAll in onDestroy frees them for
        // good.
        SessionManager.pauseAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.arthenica.ffmpegkit.FFmpegKit.cancel();
        SessionManager.releaseAll();
        RxBus.get().unregister(this);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isActivityDestroyed() && progressDialog != null) {
            progressDialog.hideDialog();
        }
    }
}
