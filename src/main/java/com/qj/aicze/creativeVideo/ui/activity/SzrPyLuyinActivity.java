/*
 * Records a short voice-over from the microphone, lets the user play it back or delete it, and
 * returns the uploaded file key to the calling screen as the result. Setup happens in
 * initTitleBar, which wires every button, the MP3 player, the word counter, the example-text list
 * and an RxBus subscription. Pressing btnStart calls startRecording, which builds the
 * MediaRecorder through prepareRecorder and starts a 30-second CountDownTimer. The timer updates
 * the display each second and stops the recording itself when it runs out. Once a take exists, the
 * same btnStart uploads it through uploadAudio. The shared flags isRecording, isStopEnabled and
 * hasRecording track which stage the screen is in.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.ActivityPyLuyinBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.creativeVideo.adapter.ExampleAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.player.Mp3PlayerV2;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.PyExampleBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class SzrPyLuyinActivity extends BaseVBActivity<ActivityPyLuyinBinding> {

    /**
     * Created lazily by prepareRecorder and set back to null by releaseRecorder, so a null value
     * means no recording session is open.
     */
    private MediaRecorder recorder;

    // 文件路径
    private String audioPath;

    // 记录开始时间
    private long recordStartTime;
    /**
     * Plays back the recorded file at audioPath; its completion callback resets the play button
     * icon.
     */
    private Mp3PlayerV2 player;

    /**
     * Asks for confirmation before leaving when a recording panel is showing, then reports the
     * click to analytics.
     */
    private void onBackClick(View view) {
        confirmExit();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Set to true only after recorder.start succeeds, and cleared by both stopRecording and
     * releaseRecorder.
     */
    private boolean isRecording = false;

    // 最短与最长录制时长（毫秒）
    private static final int MIN_DURATION_MS = 5000;
    /**
     * Used both as the CountDownTimer length and as the MediaRecorder maximum duration, so the two
     * limits end together.
     */
    private static final int MAX_DURATION_MS = 30000;
    // 录音倒计时计时器
    private CountDownTimer countDownTimer;
    /**
     * Enabled by updateCountdown only once at least 6 whole seconds have elapsed, so a manual stop
     * cannot produce a take shorter than MIN_DURATION_MS.
     */
    private boolean isStopEnabled = false;
    /**
     * Decides whether btnStart records a new take (false) or uploads the existing one (true); the
     * delete button sets it back to false.
     */
    private boolean hasRecording = false;
    /**
     * Holds the object key returned by a successful upload, which is then sent back as the "pyUrl"
     * result extra.
     */
    private String uploadedUrl;
    /**
     * Elapsed time formatted as "00:SS", rebuilt on every tick and returned as the "pyDuration"
     * extra; it keeps the value from the last tick that ran.
     */
    private String duration = "";

    /**
     * Ticks once per second for up to MAX_DURATION_MS; when it finishes it stops the recording and
     * shows the playback panel, just as a manual stop does.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(MAX_DURATION_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Converts the remaining time into elapsed seconds, e.g. 24600 ms left gives 24,
                // so updateCountdown receives 30 - 24 = 6.
                int seconds = (int) (millisUntilFinished / 1000);
                updateCountdown(MAX_DURATION_MS / 1000 - seconds);
            }

            @Override
            public void onFinish() {
                stopRecording();
                binding.tvStatus.setText("录音完成");
                binding.playbackLayout.setVisibility(View.VISIBLE);
                binding.btnStop.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Only VIP users can upload; other users are sent to the VIP centre and nothing is uploaded.
     */
    private void uploadAudio(String path) {
        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(SzrPyLuyinActivity.this, 0);
            showToast("请开通会员");
            return;
        }
        showLoading("上传中");
        // A fresh random UUID is used as the upload key, so repeated saves never reuse a name.
        UUID uniqueKey = UUID.randomUUID();
        UploadManager2.getInstance().upload(path, "generate_video", uniqueKey.toString(), "mp3",
                null, new UploadCallback() {
                    @Override
                    public void onUploadFinish(boolean isSucc, String bucket, String objectKey) {
                        // The callback can arrive after the screen has started closing, so results
                        // for a finishing activity are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (!isSucc) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                            return;
                        }
                        Logger.debug("xyz1125", "onUploadFinish: " + objectKey);
                        // A reported success with an empty key is still treated as a failure,
                        // because the caller needs a key to use the audio.
                        if (StringUtil.isEmpty(objectKey)) {
                            showToast("上传失败，请重试");
                            dismissLoading();
                            return;
                        }
                        uploadedUrl = objectKey;
                        Intent data = new Intent();
                        data.putExtra("pyUrl", uploadedUrl);
                        data.putExtra("pyDuration", duration);
                        // Sends the key and duration back to the launching activity and closes
                        // this screen.
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onProgress(float v) {

                    }
                });

    }

    /**
     * Runs prepare and then start on the configured recorder, records the start time used for the
     * minimum-length check, and starts the countdown. Any exception releases the recorder so the
     * next attempt begins from a clean state.
     */
    private void startRecording() {
        try {
            prepareRecorder();
            recorder.prepare();
            recorder.start();
            isRecording = true;
            recordStartTime = System.currentTimeMillis();
            startCountDown(); // 启动录音倒计时
        } catch (Exception e) {
            e.printStackTrace();
            showToast("录音启动失败");
            releaseRecorder();
        }
    }

    /**
     * Frees the recorder and cancels the timer, nulling both so that prepareRecorder creates a new
     * MediaRecorder next time.
     */
    private void releaseRecorder() {
        isRecording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Turns btnStart into the save button and marks that a take exists; the path and duration
     * arguments are not read here.
     */
    private void onRecordFinished(String path, long duration) {
        binding.btnStart.setVisibility(View.VISIBLE);
        binding.btnStart.setText("保存");
        hasRecording = true;
    }

    /**
     * Stops the recorder and keeps the file only if at least MIN_DURATION_MS passed since start,
     * e.g. 4200 ms deletes it and 12000 ms keeps it. MediaRecorder.stop throws a RuntimeException
     * when no usable data was captured. In that case the file is deleted and a too-short warning
     * is shown if under 5 s. Every path ends by releasing the recorder.
     */
    private void stopRecording() {
        isRecording = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            if (recorder != null) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            deleteRecordFile();
            if (System.currentTimeMillis() - recordStartTime < MIN_DURATION_MS) {
                showToast("录音时间不能少于5秒");
            }
            releaseRecorder();
            return;
        }
        long duration = System.currentTimeMillis() - recordStartTime;
        if (duration < MIN_DURATION_MS) {
            deleteRecordFile();
        } else {
            onRecordFinished(audioPath, duration);
        }
        releaseRecorder();
    }

    /**
     * Fills the script text box; called from the RxBus handler with text generated on another
     * screen.
     */
    private void setContentText(String content) {
        if (binding.etContent != null) {
            binding.etContent.setText(content);
        }
    }

    /**
     * Shows a discard warning only while layoutRecording is visible; which == 1 is taken as the
     * confirming choice. With nothing recorded the screen closes straight away.
     */
    private void confirmExit() {
        if (binding != null && binding.layoutRecording.getVisibility() == View.VISIBLE) {
            Utils.showTip(SzrPyLuyinActivity.this, "退出后当前录制内容不做保存！", "取消", "确认",
                    new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) {
                                finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    /**
     * Copies the tapped example's text into the script box; the view and base adapter arguments
     * are ignored.
     */
    private void onExampleItemClick(ExampleAdapter adapter, BaseQuickAdapter baseAdapter, View view, int position) {
        PyExampleBean item = adapter.getItem(position);
        if (item != null) {
            binding.etContent.setText(item.getText());
        }
    }

    /**
     * Shows elapsed seconds padded to two digits, e.g. 7 becomes "07", and keeps duration in step
     * with it. The stop button is disabled below 6 s (MIN_DURATION_MS / 1000 + 1) and enabled from
     * 6 s onward.
     */
    private void updateCountdown(int seconds) {
        if (seconds < 10) {
            binding.tvCountdown.setText("0" + seconds);
        } else {
            binding.tvCountdown.setText(seconds + "");
        }
        duration = "00:" + binding.tvCountdown.getText().toString();
        if (seconds < MIN_DURATION_MS / 1000 + 1) {
            isStopEnabled = false;
            binding.btnStop.setImageResource(R.mipmap.icon_szr_luyin_unstop);
        } else {
            isStopEnabled = true;
            binding.btnStop.setImageResource(R.mipmap.icon_szr_luyin_stop);
        }
    }

    /**
     * Deletes the current take's file if one was named; audioPath itself is kept, so later
     * playback points at a missing file.
     */
    private void deleteRecordFile() {
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    // 创建或重置录音器，并依次设置音源、格式、编码、输出文件与最长时长
    private void prepareRecorder() {
        // An existing recorder is reset instead of being recreated, which returns it to its
        // initial state so it can be configured again.
        if (recorder == null) {
            recorder = new MediaRecorder();
        } else {
            recorder.reset();
        }
        // 输出文件名称为当前时间戳
        audioPath = CommonConfig.getMusicPath() + System.currentTimeMillis() + ".mp3";
        // MediaRecorder requires this order: audio source, then output format, then encoder, then
        // output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audioPath);//设置输出文件
        // 设置最长录制时长
        recorder.setMaxDuration(MAX_DURATION_MS);
    }

    /**
     * Fills a horizontal list with example scripts loaded from DataManager; tapping one replaces
     * the text box contents.
     */
    private void initExampleList() {
        final ExampleAdapter adapter = new ExampleAdapter();
        adapter.setData(DataManager.getInstance().loadPyExamples());
        binding.rvExamples.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvExamples.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onExampleItemClick(
                    adapter, baseAdapter, view, position
            );
        });
    }

    private void initData() {
        initExampleList();
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.statusBarView);
        binding.btnBack.setOnClickListener(v -> {
            onBackClick(v);
        });
        // Registers for RxBus events here and unregisters in onDestroy, so onRefresh can receive
        // text while the screen is alive.
        RxBus.get().register(this);
        player = new Mp3PlayerV2();
        player.setListener(new Mp3PlayerV2.PlayListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onComplete() {
                binding.btnPlay.setImageResource(R.mipmap.icon_szr_luyin_play);
            }
        });
        binding.tvTitle.setText("录音配音");
        binding.etContent.setMaxLength(150);
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters against the 150 limit set on the line above.
                binding.tvWordCount.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the counter clears the script text.
        binding.tvWordCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.etContent.setText("");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording and saving both require a logged-in user; otherwise a dialog offers to
                // open login.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(SzrPyLuyinActivity.this, "您尚未登录，请先登录!", "取消", "登录",
                            new ItemsClickListener() {
                                @Override
                                public void onItemsClick(int which) {
                                    if (which == 1) {
                                        Utils.goLogin(SzrPyLuyinActivity.this);
                                    }
                                }
                            });
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // Both storage and microphone permissions must already be granted; if either is
                // missing, the user is sent to the permission screen with one explanation per
                // permission, in the same order.
                String[] authArr =
                        {Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                if (!PermissionUtils.checkPermission(SzrPyLuyinActivity.this, authArr)) {
                    ArrayList<String> msg = new ArrayList<>();
                    msg.add("存储权限用于保存录音文件!");
                    msg.add("录音权限用于获取录音!");
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(SzrPyLuyinActivity.this, msg, permissionList);
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }

                // One button serves both stages: it records when there is no take yet and uploads
                // when there is one.
                if (hasRecording) {
                    uploadAudio(audioPath);
                } else {
                    startRecording();
                    if (!isRecording) {
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        return;
                    }
                    binding.btnStart.setVisibility(View.GONE);
                    binding.layoutRecording.setVisibility(View.VISIBLE);
                    binding.tvStatus.setText("录音中");
                    binding.playbackLayout.setVisibility(View.GONE);
                    binding.btnStop.setVisibility(View.VISIBLE);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until updateCountdown enables stopping, which keeps manual
                // stops above the minimum length.
                if (isStopEnabled) {
                    stopRecording();
                    binding.tvStatus.setText("录音完成");
                    binding.playbackLayout.setVisibility(View.VISIBLE);
                    binding.btnStop.setVisibility(View.GONE);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback of the current take and swaps the icon to match; onComplete
                // resets the icon when playback ends by itself.
                if (!player.isPlaying()) {
                    player.play(audioPath);
                    binding.btnPlay.setImageResource(R.mipmap.icon_szr_luyin_stop);
                } else {
                    player.stop();
                    binding.btnPlay.setImageResource(R.mipmap.icon_szr_luyin_play);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showTip(SzrPyLuyinActivity.this, "确认删除当前录音内容？", "取消", "删除",
                        new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int which) {
                                // Confirmed deletion removes the file, stops playback and returns
                                // the screen to its initial record state.
                                if (which == 1) {
                                    deleteRecordFile();
                                    player.stop();
                                    binding.btnPlay.setImageResource(R.mipmap.icon_szr_luyin_play);
                                    binding.btnStart.setVisibility(View.VISIBLE);
                                    binding.btnStart.setText("开始录音");
                                    hasRecording = false;
                                    binding.layoutRecording.setVisibility(View.GONE);
                                }
                            }
                        });
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        binding.btnSzrAicz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the AI script screen, whose text comes back through the "refresh" RxBus
                // event handled in onRefresh.
                SzrAiczActivity.start(SzrPyLuyinActivity.this);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        binding.tvAiRunse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("tvAiRunse");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

        initData();
    }

    /**
     * Launches this screen with a plain startActivity call and no request code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SzrPyLuyinActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stops and releases the player whether or not it is playing.
     */
    public void releasePlay() {
        Logger.log("releasePlay");
        if (player != null) {
            player.stop();
            player.release();
        }
        Logger.log("releasePlay end");
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlay();
        RxBus.get().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        releaseRecorder();
    }

    /**
     * Receives "refresh" events on the main thread and applies only those whose action matches
     * this screen's AI script request.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 modelEntity) {
        if (modelEntity.action.equals("REFRESH_WENAN_AICZ_SZR")) {
            setContentText(modelEntity.getContent());
        }
    }

    /**
     * Stops playback without releasing the player, so it can still be used afterwards.
     */
    public void stopPlayer() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }
}
