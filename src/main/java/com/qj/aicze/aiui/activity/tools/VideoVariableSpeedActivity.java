/*
 * Lets the user pick one video, preview it in a looping player, and export a copy whose playback
 * speed comes from a SeekBar. initView registers the picker launcher and opens the picker at once,
 * and the select button later reopens it the same way. onPickResult stores the chosen Media and
 * sets up the player, whose options are read from that Media. The SeekBar's 0–100 progress is kept
 * in speedProgress. progressToSpeed turns it into a factor from 0.5 to 2.0 only when exporting
 * through AudioExtractor.changeSpeed.
 */
package com.qj.aicze.aiui.activity.tools;

import logging.core.util.Logger;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.ActivityVideoVariableSpeedBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;

public class VideoVariableSpeedActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoVariableSpeedBinding> {
	private final String pageTitle = "视频变速";

	@Override
	protected void initView() {
		initToolbar(getBinding().titleLayout.toolbar);
		setToolbarTitle(pageTitle);

		RxBus.get().register(this);
		videoPlayer = getBinding().videoPlayer;

		// 设置缩略图显示
		thumbImageView = new ImageView(this);
		thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		videoPlayer.setThumbImageView(thumbImageView);

		// 隐藏标题
		videoPlayer.getTitleTextView().setVisibility(View.GONE);
		videoPlayer.getBackButton().setVisibility(View.GONE);

		// 初始化选择器
		pickerLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				this::onPickResult
		);

		// The picker opens only after the launcher above is registered, because pickVideo calls
		// launch on it.
		pickVideo();

		// 设置初始进度
		int initialVolume = 50;
		// Starts at 50 to match speedProgress's default, which progressToSpeed maps to 1.0.
		getBinding().seekBarSpeed.setProgress(initialVolume);
		getBinding().seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label shows the raw progress, not the speed factor computed at export.
				speedProgress = progress;
				getBinding().tvSpeed.setText(speedProgress + "");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
			}
		});

		getBinding().btnSelect.setOnClickListener(this::onPickClick);
		getBinding().btnExport.setOnClickListener(this::onExportClick);
	}

	@Override
	public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
		// selectedMedia must be set before this runs; onPickResult assigns it just before calling
		// initVideoBuilderMode.
		String proxyUrl = selectedMedia.path;
		Logger.d("proxyUrl = " + proxyUrl);
		Glide.with(this)
				.load(selectedMedia.path)
				.placeholder(android.R.color.darker_gray)
				.into(thumbImageView);

		return new GSYVideoOptionBuilder()
				.setThumbImageView(thumbImageView)
				.setUrl(proxyUrl)
				.setCacheWithPlay(true)
				.setVideoTitle(selectedMedia.name)
				.setIsTouchWiget(true)
				.setAutoFullWithSize(true)
				.setRotateViewAuto(false)
				.setLockLand(false)
				.setShowFullAnimation(false)
				.setNeedLockFull(true)
				.setNeedOrientationUtils(false)
				.setLooping(true)
				.setSeekRatio(1);
	}

	private ActivityResultLauncher<Intent> pickerLauncher;
	private Media selectedMedia;
	SampleCoverVideo videoPlayer;
	OrientationUtils orientationUtils;
	private ImageView thumbImageView;
	/**
	 * Raw SeekBar progress from 0 to 100, converted only in onExportClick.
	 */
	private int speedProgress = 50;

	private void pickVideo() {
		// Without the storage permission, this goes to the permission flow and returns without
		// opening the picker. The select button can call it again later.
		if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			ArrayList<String> list = new ArrayList<>();
			list.add("存储权限用于选择视频素材");
			ArrayList<String> permissions = new ArrayList<>();
			permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
			Utils.goPermission(this, list, permissions);
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, PickerActivity.class);
		intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
		// Asks for at most one item, which onPickResult reads as index 0.
		intent.putExtra("max_select_count", 1);
		pickerLauncher.launch(intent);
	}

	private void onPickClick(View view) {
		pickVideo();
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	// 视频选择结果处理
	private void onPickResult(ActivityResult result) {
		if (result.getResultCode() == PickerConfig.RESULT_CODE) {
			ArrayList<Media> selectedMedias = result.getData().getParcelableArrayListExtra("select_result");
			// A null or empty list is ignored, so the current video and player stay as they were.
			if (selectedMedias != null && !selectedMedias.isEmpty()) {
				// The old playback is released before the new Media is loaded.
				videoPlayer.release();
				selectedMedia = selectedMedias.get(0); //只选择一个视频
				initVideoBuilderMode();
			}
		}
	}

	private void onExportClick(View view) {
		// Nothing can be exported until a pick has set selectedMedia. The click is still tracked
		// before returning.
		if (selectedMedia == null) {
			showToast("请选择视频");
			GravityEngineAutoTrackHelper.trackViewOnClick(view);
			return;
		}

		// The export runs only inside onAllowed, which Utils.userTools calls back. The click is
		// tracked right away at the end of this method.
		Utils.userTools(this, new ApiCallbacks.UserToolsCallback() {
			@Override
			public void onAllowed() {
				showLoading("请稍后...");
				String extension = FileUtil.getExtensionName(selectedMedia.path);
				// The name is the works folder, the current millisecond time and "VariableSpeed"
				// before the source's extension, such as <works>/<millis>VariableSpeed.mp4.
				String outputPath = CommonConfig.getWorksPath() + System.currentTimeMillis() + "VariableSpeed." + extension;

				// The factor is passed as a string: progress 50 gives "1.0" and progress 100 gives
				// "2.0". The returned task is kept in ffmpegTask.
				ffmpegTask = AudioExtractor.changeSpeed(
						selectedMedia.path,
						outputPath,
						String.valueOf(progressToSpeed(speedProgress)),
						new ExtractCallbacks.ExportCallback() {
							@Override
							public void onSuccess(int requestCode, String successInfo) {
								UmengUtil.useEventMapUserUse(UserManager.userId,"成功",pageTitle);
								hideLoading();
								FileUtil.saveToMediaStore(VideoVariableSpeedActivity.this, outputPath, FileUtil.getMimeType(outputPath, "video/mp4"));
								Utils.toolUsedSuccessfully();
								showToast("视频变速成功:(已保存到相册)");
							}

							@Override
							public void onError(int errorCode, String errorMessage) {
								hideLoading();
								showToast("视频变速失败");
								UmengUtil.useEventMapUserUse("-1", UserManager.userId,errorMessage,pageTitle);
							}
						});
			}
		});

		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public SampleCoverVideo getGSYVideoPlayer() {
		return videoPlayer;
	}

	@Override
	public boolean getDetailOrientationRotateAuto() {
		return false;
	}

	@Override
	public void clickForFullScreen() {

	}

	/**
	 * 将SeekBar进度转换为倍速参数
	 *
	 * @param progress SeekBar进度（0-100）
	 * @return 倍速值
	 */
	public float progressToSpeed(int progress) {
		// 确保progress在0-100范围内
		progress = Math.max(0, Math.min(100, progress));
		// 50%对应1.0倍速
		if (progress <= 25) return 0.5f;
		// Above 25, progress scales linearly from 0.5 to 2.0 over the range 25 to 100. Progress 50
		// gives 0.5 + 25/75 × 1.5 = 1.0, and 100 gives 2.0. Out-of-range input is clamped first,
		// so 150 also gives 2.0 and −10 gives 0.5.
		return 0.5f + (progress - 25) / 75f * (2.0f - 0.5f);
	}
}
