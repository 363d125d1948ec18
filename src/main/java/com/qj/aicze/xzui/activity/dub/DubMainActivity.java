/*
 * Lets a user type text, pick a synthetic voice, preview it as speech over optional background
 * music, or run a full synthesis and open a result screen. Clicks, engine callbacks and delayed
 * handler messages share the flags isSynthesizing and isStopped and the engine from
 * VoiceEngineHolder, whose progress and ready fields decide whether earlier output can be reused.
 * A preview synthesizes on a worker thread; the first segment callback then posts MSG_PLAY_START,
 * which starts the music and, after the leading pause taken from the text, the PCM speech. A full
 * synthesis strips edge pause tags, then reuses finished output or starts the engine with a
 * progress dialog, and opens the result screen once the engine reports code 0. Text edits, voice
 * changes and failures clear the temporary audio so old output is not replayed.
 */
package com.qj.aicze.xzui.activity.dub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.green.model.v20180509.TextScanRequest;
import com.aliyuncs.http.FormatType;
import com.aliyuncs.http.HttpResponse;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.audio.music.BgmTask;
import com.qj.aicze.audio.player.AudioPlayer;
import com.qj.aicze.audio.player.PcmPlayer;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.model.AnchorDetail;
import com.qj.aicze.network.db.TtsData;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.PlayerService;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.anchor.AnchorItem;
import com.qj.aicze.anchor.AnchorManager;
import com.qj.aicze.anchor.VoiceEngineHolder;
import com.qj.aicze.voice.callback.SynthesisListener;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.xzui.activity.dub.listener.DubCallback;
import com.qj.aicze.xzui.activity.home.ExtractCopyActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.xzui.dialog.SynthesisProgressDialog;
import com.qj.aicze.xzui.dialog.UnloginLimitDialog;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.RoundImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

import core.common.util.StorageUtil;
import app.common.util.TimeTagPattern;
import app.common.util.file.FileCheck;
import logging.core.util.Logger;

/**
 * Engine callbacks that touch views go through runOnUiThread or the handler, so they run on the
 * main thread whichever thread the engine calls from.
 */
public class DubMainActivity extends BaseActivity implements SynthesisListener, PcmPlayer.PlaybackListener, DubCallback {
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_speech_speed)
    TextView tvSpeechSpeed;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_try)
    TextView tvTry;
    @BindView(R.id.tv_dub_create)
    TextView tvDubCreate;
    @BindView(R.id.tv_get_url)
    TextView tvGetUrl;
    @BindView(R.id.tv_get_video)
    TextView tvGetVideo;
    @BindView(R.id.tv_ai_create)
    TextView tvAiCreate;
    @BindView(R.id.cl_root)
    FrameLayout clRoot;
    private int currentSegment = 0;
    private PcmPlayer pcmPlayer;
    private AudioPlayer audioPlayer;
    /**
     * Default cap on input characters; initView replaces it through updateVoiceLimit before the
     * text watcher starts enforcing it.
     */
    private int maxInputLength = 20000;
    /**
     * Single request object reused for every preview and full synthesis; created in init and
     * refilled from the input box before each run.
     */
    private TtsData synthesisTask = null;
    /**
     * Set when the user stops or a full synthesis begins; onSegment ignores segments while it is
     * set, and the code-0 message opens the result screen only when it is set.
     */
    private boolean isStopped = false;
    /**
     * Sum of pause tags stripped from the start of the text; delays PCM playback after the music
     * starts and is passed to the result screen as start.
     */
    float startSeconds;
    /**
     * Sum of pause tags stripped from the end of the text; delays the finished message so music
     * keeps playing through the pause, and is passed to the result screen as end.
     */
    float leadSeconds;
    String cachedTag;
    /**
     * Background music choice, read only in MSG_PLAY_START; a null task or file name means speech
     * plays alone.
     */
    private BgmTask transferTask;
    private int ticksDone = 0;
    private boolean keyboardVisible = false;
    /**
     * Filled by loadAnchors; its first entry becomes the default voice when no voice is saved.
     */
    List<AnchorDetail> anchorList = new ArrayList<>();

    String[] tags;
    private SynthesisProgressDialog progressDialog;
    boolean hasError;
    /**
     * True while a preview is playing or queued to play; the preview button toggles on it.
     */
    private boolean isSynthesizing = false;

    /**
     * Handler message codes; clicks, engine callbacks and worker threads post these instead of
     * changing playback or views directly.
     */
    public static final int MSG_PLAY_START = 102;
    public static final int MSG_PAUSE = 103;
    public static final int MSG_PCM_PLAY = 104;
    public static final int MSG_SYNTH_RESULT = 105;
    public static final int MSG_SHOW_LOADING = 106;
    public static final int MSG_FINISH_RESET = 107;
    public static final int MSG_PROGRESS_TICK = 108;
    /**
     * Timer-driven progress state: beginSynthesis resets tickCount and sets totalTicks from the
     * text length.
     */
    int tickCount;
    int totalTicks;
    /**
     * Keyboard detection baseline, fixed on the first layout pass by listenKeyboard.
     */
    boolean firstLayout = true;
    int keyboardOffset;
    LoadingDialog loadingDialog;
    private boolean pcmPending;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            switch (m.what) {
                case MSG_PLAY_START:
                    Logger.d("MSG_PLAY//////////////102");
                    isStopped = false;
                    isSynthesizing = true;
                    if (loadingDialog != null) {
                        loadingDialog.hideDialog();
                        clRoot.setKeepScreenOn(false);
                    }
                    //播放音乐 de 地址
                    if (transferTask != null && transferTask.fileName != null) {
                        if (audioPlayer == null) {
                            audioPlayer = new AudioPlayer();
                        }
                        // A file name containing the fixed marker text is swapped for the bundled
                        // diamond.mp3 in the music directory.
                        if (transferTask.fileName.contains("免费音乐")) {
                            transferTask.fileName = CommonConfig.getMusicPath() + "diamond.mp3";
                        }
                        // Adds the extension when it is missing, e.g. a name rain becomes
                        // rain.mp3; the music is skipped without notice if that file does not
                        // exist.
                        if (!transferTask.fileName.endsWith("mp3")) {
                            transferTask.fileName = transferTask.fileName + ".mp3";
                        }
                        if (FileUtil.isExist(transferTask.fileName)) {
                            audioPlayer.play(transferTask.fileName);
                        }
                    }
                    // Speech starts after the leading pause: startSeconds 1.5 gives a 1500 ms
                    // delay, and 0 starts it at once.
                    handler.sendEmptyMessageDelayed(MSG_PCM_PLAY, (long) (startSeconds * 1000));
                    tvTry.setText(R.string.click_pause);
                    break;
                case MSG_PAUSE:
                    // Drops a queued start so a pending segment callback cannot restart playback
                    // after this pause.
                    handler.removeMessages(MSG_PLAY_START);
                    if (isSynthesizing) {
                        pendingSave = true;
                        if (pcmPlayer != null) {
                            pcmPlayer.stop();
                        }
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                        }
                        // The engine is reset and stopped only when a preview was running;
                        // otherwise only the flags change.
                        VoiceEngineHolder.get(DubMainActivity.this).reset();
                        VoiceEngineHolder.get(DubMainActivity.this).stopEngine();
                    }
                    isStopped = true;
                    // Restores the listen label through the delayed result message, which is
                    // posted only when a music player exists.
                    postSynthResult(false);
                    isSynthesizing = false;
                    break;
                case MSG_PCM_PLAY:
                    Logger.d("MSG_PCM_PLAY//////////////104");
                    pendingSave = false;
                    if (pcmPlayer == null) {
                        pcmPlayer = new PcmPlayer(DubMainActivity.this);
                    }
                    // Plays the same fixed temp PCM path that playCachedOrSynthesize checks when
                    // deciding whether to reuse an earlier result.
                    pcmPlayer.play(CommonConfig.getTmpPath() + "synthesizer.pcm");
                    break;
                case MSG_SYNTH_RESULT:
                    // Stops and drops the music player, so the next MSG_PLAY_START builds a new
                    // one.
                    if (audioPlayer != null && audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        audioPlayer = null;
                    }
                    isSynthesizing = false;
                    // obj is the Boolean passed to postSynthResult; the completion dialog appears
                    // only for a success the user did not stop.
                    boolean success = (Boolean) m.obj;
                    if (!isStopped && success) {
                        CommonDialogs.showMessage(DubMainActivity.this, "合成完成，请点击'生成配音'。");
                    }
                    if (tvTry != null) {
                        tvTry.setText(R.string.click_listen);
                        tvTry.invalidate();
                    }
                    break;
                case MSG_SHOW_LOADING:
                    String msg = (String) m.obj;
                    // An existing dialog keeps its original text; onStage nulls the field first so
                    // a new message can appear.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(DubMainActivity.this, msg);
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    break;
                // Stops the players like MSG_PAUSE but leaves the engine alone and also zeroes
                // ticksDone.
                case MSG_FINISH_RESET:
                    if (isSynthesizing) {
                        if (pcmPlayer != null) {
                            pcmPlayer.stop();
                        }
                        ticksDone = 0;
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    }
                    isStopped = true;
                    postSynthResult(false);
                    isSynthesizing = false;
                    break;
                case MSG_PROGRESS_TICK:
                    tickCount++;
                    // Example: estimatedTotal 30 and totalTicks 90 give progress 90*10/30 = 30 on
                    // the tenth tick and 90 on tick 30; tick 31 stops the timer, so progress never
                    // passes totalTicks.
                    int estimatedTotal = Utils.getMaxNums(synthesisTask.textLength);
                    if (tickCount > estimatedTotal) {
                        handler.removeMessages(MSG_PROGRESS_TICK);
                    } else {
                        if (progressDialog != null) {
                            int progress = totalTicks * tickCount / estimatedTotal;
                            progressDialog.setProgress(100, progress);
                        }
                        // Ticks repeat every 2 s; onProgress from the engine writes the same
                        // dialog, so whichever comes later wins.
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 2000);
                    }
                    break;
            }
        }
    };
    private boolean pendingSave = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dub_main;
    }

    @Override
    protected void initView() {
        mTitleTv.setText("智能配音");
        applyImmersionBarDark(findViewById(R.id.m_root_ll));
        updateVoiceLimit();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onRefresh receives refresh events only
        // while the screen exists.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pcmPlayer != null) {
            pcmPlayer.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        postSynthResult(false);
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = @Tag("refresh"), thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        if (event.type.equals("anchor")) {
            String voicePersonName = CommonSetting.instance().getVoicePersonName();
            if (!tvName.getText().equals(voicePersonName)) {
                clearCachedAudio();
                tvName.setText(CommonSetting.instance().getVoicePersonName());
                tvDesc.setText(CommonSetting.instance().getVoicePersonCharacter());
                ImageLoader.with(DubMainActivity.this).placeholder(R.mipmap.icon_head, R.mipmap.icon_head)
                        .load(CommonSetting.instance().getVoicePersonIconUrl()).into(ivHead);
            }
        }
    }

    @Override
    protected void onStop() {
        // Saves the draft that restoreCachedInput loads the next time the screen opens.
        SPUtils.put("cache", etInput.getText().toString());
        super.onStop();
    }

    @OnClick({2131297441, 2131297437, 2131297463, 2131297464, 2131297444, 2131297483, 2131297493, 2131297455})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_ai_create: {
                // The category lookup by id can fail; the click then does nothing.
                SortInfo info = SortDataManager.getInstance().findCzeSort("11069");
                if (info == null) {
                    return;
                }
                intent.setClass(this, CreaterActivity.class);
                intent.putExtra("title", info.title);
                intent.putExtra("promptId", info.promptId);
                intent.putExtra("creaters", (Serializable) info.creaters);
                List<ExampleBean> example = info.example;
                if (example != null) {
                    intent.putExtra("examples", (Serializable) info.example);
                }
                startActivity(intent);
            }
            break;
            case R.id.tv_get_url: {
                ExtractCopyActivity.start(0, this);
            }
            break;
            case R.id.tv_get_video: {
                ExtractCopyActivity.start(1, this);
            }
            break;
            case R.id.tv_try:
                // The preview button toggles between starting and stopping playback.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> desc = new ArrayList<>();
                    desc.add("存储权限用于获取手机存储里音频文件");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, desc, permissions);
                    return;
                }
                // Stops audio playing elsewhere in the app and clears the saved loop position
                // before this screen plays.
                RxBus.get().post("refresh", new RefreshEvent("stop_play"));
                stopService(new Intent(this, PlayerService.class));
                SPUtils.put("loop_index", -1);
                Utils.hideSoftKeyboard(this);
                // The request is refilled before the empty check, so an empty box still overwrites
                // the previous text.
                synthesisTask.text = etInput.getText().toString().trim();
                synthesisTask.textLength = synthesisTask.text.length();
                synthesisTask.voiceName = CommonSetting.instance().getVoicePersonName();
                // Queued start, pause, result and PCM messages from an earlier run are cleared so
                // they cannot fire into this one.
                handler.removeMessages(MSG_PLAY_START);
                handler.removeMessages(MSG_PAUSE);
                handler.removeMessages(MSG_SYNTH_RESULT);
                handler.removeMessages(MSG_PCM_PLAY);

                if (StringUtil.isEmptyTrim(etInput.getText().toString())) {
                    ToastUtils.show(DubMainActivity.this, "请输入内容");
                    return;
                }
                // Starts only when nothing is playing and the engine is not ready; otherwise the
                // click stops the engine and both players and restores the listen label.
                if (!isSynthesizing && !VoiceEngineHolder.get(this).ready) {
                    if (checkLengthLimit()) return;
                    playCachedOrSynthesize();
                } else {
                    //正在播放音频，那么，就点击 暂停
                    isSynthesizing = false;
                    VoiceEngineHolder.get(this).stopEngine();
                    if (pcmPlayer != null) {
                        pcmPlayer.stop();
                    }
                    if (audioPlayer != null) {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                            // With the player nulled, postSynthResult posts nothing until
                            // MSG_PLAY_START creates a new player.
                            audioPlayer = null;
                        }
                    }
                    tvTry.setText(R.string.click_listen);
                }
                break;
            case R.id.tv_dub_create:
                // A full synthesis requires login, VIP and storage permission, checked in that
                // order.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
                if (!ChargeManager.getInstance().isVip()) {
                    startActivity(new Intent(this, ChargeActivity.class));
                    return;
                }
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> desc = new ArrayList<>();
                    desc.add("获取存储权限用于保存合成的音频文件");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, desc, permissions);
                    return;
                }
                Utils.initSDCard();
                if (checkLengthLimit()) return;
                LogUtils.saveLogFile2("点击合成 ---------------- ");
                startSynthesis();
                break;
            case R.id.tv_clear:
                // Clearing fires the text watcher, which also stops playback and deletes cached
                // audio.
                etInput.setText("");
                break;
            case R.id.tv_change:
                // Stops any preview or engine run before the voice picker opens, since audio from
                // the old voice no longer applies.
                if (isSynthesizing || VoiceEngineHolder.get(this).ready) {
                    isSynthesizing = false;
                    VoiceEngineHolder.get(this).stopEngine();
                    if (pcmPlayer != null) {
                        pcmPlayer.stop();
                    }
                    if (audioPlayer != null) {
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.stop();
                            audioPlayer = null;
                        }
                    }
                    tvTry.setText(R.string.click_listen);
                }
                openAnchorPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Prepares the request the way the preview button does, checks storage and text, strips edge
     * pause tags and hands over to resumeOrContinue.
     */
    private void startSynthesis() {
        RxBus.get().post("refresh", new RefreshEvent("stop_play"));
        stopService(new Intent(DubMainActivity.this, PlayerService.class));
        SPUtils.put("loop_index", -1);
        synthesisTask.text = etInput.getText().toString().trim();
        synthesisTask.textLength = synthesisTask.text.length();
        synthesisTask.voiceName = CommonSetting.instance().getVoicePersonName();
        handler.removeMessages(MSG_SYNTH_RESULT);
        handler.removeMessages(MSG_PCM_PLAY);
        LogUtils.saveLogFile2("点击合成 text==" + synthesisTask.text);
        LogUtils.saveLogFile2("点击合成 voiceName==" + synthesisTask.voiceName);

        try {
            FileUtil.readfile(CommonConfig.getTmpPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Ends with a toast when storage is unavailable or reports zero or less free space.
        if (!StorageUtil.isAvailable()) {
            ToastUtils.show(this, "存储卡加载异常，请检查后重试");
            return;
        } else {
            if (StorageUtil.getFreeSpace(StorageUtil.getStoragePath()) <= 0) {
                ToastUtils.show(this, "存储卡空间不足，请检查后重试");
                return;
            }
        }
        // Checked after the request was filled, so a blank box leaves the request text empty.
        if (!StringUtil.isNotBlank(etInput.getText().toString().trim())) {
            ToastUtils.show(DubMainActivity.this, "请输入内容");
            return;
        }
        // Tags are stripped before the engine starts, so the engine gets the text without them and
        // startSeconds and leadSeconds reach the result screen.
        trimTimeMarkers();
        resumeOrContinue();
    }

    /**
     * Chooses between reusing finished output, showing an ongoing run, or starting afresh, driven
     * by the engine's progress value and ready flag.
     */
    private void resumeOrContinue() {
        //停止正在播放的试听
        isStopped = true;
        if (isSynthesizing) {
            isSynthesizing = false;
            if (pcmPlayer != null) {
                pcmPlayer.stop();
            }
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        }
        //头部片段没有存在，那么，设置状态，继续冲洗发起合成
        if (!FileUtil.isExist(getSegmentPath(0))) {
            // Without the first segment there is nothing to resume, so progress and ready are
            // reset and a later branch starts a new run.
            VoiceEngineHolder.get(this).progress = 0;
            VoiceEngineHolder.get(this).ready = false;
        } else {
            long fileSize = FileUtil.getFileSize(this, getSegmentPath(0));
            // An empty first segment is treated as a broken cache and deleted along with every
            // other temp file.
            if (fileSize == 0) {
                clearCachedAudio();
            }
        }
        //判读音频合成好了吗，合成好了，那么，直接进入二级界面
        if (VoiceEngineHolder.get(this).progress >= 100) {
            //停止合成服务
            VoiceEngineHolder.get(this).pauseRequested = false;
            // Complete output: the engine is cancelled, the mix finished and the engine stopped
            // before the result screen opens.
            VoiceEngineHolder.get(this).cancel();
            VoiceEngineHolder.get(this).finishMix();
            VoiceEngineHolder.get(this).stopEngine();
            goToResult();
        } else if (VoiceEngineHolder.get(this).progress >= 1 && VoiceEngineHolder.get(this).progress < 95 && VoiceEngineHolder.get(this).ready) {//结果片段存在，判断合成正在合成吗
            //正在合成，那么，接着合成吧
            showProgressDialog();
            if (!VoiceEngineHolder.get(this).ready) {
                VoiceEngineHolder.get(this).cancel();
                VoiceEngineHolder.get(this).stopEngine();
                VoiceEngineHolder.get(this).synthesize(synthesisTask);
            }
        } else if (!VoiceEngineHolder.get(this).ready) {
            //未合成下一步首先检测播放
            if (!FileCheck.isValid(VoiceEngineHolder.get(this).getSynthesizerPath())) {
                try {
                    beginSynthesis();
                } catch (Exception e) {
                    LogUtils.e("Next step: " + e.getMessage());
                }
            } else {
                VoiceEngineHolder.get(this).pauseRequested = false;
                VoiceEngineHolder.get(this).finishMix();
                goToResult();
            }
        } else {
            // Reached when ready is set and progress is below 1 or from 95 to 99; synthesis starts
            // again.
            beginSynthesis();
        }
    }

    /**
     * Invalidates every cached result: resets the segment index, the saved audio url and engine
     * progress and ready, then deletes the temp directory's files and the synthesizer output.
     */
    private void clearCachedAudio() {
        currentSegment = 0;
        SPUtils.put("audioUrl", "");
        VoiceEngineHolder.get(this).progress = 0;
        VoiceEngineHolder.get(this).ready = false;
        FileUtil.delAllFile(CommonConfig.getTmpPath());
        FileUtil.delFile(VoiceEngineHolder.get(this).getSynthesizerPath());
    }

    /**
     * Returns 1 when the text must be rejected and 0 otherwise; short text, an unsupported voice,
     * a failed request or a non-200 code all give 0.
     */
    private int checkContent(String text) throws Exception {
        // Text shorter than the configured length is not scanned.
        if (text.length() < ConfigManager.getInstance().getMaxTextLength())
            return 0;
        // Text containing a previously rejected text is rejected again without a network call.
        if(!StringUtil.isEmpty(lastCheckedText)){
            if(text.contains(lastCheckedText)){
                return 1;
            }
        }

        // 内容审核
        int supportedVoiceFlag = ConfigManager.getInstance().getVoiceSupportFlags();
        // Each voice id prefix maps to one bit of the supported flags: bd_ 1, tx_ 2, al_ 8, soft_
        // 16, sbc_ 32, als_ 64; a clear bit or an unknown prefix skips the scan.
        String voicePersonId = CommonSetting.instance().getVoicePersonId();
        if (voicePersonId.contains("bd_")) {
            if ((supportedVoiceFlag & 1) == 0) {
                return 0;
            }
        } else if (voicePersonId.contains("al_")) {
            if ((supportedVoiceFlag & 8) == 0) {
                return 0;
            }
        } else if (voicePersonId.contains("als_")) {
            if ((supportedVoiceFlag & 64) == 0) {
                return 0;
            }
        } else if (voicePersonId.contains("tx_")) {
            if ((supportedVoiceFlag & 2) == 0) {
                return 0;
            }
        } else if (voicePersonId.contains("soft_")) {
            if ((supportedVoiceFlag & 16) == 0) {
                return 0;
            }
        } else if (voicePersonId.contains("sbc_")) {
            if ((supportedVoiceFlag & 32) == 0) {
                return 0;
            }
        } else {
            return 0;
        }
        String scanText = text;
        // Text over 10000 characters is scanned by its first 8000 only; 9000 characters are
        // scanned whole.
        if (text.length() > 10000) {
            scanText = text.substring(0, 8000);
        }
        DefaultProfile profile = DefaultProfile.getProfile("cn-shanghai", "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        DefaultProfile.addEndpoint("cn-shanghai", "cn-shanghai", "Green", "green.cn-shanghai.aliyuncs.com");
        IAcsClient client = new DefaultAcsClient(profile);
        TextScanRequest request = new TextScanRequest();
        request.setAcceptFormat(FormatType.JSON);
        request.setHttpContentType(FormatType.JSON);
        request.setMethod(MethodType.POST);
        request.setEncoding("UTF-8");
        request.setRegionId("cn-shanghai");
        List<Map<String, Object>> tasks = new ArrayList<>();
        Map<String, Object> task1 = new LinkedHashMap<>();
        task1.put("dataId", UUID.randomUUID().toString());
        // Pause tags, remaining brackets and line breaks are removed so only the spoken words are
        // scanned.
        task1.put("content", scanText.replaceAll("\\[0.5秒]", "").replaceAll("\\[1秒]", "").replaceAll("\\[", "").replaceAll("]", "").replaceAll("\n", "").replaceAll("\r", "").trim());
        tasks.add(task1);

        JSONObject data = new JSONObject();
        // The body holds one task under the antispam scene, sent as UTF-8 JSON with a 3 s connect
        // and 6 s read timeout.
        data.put("scenes", Arrays.asList("antispam"));
        data.put("tasks", tasks);
        request.setHttpContent(data.toJSONString().getBytes("UTF-8"), "UTF-8", FormatType.JSON);
        request.setConnectTimeout(3000);
        request.setReadTimeout(6000);
        try {
            HttpResponse response = client.doAction(request);
            if (response.isSuccess()) {
                JSONObject scrResponse = JSON.parseObject(new String(response.getHttpContent(), "UTF-8"));
                if (200 == scrResponse.getInteger("code")) {
                    JSONArray taskResults = scrResponse.getJSONArray("data");
                    // The first scene with a block suggestion decides: its label must contain one
                    // of the pipe-separated configured block words for a 1; empty block words
                    // return 0 at the first scene reached.
                    for (Object taskResult : taskResults) {
                        if (200 == ((JSONObject) taskResult).getInteger("code")) {
                            JSONArray sceneResults = ((JSONObject) taskResult).getJSONArray("results");
                            for (Object sceneResult : sceneResults) {
                                String suggestion = ((JSONObject) sceneResult).getString("suggestion");
                                String reason = ((JSONObject) sceneResult).getString("label");
                                String blockWords=ConfigManager.getInstance().getBlockWords();
                                if(StringUtil.isEmpty(blockWords)){
                                    return 0;
                                }
                                String[] contents=blockWords.split("\\|");
                                if ("block".equals(suggestion)) {
                                    for (String content : contents) {
                                        if (reason.contains(content)) {
                                            // Remembered so later calls reject texts that contain
                                            // it without scanning.
                                            lastCheckedText=text;
                                            return 1;
                                        }
                                    }
                                    return 0;
                                }
                            }
                        }
                    }
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return 0;
    }

    /**
     * Last rejected text; null until a rejection happens.
     */
    private String lastCheckedText;

    /**
     * Posts MSG_SYNTH_RESULT after leadSeconds so music runs through the trailing pause, e.g.
     * leadSeconds 2 gives 2000 ms; nothing is posted when no music player exists.
     */
    private void postSynthResult(boolean success) {
        if (audioPlayer != null) {
            Message msg = new Message();
            msg.obj = success;
            msg.what = MSG_SYNTH_RESULT;
            handler.sendMessageDelayed(msg, (long) (leadSeconds * 1000));
        }
    }

    /**
     * Collects tag values from TimeTagPattern, removes matching tags from the front in found order
     * and from the end in reverse order. Example: with tags [1秒] before abc and [2秒] after it,
     * values 1 and 2 are found; the front loop strips the first (startSeconds 1) and stops at the
     * second, the end loop strips it (leadSeconds 2), leaving abc.
     */
    private void trimTimeMarkers() {
        List<String> lists = new ArrayList<>();
        Matcher timeMatcher = TimeTagPattern.match(synthesisTask.text);
        while (timeMatcher.find()) {
            lists.add(timeMatcher.group(1));
        }

        //去除掉时间片
        String text = synthesisTask.text;
        // Both totals restart at 0, so a rerun does not add to the previous text's pauses.
        startSeconds = 0;
        leadSeconds = 0;
        for (int i = 0; i < lists.size(); i++) {
            // A front tag that differs from the next found value ends the loop; tags in the middle
            // of the text stay.
            if (text.startsWith("[" + lists.get(i) + "秒]")) {
                String s = "[" + lists.get(i) + "秒]";
                text = text.substring(s.length());
                startSeconds = startSeconds + Float.parseFloat(lists.get(i));
            } else {
                break;
            }
        }
        for (int i = lists.size() - 1; i > -1; i--) {
            if (text.endsWith("[" + lists.get(i) + "秒]")) {
                String s = "[" + lists.get(i) + "秒]";
                text = text.substring(0, text.length() - s.length());
                leadSeconds = leadSeconds + Float.parseFloat(lists.get(i));
            } else {
                break;
            }
        }
        synthesisTask.text = text;
    }

    /**
     * Runs on a ThreadManager worker; the loading dialog is requested through the handler so it is
     * shown on the main thread, and exceptions are only printed.
     */
    private void runSynthesisInBackground() {
        try {
            Message message = new Message();
            message.what = MSG_SHOW_LOADING;
            message.obj = "正在合成...";
            handler.sendMessage(message);
            runSynthesis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runSynthesis() {
        // The listener is set before synthesize so the first callbacks of this run reach this
        // screen.
        VoiceEngineHolder.get(this).setListener(this);
        VoiceEngineHolder.get(this).synthesize(synthesisTask);
    }

    /**
     * Preview path: reuses synthesizer.pcm when it exists with positive size, otherwise
     * synthesizes on a worker and lets onSegment start playback.
     */
    private void playCachedOrSynthesize() {
        //设置虚拟人
        synthesisTask.voiceName = CommonSetting.instance().getVoicePersonName();
        ticksDone = 0;
        // Strips edge pause tags so startSeconds and leadSeconds match the text being previewed.
        trimTimeMarkers();
        if (!FileUtil.isExist(CommonConfig.getTmpPath() + "synthesizer.pcm") || FileUtil.getFileSize(this, CommonConfig.getTmpPath() + "synthesizer.pcm") <= 0) {
            runSynthesisAsync();
        } else {
            isSynthesizing = true;
            isStopped = false;
            handler.sendEmptyMessage(MSG_PLAY_START);
        }
    }

    private void init() {
        synthesisTask = new TtsData();
        loadAnchors();
        // loadAnchors has already cleared cached audio, so the engine starts each screen without
        // earlier output.
        VoiceEngineHolder.get(this).reset();
        pcmPlayer = new PcmPlayer(this);
        audioPlayer = new AudioPlayer();
        audioPlayer.setVolume(0.25f);
        tvSize.setText(0 + "字");
        // The draft is restored before the watcher is added, so restoring it neither pauses
        // playback nor deletes cached audio.
        resetInput();
        tvSize.setText(etInput.getText().toString().length() + "字");
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit stops a running preview and cancels the engine, then deletes cached
                // audio because it no longer matches the text.
                if (isSynthesizing) {
                    handler.sendEmptyMessage(MSG_PAUSE);
                    VoiceEngineHolder.get(DubMainActivity.this).cancel();
                }
                clearCachedAudio();
                String inputText = etInput.getText().toString();
                // Overlong text is cut, e.g. 20050 characters with a 20000 limit become 20000;
                // setText re-enters this watcher once with the shorter text, which then passes.
                if (inputText.length() > maxInputLength) {
                    inputText = inputText.substring(0, maxInputLength);
                    etInput.setText(inputText);
                    CommonDialogs.showWarning(DubMainActivity.this, null, "您输入的字数超过最大支持字数" + maxInputLength + "字，已经为您截短！");
                }
                tvSize.setText(inputText.length() + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listenKeyboard();
        Utils.initAccessToken();
    }

    /**
     * Stops the engine and both players and removes every queued handler message, progress ticks
     * included, before the result screen opens.
     */
    private void resetPlayback() {
        VoiceEngineHolder.get(this).stopEngine();
        handler.removeCallbacksAndMessages(null);
        isSynthesizing = false;
        if (pcmPlayer != null) {
            pcmPlayer.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        tvTry.setText(R.string.click_listen);
    }

    /**
     * Speed 50 shows the default-speed label; any other value is shown as its number. A
     * non-numeric stored speed makes parseInt throw.
     */
    private String getSpeedText() {
        int speechSpeed = Integer.parseInt(CommonSetting.instance().getVoiceSpeed());
        if (50 == speechSpeed) {
            return getString(R.string.read_speed);
        }
        return speechSpeed + "";
    }

    /**
     * Guests may use up to 500 characters; above that a limit dialog appears and true tells the
     * caller to stop.
     */
    private boolean checkLengthLimit() {
        if (!UserManager.getInstance().isLoggedIn() && etInput.getText().toString().length() > 500) {
            UnloginLimitDialog dialog = new UnloginLimitDialog(DubMainActivity.this);
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Picks the input length cap from the VIP state; the free cap applies when the user is not
     * VIP.
     */
    private void updateVoiceLimit() {
        if (ChargeManager.getInstance().isVip()) { //vip版
            maxInputLength = ConfigManager.getInstance().getVipMaxLength();
        } else if (ChargeManager.getInstance().isVip()) {
            maxInputLength = ConfigManager.getInstance().getSvipMaxLength();
        } else {//免费版
            maxInputLength = ConfigManager.getInstance().getDefaultMaxLength();
        }
    }

    private void runSynthesisAsync() {
        // isStopped is cleared first so the first onSegment callback of this run can start
        // playback.
        isStopped = false;
        try {
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    runSynthesisInBackground();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void beginSynthesis() {
        // Progress is driven by a timer whose first tick comes after 1 s, alongside the engine's
        // own onProgress updates.
        tickCount = 0;
        totalTicks = Utils.getMaxProgress(synthesisTask.text.length());
        handler.sendEmptyMessageDelayed(MSG_PROGRESS_TICK, 1000);
        showProgressDialog();
        VoiceEngineHolder.get(this).pauseRequested = false;
        VoiceEngineHolder.get(this).setListener(this);
        VoiceEngineHolder.get(this).synthesize(synthesisTask);
    }

    private void openAnchorPicker() {
        // Stops both players before leaving; a later anchor refresh event is handled by onRefresh.
        stopAllPlayers();
        if (pcmPlayer != null) {
            pcmPlayer.stop();
        }
        Intent intent = new Intent();
        intent.setClass(this, AnchorActivity.class);
        startActivity(intent);

    }

    private void stopAllPlayers() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (pcmPlayer != null) {
            pcmPlayer.stop();
        }
    }

    /**
     * Completes the engine's task with the current voice settings and opens the result screen with
     * the edge pauses.
     */
    private void goToResult() {
        pcmPending = false;
        TtsData task = VoiceEngineHolder.get(this).task;
        // A non-empty cachedTag marks the task with sourceType 6.
        if (!StringUtil.isEmpty(cachedTag)) {
            task.sourceType = 6;
        }
        if (task != null) {
            task.speed = CommonSetting.instance().getVoiceSpeed();
            // The icon is empty when the voice name matches no anchor or the anchor has no icon.
            if (AnchorManager.getInstance().findAnchorById(task.voiceName) != null) {
                AnchorItem anchorData = AnchorManager.getInstance().findAnchorById(task.voiceName);
                if (StringUtil.isEmpty(anchorData.getAnchor().getAnchor().getIcon())) {
                    task.icon = "";
                } else {
                    task.icon = anchorData.getAnchor().getAnchor().getIcon();
                }
            } else {
                task.icon = "";
            }
            task.voicePersonId = CommonSetting.instance().getVoicePersonId();
            task.language = CommonSetting.instance().getVoiceLanguage();
            // Emotion and degree are copied only when emotion is enabled; otherwise the task keeps
            // the values it already had.
            if (CommonSetting.instance().getIsVoiceEmotion()) {
                task.emotion = CommonSetting.instance().getVoiceEmotion();
                task.degree = CommonSetting.instance().getVoiceDegree();
            }
        }
        // Playback and queued messages are stopped before the new screen starts.
        resetPlayback();
        Intent intent = new Intent();
        intent.setClass(this, DubResultActivity.class);
        intent.putExtra("key_tts_data", task);
        intent.putExtra("start", startSeconds);
        intent.putExtra("end", leadSeconds);
        startActivity(intent);
    }

    /**
     * runOnUiThread runs at once on the main thread and posts otherwise; the dialog is built once,
     * reused, and restarted at 0 on each call.
     */
    private void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new SynthesisProgressDialog(DubMainActivity.this, progressCallback);
                }
                progressDialog.setContent("合成中，请稍候", null);
                progressDialog.showProgress(0);
            }
        });
    }

    /**
     * Cancelling from the dialog stops the engine; the finish callback does nothing.
     */
    SynthesisProgressDialog.Callback progressCallback = new SynthesisProgressDialog.Callback() {
        @Override
        public void onCancelClick() {
            VoiceEngineHolder.get(DubMainActivity.this).stopEngine();
        }

        @Override
        public void onFinish() {
        }
    };

    /**
     * Detects the soft keyboard from the gap between the decor view height and the bottom of the
     * visible frame.
     */
    private void listenKeyboard() {
        clRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getWindow().getDecorView().getHeight();
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The first layout fixes the threshold as the starting gap plus 40, e.g. gap 0
                // gives 40, compared after dip2px, so a bar present at start does not count as
                // keyboard.
                if (firstLayout) {
                    firstLayout = false;
                    keyboardOffset = screenHeight - rect.bottom + 40;
                }
                int heightDifference = screenHeight - rect.bottom;
                boolean visible = heightDifference != 0 && heightDifference >= Utils.dip2px(DubMainActivity.this, keyboardOffset);
                if (visible) {
                    keyboardVisible = true;
                } else {
                    // keyboard_close is posted only on the change from shown to hidden, not on
                    // every layout pass.
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        RxBus.get().post("refresh", new RefreshEvent("keyboard_close"));
                    }
                }
            }
        });
    }

    /**
     * Clears cached audio, copies each anchor's details into anchorList, then shows the saved
     * voice or, when none is saved, the first anchor. An empty anchor list leaves the header and
     * speed label unchanged.
     */
    private void loadAnchors() {
        clearCachedAudio();
        List<AnchorItem> list = AnchorManager.getInstance().getAnchorList();
        if (list == null || list.isEmpty()) {
        } else {
            for (AnchorItem anchor : list) {
                anchorList.add(anchor.getAnchor());
            }
            tvSpeechSpeed.setText(getSpeedText());
            String name = CommonSetting.instance().getVoicePersonName();
            if (!StringUtil.isEmpty(name)) {
                if (!tvName.getText().equals(name)) {
                    clearCachedAudio();
                    tvName.setText(CommonSetting.instance().getVoicePersonName());
                    tvDesc.setText(CommonSetting.instance().getVoicePersonCharacter());
                    ImageLoader.with(this).placeholder(R.mipmap.icon_head, R.mipmap.icon_head)
                            .load(CommonSetting.instance().getVoicePersonIconUrl()).into(ivHead);
                }
            } else {
                // Persists the first anchor's name, svip flag, id, language and srt flag as the
                // current voice.
                if (!anchorList.isEmpty()) {
                    CommonSetting.instance().setVoicePersonName(anchorList.get(0).getAnchor().getName());
                    CommonSetting.instance().setIsSVipVoicePerson(anchorList.get(0).getAnchor().getIssvip());
                    CommonSetting.instance().setVoicePersonId(anchorList.get(0).getAnchor().getId());
                    CommonSetting.instance().setVoiceLanguage(anchorList.get(0).getAnchor().getLg());
                    CommonSetting.instance().setIsSrt(anchorList.get(0).getAnchor().getIssrt());
                    tvName.setText(anchorList.get(0).getAnchor().getName());
                    tvDesc.setText(anchorList.get(0).getAnchor().getCharacter());
                    ImageLoader.with(this).placeholder(R.mipmap.icon_head, R.mipmap.icon_head)
                            .load(anchorList.get(0).getAnchor().getIcon()).into(ivHead);
                } else {
                    ToastUtils.show(this, "初始化失败！");
                }
            }
        }
    }

    private void resetInput() {
        etInput.setText("");
        restoreCachedInput();
    }

    /**
     * Puts the saved draft back and moves the cursor to its end.
     */
    private void restoreCachedInput() {
        String cache = SPUtils.get("cache", "");
        if (StringUtil.isNotEmpty(cache)) {
            etInput.setText(cache);
        }
        int len = etInput.getText().toString().length();
        if (len < 0) len = 0;
        etInput.setSelection(len);
    }

    /**
     * Engine progress is applied on the main thread and dropped once the screen is finishing.
     */
    @Override
    public void onProgress(final int progress) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.setProgress(100, progress);
                }
            }
        });
    }

    @Override
    public void onRange(int start, int end) {

    }

    /**
     * Engine completion is reported as success through the delayed result message.
     */
    @Override
    public void onComplete() {
        postSynthResult(true);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onSynthesizeError(int code, String msg) {

    }

    @Override
    public void onSegmentText(String text) {

    }

    /**
     * The first segment starts preview playback; later ones are ignored because isSynthesizing is
     * then true, and a stopped or closing screen ignores all. A segment value of 200 never starts
     * playback; voice ids starting with tx wait 2000 ms, others 200 ms.
     */
    @Override
    public void onSegment(int segment) {
        if (isSynthesizing || isStopped || isFinishing()) {
            return;
        }
        if (segment != 200) {
            isSynthesizing = true;
            if (CommonSetting.instance().getVoicePersonId().startsWith("tx")) {
                handler.sendEmptyMessageDelayed(MSG_PLAY_START, 2000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_PLAY_START, 200);
            }
        }
    }

    @Override
    public void onRecordReady(final TtsData task, int status) throws IOException {

    }

    /**
     * Engine status codes are handled on the main thread: two codes show a purchase prompt, other
     * nonzero codes show the message, and 0 marks the output complete.
     */
    @Override
    public void onMessage(final int code, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Hides the loading dialog; the prompt text depends on the request's
                    // freeListenCount flag, and the second button opens the charge screen.
                    if (code == 11111) {
                        handler.removeMessages(MSG_SHOW_LOADING);
                        if (loadingDialog != null) {
                            loadingDialog.hideDialog();
                        }
                        if (synthesisTask.freeListenCount) {
                            Utils.showTip(DubMainActivity.this, "本月试听额度已用尽,如要试听请购买字符！", "取消", "购买", new ItemsClickListener() {
                                @Override
                                public void onItemsClick(int position) {
                                    if (position == 1) {
                                        startActivity(new Intent(DubMainActivity.this, ChargeActivity.class));
                                    }
                                }
                            });
                        } else {
                            Utils.showTip(DubMainActivity.this, "本月试听额度已用尽,如要试听请开通VIP！", "取消", "购买", new ItemsClickListener() {
                                @Override
                                public void onItemsClick(int position) {
                                    if (position == 1) {
                                        startActivity(new Intent(DubMainActivity.this, ChargeActivity.class));
                                    }
                                }
                            });
                        }
                    } else if (code == 100055) {
                        handler.removeMessages(MSG_SHOW_LOADING);
                        if (loadingDialog != null) {
                            loadingDialog.hideDialog();
                        }
                        Utils.showTip(DubMainActivity.this, msg, "取消", "购买", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    startActivity(new Intent(DubMainActivity.this, ChargeActivity.class));
                                }
                            }
                        });
                    } else if (code != 0) {
                        String message = msg;
                        isSynthesizing = false;
                        if (loadingDialog != null) {
                            loadingDialog.hideDialog();
                        }
                        handler.removeMessages(MSG_SHOW_LOADING);
                        Utils.showTip(DubMainActivity.this, message, null, getString(R.string.OK), new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                if (position == 1) {
                                    DubMainActivity.this.onCancel();
                                    VoiceEngineHolder.get(DubMainActivity.this).stopEngine();
                                    clearCachedAudio();
                                    if (code == 110) {
                                        VoiceEngineHolder.clearAll();
                                    }
                                }
                            }
                        });
                    } else if (code == 0) {
                        VoiceEngineHolder.get(DubMainActivity.this).progress = 100;
                        VoiceEngineHolder.get(DubMainActivity.this).finishMix();
                        if (isStopped) {
                            goToResult();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismissDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stage 1 replaces both dialogs with a fresh loading dialog; nulling loadingDialog first lets
     * MSG_SHOW_LOADING build one with the new text. Other stages only close the loading dialog.
     */
    @Override
    public void onStage(int stage) {
        if (stage == 1) {
            if (progressDialog != null) {
                progressDialog.dismissDialog();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            Message message = new Message();
            message.what = MSG_SHOW_LOADING;
            message.obj = "音频生成中...";
            handler.sendMessage(message);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /**
     * Segment files are hidden names in the temp directory, e.g. index 0 gives the temp path plus
     * .0.mp3.
     */
    private String getSegmentPath(int segmentIndex) {
        return CommonConfig.getTmpPath() + "." + segmentIndex + ".mp3";
    }

    /**
     * A failure closes both dialogs and clears cached audio so the next attempt starts from
     * scratch.
     */
    @Override
    public void onFailCode(String errorCode) {
        if (progressDialog != null) {
            progressDialog.dismissDialog();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        clearCachedAudio();
    }


}
