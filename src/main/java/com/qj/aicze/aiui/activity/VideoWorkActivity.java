/*
 * Plays one saved work's video with its cover image and lets the user open the editor, pick
 * replacement media or export the video to the album. launch hands a DBWorkInfo to initData,
 * which loads the cover, fits the player to the video's aspect ratio, sets up playback from the
 * work's cache path and registers the media-picker launcher. The export button checks storage
 * permission and then branches on the work's status. It either exports through TaskManager first
 * or copies an existing cache straight away. copyVideoToAlbum is the shared last step: it checks
 * VIP, avoids overwriting, copies, updates the database and registers the file with MediaStore.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.db.DBManager;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.TaskManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.baseutils.image.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VideoWorkActivity extends GSYBaseActivityDetail<SampleCoverVideo> {
    /**
     * Pixel size of the cached video as reported by Utils.getVideoWidthHeight; set asynchronously
     * in adjustVideoSize and used only there.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Built in code rather than bound from the layout; it serves as the player's thumbnail and is
     * reloaded when the user picks new media.
     */
    private ImageView coverImageView;
    @BindView(R.id.modify_video_tv)
    TextView mModifyVideoTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.video_player)
    SampleCoverVideo mVideoPlayer;


    /**
     * The work being shown, read from the launch intent in initData; nearly every other method
     * reads it.
     */
    private DBWorkInfo workInfo;
    private ActivityResultLauncher<Intent> mediaPickerLauncher;
    /**
     * Only the first item of a picker result is kept here, even though the picker allows up to 10
     * selections.
     */
    private Media selectedMedia;


    /**
     * Passes the work as a Serializable extra under "key", the same key initData reads back.
     */
    public static void launch(Context context, DBWorkInfo workInfo) {
        Intent intent = new Intent(context, VideoWorkActivity.class);
        intent.putExtra("key", workInfo);
        context.startActivity(intent);
    }


    /**
     * Shrinks the player so it keeps the video's aspect ratio inside the space the layout gave it.
     */
    private void adjustVideoSize() {
        // Posting to the view defers the work until after layout, so getWidth and getHeight return
        // measured sizes instead of zero.
        mVideoPlayer.post(new Runnable() {
            @Override
            public void run() {

                Utils.getVideoWidthHeight(workInfo.getWorksCachePath(), new ApiCallbacks.UserToolsCallback() {
                    @Override
                    public void onResult(int[] widthHeight) {

                        videoWidth = widthHeight[0];
                        videoHeight = widthHeight[1];

                        logging.core.util.Logger.d("mVideoWidth = " + videoWidth);
                        logging.core.util.Logger.d("mVideoHeight = " + videoHeight);


                        // Scale factors for fitting the video into the player on each axis. For
                        // example, a 1080x1920 player and a 1920x1080 video give scaleX 0.5625 and
                        // scaleY about 1.78.
                        double scaleX = mVideoPlayer.getWidth() / (double) videoWidth;
                        double scaleY = mVideoPlayer.getHeight() / (double) videoHeight;

                        // The smaller factor makes the whole frame fit. In the example, 0.5625
                        // turns 1920x1080 into 1080x607 after the int casts truncate 607.5.
                        double minScale = Math.min(scaleX, scaleY);


                        float cutWidth = (int) (videoWidth * minScale);
                        float cutHeight = (int) (videoHeight * minScale);

                        logging.core.util.Logger.d("cutWidth = " + cutWidth + ";cutHeight = " + cutHeight);

                        // The cast assumes the player's parent is a ConstraintLayout; other parent
                        // layouts would throw ClassCastException here.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVideoPlayer.getLayoutParams();
                        layoutParams.width = (int) cutWidth;
                        layoutParams.height = (int) cutHeight;
                        mVideoPlayer.setLayoutParams(layoutParams);
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        applyImmersionBarDefault(findViewById(R.id.include_title));


        // Must run first, because the cover load, adjustVideoSize and getGSYVideoOptionBuilder all
        // dereference workInfo.
        workInfo = (DBWorkInfo) getIntent().getSerializableExtra("key");

        logging.core.util.Logger.d("mDbWorkInfo = " + GsonUtils.beanToJson(workInfo));


        mTitleTv.setText("视频详情");

        // Created before initVideoBuilderMode because getGSYVideoOptionBuilder passes this view as
        // the thumbnail.
        coverImageView = new ImageView(this);

        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        ImageLoader.with(this)
                .placeholder(R.drawable.default_image)
                .load(workInfo.getCoverUrl())
                .into(coverImageView);

        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        coverImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        adjustVideoSize();

        initVideoBuilderMode();

        // Registered here so that openMediaPicker always has a launcher to call; only results
        // whose code equals 19901026 are handled.
        mediaPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                    Intent data = result.getData();
                    ArrayList<Media> selectList = data.getParcelableArrayListExtra("select_result");
                    if (selectList != null) {
                        logging.core.util.Logger.d(GsonUtils.beanToJson(selectList));
                        if (!selectList.isEmpty()) {
                            // Releases the current playback before the cover is swapped to the
                            // first picked item.
                            mVideoPlayer.release();
                            selectedMedia = selectList.get(0);
                            Glide.with(VideoWorkActivity.this)
                                    .load(selectedMedia.path)
                                    .placeholder(android.R.color.darker_gray)
                                    .into(coverImageView);


                        }
                    }
                }
            }
        });


        // The edit entry is shown only when the work's first saved image path still exists on
        // disk.
        List<String> stringList = workInfo.getSaveImagePathAsList();
        if (stringList != null && !stringList.isEmpty() && FileUtil.isExist(stringList.get(0))) {
            mModifyVideoTv.setVisibility(View.VISIBLE);
        } else {
            mModifyVideoTv.setVisibility(View.GONE);
        }


    }

    @Override
    public SampleCoverVideo getGSYVideoPlayer() {
        return mVideoPlayer;
    }


    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Playback comes from the local cache path, the same file the export flow copies.
        String proxyUrl = workInfo.getWorksCachePath();

        logging.core.util.Logger.d("proxyUrl = " + proxyUrl);

        return new GSYVideoOptionBuilder()
                .setThumbImageView(coverImageView)
                .setUrl(proxyUrl)
                .setCacheWithPlay(true)
                .setVideoTitle(workInfo.getTitle())
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setNeedOrientationUtils(false)
                .setSeekRatio(1);


    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the global show type and releases every GSY player, since GSYVideoType and
        // GSYVideoManager hold static state shared across screens.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_work;
    }


    @OnClick({R.id.modify_video_tv, R.id.tv_set_frame, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_video_tv:
                VideoWorkEditorActivity.start(VideoWorkActivity.this, workInfo);
                break;
            case R.id.tv_set_frame:
                openMediaPicker();

                break;
            case R.id.tv_video:

                // Export needs MANAGE_EXTERNAL_STORAGE; without it the user is sent to the
                // permission flow and nothing else runs on this click.
                if (!PermissionUtils.checkPermission(VideoWorkActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("存储权限用于保存视频到本地sd卡");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(VideoWorkActivity.this, tips, permissions);
                    return;
                }
                if (workInfo != null) {
                    // Status "5" always goes through a full export. Status "9" copies the existing
                    // cache when present and exports again otherwise. Status "8" and every other
                    // status only show a toast, and a null work does nothing.
                    if ("5".equals(workInfo.status)) {
                        //合并后导出
                        exportVideo();
                    } else if ("9".equals(workInfo.status)) {
                        //已经存在缓存，可以直接保存到相册去
                        if (FileUtil.isExist(workInfo.getWorksCachePath())) {
                            copyVideoToAlbum(workInfo.getWorksCachePath(), workInfo.getWorksPath());
                        } else {
                            exportVideo();
                        }
                    } else if ("8".equals(workInfo.status)) {

                        showToast("资源已损坏，请重新制作");

                    } else {
                        //未合成
                        showToast("制作中，请耐心等待");
                    }
                }
                break;
        }
    }


    @Override
    public void clickForFullScreen() {

    }


    /**
     * Shows a loading dialog and asks TaskManager to export the work. On success the returned
     * cache path is passed to copyVideoToAlbum, which reuses the dialog. On error the dialog is
     * hidden and a failure toast is shown.
     */
    private void exportVideo() {

        showLoading("导出中");

        TaskManager.getInstance().exportWork(workInfo, new ExtractCallbacks.ExportCallback() {
            @Override
            public void onError(int code, String taskId) {

                hideLoading();
                showToast("导出失败");

            }

            @Override
            public void onSuccess(int code, String cachePath) {

                copyVideoToAlbum(cachePath, workInfo.getWorksPath());


            }
        });
    }

    /**
     * Non-VIP users are sent to the VIP center before any file work starts. This check is the same
     * whether the cache already existed or was just exported.
     */
    private void copyVideoToAlbum(String cachePath, String savePath) {

        if (!VipManager.getInstance().isVip()) {
            showToast("请开通会员");
            Utils.goVipCenter(VideoWorkActivity.this, 0);
            return;
        }

        logging.core.util.Logger.d("copyFile = " + cachePath + "::" + "savePath =   " + savePath);


        logging.core.util.Logger.d("cachePath :: " + FileUtil.isExist(cachePath));


        // String.replace swaps every occurrence of the extracted name in the path for
        // name_<current millis>.mp4, so the copy gets a new target instead of replacing the
        // existing file.
        if (FileUtil.isExist(savePath)) {
            // avoid overwriting an existing export by appending a timestamp
            String fileName = FileUtil.extractFileName(savePath);
            savePath = savePath.replace(fileName, fileName + "_" + System.currentTimeMillis() + ".mp4");


        }


        showLoading("导出中");


        // An effectively final copy is needed because savePath may be reassigned above, and the
        // callback and lambdas capture it.
        String finalSavePath = savePath;
        FileUtil.copyFile(cachePath, savePath, new ApiCallbacks.ApiCallback() {
            @Override
            public void onFailed(String message) {
                // UI updates and failure logging go through post; both the error message and the
                // two paths are written to the log file.
                post(() -> {

                    hideLoading();
                    showToast("导出失败");
                    LogUtils.saveLogFile2("导出失败:" + message);

                    LogUtils.saveLogFile2("导出失败:cachePath=" + cachePath + ";savePath = " + finalSavePath);


                });
            }

            @Override
            public void onSuccess(String message) {


                // Records the export path on the work and persists it before the UI is touched;
                // the update goes through DBManager.getMusicInfoDao.
                workInfo.mp4ExportPath = finalSavePath;

                DBManager.getMusicInfoDao().update(workInfo);

                //to ui thread

                post(() -> {
                    //保存成功
                    FileUtil.saveToMediaStore(VideoWorkActivity.this, message, "video/mp4");
                    hideLoading();
                    showToast("成功导出到相册");
                });


            }
        });


    }


    /**
     * Uses the same storage-permission gate as export, then opens PickerActivity in mode 100 with
     * at most 10 selections; the result arrives in the callback registered in initData.
     */
    private void openMediaPicker() {


        if (!PermissionUtils.checkPermission(VideoWorkActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于选择图片素材");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(VideoWorkActivity.this, tips, permissions);
            return;

        }


        Intent intent = new Intent();
        intent.setClass(VideoWorkActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 10);


        mediaPickerLauncher.launch(intent);

    }


}
