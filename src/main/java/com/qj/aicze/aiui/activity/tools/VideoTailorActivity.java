/*
 * Lets the user pick one video, preview it in a looping player with a thumbnail strip and a
 * draggable range view, and export the chosen span as a new file saved to the gallery. initView
 * registers the picker launcher and opens the picker at once. The pick result fetches the video's
 * duration, and that callback sets up the player, range view, time labels and thumbnails. The span
 * is held in startDuration, endDuration and cutDuration. Both the WaveCutView2 drag callback and
 * the plus and minus buttons write these fields, and cutVideo divides them by 1000 before handing
 * them to AudioExtractor.trimVideo.
 */
package com.qj.aicze.aiui.activity.tools;

import logging.core.util.Logger;
import kotlin.Unit;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.binding.ActivityVideoTailorBinding;
import com.qj.aicze.aiui.activity.GSYBaseBVActivityDetail;
import com.qj.aicze.aiui.adapter.rv.VideoThumbAdapter;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.SampleCoverVideo;
import com.qj.aicze.video.VideoNameHelper;
import com.qj.aicze.widget.WaveCutView2;
import com.qj.baseutils.util.TimestampUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WaveCutView2.DragListener so the range view reports each drag back through
 * onRangeChanged.
 */
public class VideoTailorActivity extends GSYBaseBVActivityDetail<SampleCoverVideo, ActivityVideoTailorBinding> implements WaveCutView2.DragListener {
	private final String pageTitle = "视频剪辑";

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
		// launch on it. The result arrives later through onPickResult, by which time the adapter
		// and range view below are wired.
		pickVideo();

		getBinding().btnCut.setOnClickListener(this::cutVideo);
		// The adapter wraps the same thumbBeans list that loadThumbnails clears and refills, so
		// that method only needs to notify it.
		thumbAdapter = new VideoThumbAdapter(thumbBeans);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		thumbRecyclerView = getBinding().rvThumbs;
		thumbRecyclerView.setLayoutManager(layoutManager);
		thumbRecyclerView.setAdapter(thumbAdapter);

		waveCutView = getBinding().waveCutView;
		waveCutView.setDragListener(this);

		getBinding().btnStartMinus.setOnClickListener(this::decreaseStartDuration);
		getBinding().btnStartPlus.setOnClickListener(this::increaseStartDuration);
		getBinding().btnEndMinus.setOnClickListener(this::decreaseEndDuration);
		getBinding().btnEndPlus.setOnClickListener(this::increaseEndDuration);
	}

	@Override
	public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
		// proxyUrl feeds both the Glide cover frame and the play URL, so it must already hold the
		// picked file's path, which onDurationLoaded sets.
		Logger.d("proxyUrl = " + proxyUrl);
		Glide.with(this)
				.load(proxyUrl)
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

	@Override
	public SampleCoverVideo getGSYVideoPlayer() {
		return videoPlayer;
	}

	private String proxyUrl;
	OrientationUtils orientationUtils;
	SampleCoverVideo videoPlayer;
	private ImageView thumbImageView;

	// 裁剪
	public float cutDuration = 0;  // 裁剪时长
	public float totalDuration = 0;  // 总时长
	public float startDuration = 0;  // 起始时长
	public float endDuration;  // 结束时长
	public int seekPosition;

	// 视频选择相关
	private ActivityResultLauncher<Intent> pickerLauncher;
	private Media selectedMedia;
	public String outputPath;
	private boolean awaitingPermission;

	private List<TextBean> thumbBeans = new ArrayList<>();
	VideoThumbAdapter thumbAdapter;
	LinearLayoutManager layoutManager;
	RecyclerView thumbRecyclerView;
	WaveCutView2 waveCutView;
	public int startProgress;
	public int totalSeconds;
	public int maxSelectCount;
	private int selectedCount;

	@Override
	public void onRangeChanged(int startTime, int endTime) {
		// Replaces the whole span with the times the range view reports and recomputes cutDuration
		// from them. For example, start 2000 and end 9500 give 7500, which is also shown as the
		// duration label.
		startDuration = startTime;
		endDuration = endTime;
		cutDuration = endTime - startTime;
		// 更新显示
		getBinding().tvStartTime.setText(TimestampUtils.formatTime(startTime));
		getBinding().tvEndTime.setText(TimestampUtils.formatTime(endTime));
		getBinding().tvDuration.setText(TimestampUtils.formatTime(((long) cutDuration)));
	}

	private void decreaseEndDuration(View view) {
		// The end moves 300 earlier only while it stays after the start. Otherwise the else branch
		// writes back the old value (pointEnd + 300) and leaves the range view untouched. For
		// example, with start 1000 and end 1200, 900 is not above 1000, so the end stays 1200.
		float pointEnd = endDuration;
		pointEnd -= 300;
		if (pointEnd > startDuration) {
			endDuration = pointEnd;
			waveCutView.setEndDur((int) endDuration);
		} else {
			endDuration = pointEnd + 300;
		}
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void increaseEndDuration(View view) {
		float pointEnd = endDuration;
		pointEnd += 300;
		endDuration = pointEnd;
		// The new end is pushed to the range view so the drawn handle follows the button.
		waveCutView.setEndDur((int) endDuration);
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void increaseStartDuration(View view) {
		// Mirror of decreaseEndDuration: the start moves 300 later only if it stays before the
		// end. With start 4800 and end 5000, 5100 is not below 5000, so the start stays 4800.
		float pointStart = startDuration;
		pointStart += 300;
		if (pointStart < endDuration) {
			startDuration = pointStart;
			waveCutView.setStartDur((int) startDuration);
		} else {
			startDuration = pointStart - 300;
		}

		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void decreaseStartDuration(View view) {
		float pointStart = startDuration;
		startDuration = pointStart - 300;
		// Moves the start 300 earlier and pushes the new value to the range view.
		waveCutView.setStartDur((int) startDuration);
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void cutVideo(View view) {
		// Nothing can be trimmed until a pick has set selectedMedia. The click is still tracked
		// before returning.
		if (selectedMedia==null){
			showToast("请选择视频");
			GravityEngineAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		// The trim runs only inside onAllowed, which Utils.userTools calls back. The click
		// tracking at the end of this method happens right away, not after the export.
		Utils.userTools(this, new ApiCallbacks.UserToolsCallback() {
			@Override
			public void onAllowed() {
				showLoading("正在裁剪中...");

				String extension = FileUtil.getExtensionName(selectedMedia.path);
				// The output name is the works folder plus the current millisecond time plus the
				// source's extension, such as <works>/<millis>.mp4. This local shadows the
				// outputPath field, and the success callback saves the local path.
				String outputPath = CommonConfig.getWorksPath() + System.currentTimeMillis() + "." + extension;

				// Times go out divided by 1000: start 4500 and cut 5500 become the string "4.5"
				// and 5.5f. The returned task is kept in ffmpegTask.
				ffmpegTask = AudioExtractor.trimVideo(
						selectedMedia.path,  // 视频
						String.valueOf(startDuration/1000),
						cutDuration/1000,
						outputPath,
						new ExtractCallbacks.ExportCallback() {
							@Override
							public void onSuccess(int requestCode, String successInfo) {
								UmengUtil.useEventMapUserUse(UserManager.userId,"成功",pageTitle);
								hideLoading();
								// Registers the new file with the MediaStore under the type of its
								// extension (video/mp4 if unknown), which is what makes it show in
								// the gallery as the toast says.
								FileUtil.saveToMediaStore(VideoTailorActivity.this, outputPath, FileUtil.getMimeType(outputPath, "video/mp4"));
								Utils.toolUsedSuccessfully();
								showToast("裁剪成功（已保存到相册）");
							}

							@Override
							public void onError(int errorCode, String message) {
								UmengUtil.useEventMapUserUse("-1", UserManager.userId,message,pageTitle);
								hideLoading();
								showToast("裁剪失败");
							}
						});
			}
		});
		GravityEngineAutoTrackHelper.trackViewOnClick(view);
	}

	private void loadThumbnails() {
		thumbBeans.clear();

		// 按屏幕宽度计算缩略图数量
		int size = (BaseApplication.screenWidth - com.dmcbig.mediapicker.utils.ScreenUtils.dp2px(this, 26)) / com.dmcbig.mediapicker.utils.ScreenUtils.dp2px(this, 38);
		Logger.d("size: " + size);
		// The time step per thumbnail. With a 60000 video and 10 thumbnails, the step is 6000,
		// giving times 0, 6000, … 54000. A zero totalDuration makes every time 0.
		float duration = totalDuration / size;
		Logger.d("duration: " + duration);
		for (int i = 0; i < size; i++) {
			TextBean bean = new TextBean();
			bean.id = i;
			bean.time = i * duration;
			thumbBeans.add(bean);
		}
		thumbAdapter.notifyDataSetChanged();
	}

	private Unit onDurationLoaded(Long duration) {
		hideLoading();
		// proxyUrl is set to the picked path before the player is set up, because
		// getGSYVideoOptionBuilder reads it.
		proxyUrl = selectedMedia.path;
		initVideoBuilderMode();
		totalDuration = duration;
		cutDuration = totalDuration;
		waveCutView.setTotalDur((long) totalDuration);
		// The range starts as the whole video, matching cutDuration and endDuration here, so
		// cutting at once exports the full length.
		waveCutView.setRange(0, (int) totalDuration);
		String timeString = TimestampUtils.formatTime((long) (int) totalDuration);
		endDuration = (int) totalDuration;

		getBinding().tvStartTime.setText(TimestampUtils.formatTime(0));
		getBinding().tvEndTime.setText(timeString);
		getBinding().tvDuration.setText(timeString);

		if (thumbAdapter!=null){
			// The adapter gets the video path before loadThumbnails refills its list and notifies
			// it.
			thumbAdapter.setVideoPath(proxyUrl);
			loadThumbnails();
		}
		return null;
	}

	// 视频选择结果处理
	private void onPickResult(ActivityResult result) {
		// Only this result code is handled; any other result, such as a cancel, leaves the screen
		// as it is.
		if (result.getResultCode() == PickerConfig.RESULT_CODE) {
			ArrayList<Media> selectedMedias = result.getData().getParcelableArrayListExtra("select_result");
			if (selectedMedias != null) {
				// A non-empty list loads its first item. An empty one finishes the activity, and a
				// null list does nothing.
				if (!selectedMedias.isEmpty()) {
					// The old playback is released before selectedMedia is replaced.
					videoPlayer.release();
					selectedMedia = selectedMedias.get(0);
					showLoading("视频信息获取中...");
					// The loading dialog shown above is closed by onDurationLoaded once the
					// duration comes back.
					VideoNameHelper.INSTANCE.getVideoDuration(selectedMedia.path,duration -> onDurationLoaded(duration));
				} else finish();
			}
		}
	}

	// 选择视频
	private void pickVideo() {
		// Without the storage permission, this goes to the permission flow and returns without
		// opening the picker.
		if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			ArrayList<String> list = new ArrayList<>();
			list.add("存储权限用于选择视频素材");
			ArrayList<String> permissions = new ArrayList<>();
			permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
			awaitingPermission = true;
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

	@Override
	protected void onResume() {
		super.onResume();
		if (awaitingPermission && PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			awaitingPermission = false;
			pickVideo();
		}
	}

	@Override
	public boolean getDetailOrientationRotateAuto() {
		return false;
	}

	@Override
	public void clickForFullScreen() {

	}
}
