/*
 * Turns typed text into a voiced MP3 through a server request and returns the link and its
 * duration to the calling screen. Speed and volume are kept in TtsManager and edited in a bottom
 * seek-bar popup. The anchor is chosen in SelectDubbingActivity and read back by ANCHOR_KEY when a
 * "refresh" bus event arrives. The generate button voices the text and plays it, while the confirm
 * button reuses or regenerates audio, requires 5 to 30 seconds, and finishes with RESULT_OK. Both
 * buttons go through generateAudio, which fills the shared generatedUrl, duration and
 * durationSeconds fields that the button callbacks then read.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.binding.SzrPyWenbenBinding;
import com.qj.aicze.creativeVideo.adapter.ExampleAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.PyExampleBean;
import com.qj.aicze.network.bean.SzrPyBean;
import com.qj.aicze.player.Mp3PlayerV2;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.image.ImageLoader;

import logging.core.util.Logger;

import java.util.HashMap;
import java.util.List;

public class SzrPyWenbenActivity extends BaseVBActivity<SzrPyWenbenBinding> {
    /**
     * Key under which the chosen anchor is stored in TtsManager; passed to SelectDubbingActivity,
     * then read here by getAnchorId and refreshAnchorInfo.
     */
    private static final String ANCHOR_KEY = "szr_anchor";

    private View maskView;
    private PopupWindow seekBarPopup;
    private View popupView;
    /**
     * Latest seek bar position, shared by the speed and volume popup; applySetting writes it to
     * whichever setting the popup was opened for, and it changes only when onProgressChanged
     * fires.
     */
    private int speedProgress = 0;
    /**
     * Inputs of the last generation started by the generate button; they stay null until then, and
     * later requests are compared with them to decide whether generatedUrl can be replayed without
     * a server call.
     */
    String lastText;
    String lastVolume;
    String lastSpeed;
    String lastAnchorId;
    /**
     * Link of the most recent audio from the server; set in generateAudio and reset to empty when
     * the duration check fails, which forces the next confirm to generate again.
     */
    String generatedUrl;
    /**
     * Trimmed copies of the input, volume and speed views, read again before each use so they
     * always reflect what is on screen.
     */
    String text;
    String volume;
    String speed;
    private Mp3PlayerV2 player;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        // Registration lets onRefresh receive "refresh" events; onDestroy undoes it.
        RxBus.get().register(this);
        player = new Mp3PlayerV2();
        binding.titleBar.titleText.setText("文本配音");
        // The 150 limit matches the denominator in the counter text built by the watcher below.
        binding.inputText.setMaxLength(150);
        text = binding.inputText.getText().toString().trim();
        volume = binding.volumeText.getText().toString().trim();
        speed = binding.speedText.getText().toString().trim();
        binding.inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length, for example 42 characters gives "42/150".
                binding.countText.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the counter empties the input.
        binding.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.inputText.setText("");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.anchorSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra names the key the chosen anchor is saved under; this screen does not
                // wait for a result and picks up the choice when onRefresh receives type "anchor".
                Intent intent = new Intent(SzrPyWenbenActivity.this, SelectDubbingActivity.class);
                intent.putExtra(SPUtils.CURRENT_ANCHOR_KEY, ANCHOR_KEY);
                intent.putExtra("type", "szr");
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.speedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One popup serves both settings; the type string decides which value it loads and
                // which setting applySetting writes.
                showSettingPopup("yusu");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.volumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingPopup("yinliang");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.generateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login a two-button tip is shown, only position 1 opens login, and
                // nothing is generated.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(SzrPyWenbenActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(SzrPyWenbenActivity.this);
                            }
                        }
                    });
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                text = binding.inputText.getText().toString().trim();
                volume = binding.volumeText.getText().toString().trim();
                speed = binding.speedText.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入你想要数字人说话的内容");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                // 获取当前的主播信息
                String anchorId = getAnchorId();
                // Replay only when text, volume, speed and anchor all equal the values saved by
                // the last played generation. Before any generation lastText is null, so
                // text.equals(lastText) is false and this branch is skipped; TextUtils.equals
                // accepts the null lastAnchorId.
                if (text.equals(lastText) && volume.equals(lastVolume) && speed.equals(lastSpeed) && TextUtils.equals(anchorId, lastAnchorId)) {
                    // 文本相同且参数相同，直接播放已生成的音频
                    if (!StringUtil.isEmpty(generatedUrl)) {
                        // Clears the listener, then stops and releases the player before a new
                        // listener is set and the saved link is played again; no server call is
                        // made on this path.
                        player.setPlayListener(null);
                        player.stop();
                        player.release();
                        player.setPlayListener(new Mp3PlayerV2.PlayListener() {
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
                            }
                        });
                        player.play(generatedUrl);
                    } else {
                        // Reached when the inputs match but generatedUrl was emptied, for example
                        // after the duration check in onFinished rejected the last audio.
                        showToast("请先生成一次配音");
                    }
                } else {
                    // 文本或参数有变化，重新生成
                    if (!VipManager.getInstance().isVip()) {
                        // Users without VIP are sent to the VIP center with argument 0, and no
                        // audio is generated.
                        Utils.goVipCenter(SzrPyWenbenActivity.this, 0);
                        showToast("请开通会员");
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        return;
                    } else {
                        showLoading("配音生成中...");
                        // Passing true makes generateAudio save the inputs into the last* fields
                        // on success, which enables the replay branch on the next tap.
                        generateAudio(true, new ResultCallback() {
                            @Override
                            public void onSuccess(String url, String duration) {
                                dismissLoading();
                                if (StringUtil.isEmpty(url)) {
                                    showToast("生成失败");
                                } else {
                                    // 播放生成的音频
                                    player.setPlayListener(null);
                                    player.stop();
                                    player.release();
                                    if (player != null) {
                                        player.setPlayListener(new Mp3PlayerV2.PlayListener() {
                                            @Override
                                            public void onPrepared() {
                                                Logger.info("onPrepared ");
                                            }

                                            @Override
                                            public void onStart() {
                                                Logger.info("onStart: ");
                                            }

                                            @Override
                                            public void onStop() {
                                                Logger.info("onStop ");
                                            }

                                            @Override
                                            public void onComplete() {
                                                Logger.info("onFinished ");
                                                // The length check runs only when playback ends,
                                                // using durationSeconds from generateAudio. Audio of
                                                // 3 seconds still plays once, then shows the toast
                                                // and clears generatedUrl, so neither replay nor
                                                // confirm will reuse it. 5 and 30 both pass.
                                                if (durationSeconds < 5 || durationSeconds > 30) {
                                                    showToast("生成时间应在5秒到30秒之间");
                                                    generatedUrl = "";
                                                }
                                            }
                                        });
                                        player.play(url);
                                    }
                                }

                            }

                            @Override
                            public void onFailed(String message) {
                                dismissLoading();
                                showToast(message);
                            }
                        });
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the generate button.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(SzrPyWenbenActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(SzrPyWenbenActivity.this);
                            }
                        }
                    });
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                text = binding.inputText.getText().toString().trim();
                volume = binding.volumeText.getText().toString().trim();
                speed = binding.speedText.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入你想要数字人说话的内容");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                text = binding.inputText.getText().toString().trim();
                volume = binding.volumeText.getText().toString().trim();
                speed = binding.speedText.getText().toString().trim();
                // With no generated link the audio must be created first, and VIP status is
                // checked before this first generation.
                if (StringUtil.isEmpty(generatedUrl)) {
                    if (!VipManager.getInstance().isVip()) {
                        Utils.goVipCenter(SzrPyWenbenActivity.this, 0);
                        showToast("请开通会员");
                        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                        return;
                    } else {
                        showLoading("配音生成中...");
                        // Passing false leaves the last* fields untouched, so audio made here
                        // never enables replay on the generate button.
                        generateAudio(false, new ResultCallback() {
                            @Override
                            public void onSuccess(String url, String duration) {
                                dismissLoading();
                                if (StringUtil.isEmpty(url)) {
                                    showToast("生成失败");
                                } else {
                                    // Bounds are inclusive: 4 seconds is rejected and 30 is
                                    // accepted. On rejection the screen stays open and no result
                                    // is set.
                                    if (durationSeconds < 5 || durationSeconds > 30) {
                                        showToast("生成时间应在5秒到30秒之间");
                                        generatedUrl = "";
                                        return;
                                    }
                                    generatedUrl = url;
                                    // The caller gets the link under "pyUrl" and the formatted
                                    // duration, such as "00:07", under "pyDuration".
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("pyUrl", generatedUrl);
                                    resultIntent.putExtra("pyDuration", duration);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                dismissLoading();
                                showToast(message);
                            }
                        });

                    }
                } else {
                    String anchorId = getAnchorId();
                    // The last* fields are written only by the generate button, so a link is
                    // reused here only when it came from a played generation with the same text,
                    // volume, speed and anchor.
                    if (text.equals(lastText) && volume.equals(lastVolume) && speed.equals(lastSpeed) && TextUtils.equals(anchorId, lastAnchorId)) {
                        // 文本相同且参数相同，直接传递已生成的链接
                        if (durationSeconds < 5 || durationSeconds > 30) {
                            showToast("生成时间应在5秒到30秒之间");
                            generatedUrl = "";
                            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                            return;
                        }
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("pyUrl", generatedUrl);
                        resultIntent.putExtra("pyDuration", duration);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        // 文本或参数有变化，重新生成
                        showLoading("配音生成中...");
                        // Changed inputs regenerate, with the same length check and result extras
                        // as the first-time branch.
                        generateAudio(false, new ResultCallback() {
                            @Override
                            public void onSuccess(String url, String duration) {
                                dismissLoading();
                                if (StringUtil.isEmpty(url)) {
                                    showToast("生成失败");
                                } else {
                                    if (durationSeconds < 5 || durationSeconds > 30) {
                                        showToast("生成时间应在5秒到30秒之间");
                                        generatedUrl = "";
                                        return;
                                    }
                                    generatedUrl = url;
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("pyUrl", generatedUrl);
                                    resultIntent.putExtra("pyDuration", duration);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                dismissLoading();
                                showToast(message);
                            }
                        });
                    }
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.aiczButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SzrAiczActivity; this screen does not wait for a result from it.
                SzrAiczActivity.start10(SzrPyWenbenActivity.this);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        binding.aiRunseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("tvAiRunse");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // Runs after all listeners are set, so the views show the stored values before any tap.
        initData();
    }

    private void initData() {
        // The speed and volume texts set here are what generateAudio later reads back and sends,
        // so these views are the source of the request parameters.
        initVoiceList();
        refreshAnchorInfo();
        refreshSpeedView();
        refreshVolumeView();
    }

    private void initVoiceList() {
        ExampleAdapter mExampleAdapter = new ExampleAdapter();
        // Examples come from DataManager; tapping one replaces the typed text with the example
        // text.
        mExampleAdapter.setNewData(DataManager.getInstance().loadPyExamples());
        binding.voiceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.voiceList.setAdapter(mExampleAdapter);
        mExampleAdapter.setOnItemClickListener((adapter, view, position) -> {
            onExampleItemClick(mExampleAdapter, adapter, view, position);
        });
    }

    private void onExampleItemClick(ExampleAdapter mExampleAdapter, BaseQuickAdapter adapter, View view, int position) {
        PyExampleBean item = mExampleAdapter.getItem(position);
        // Positions without an item are ignored.
        if (item != null) {
            binding.inputText.setText(item.getText());
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshAnchorInfo() {
        Anchor anchor = TtsManager.getInstance().getAnchor(ANCHOR_KEY);
        // When the anchor or any nested level is null, the name and avatar keep whatever they
        // showed before.
        if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
            binding.nameText.setText(anchor.getDetail().getAnchor().getName());
            ImageLoader.with(this).asBitmap().load(anchor.getDetail().getAnchor().getIcon()).into(binding.avatarImage);
        }
    }

    private void refreshSpeedView() {
        // The view text is the value later sent as "speed"; a stored speed of 50 shows "50" and is
        // sent as "50".
        binding.speedText.setText(TtsManager.getInstance().getSpeed() + "");
    }

    private void refreshVolumeView() {
        binding.volumeText.setText(TtsManager.getInstance().getVolume() + "");
    }

    /**
     * Returns an empty string when no anchor is stored; generateAudio takes that as "no anchor
     * chosen" and stops.
     */
    private String getAnchorId() {
        Anchor anchor = TtsManager.getInstance().getAnchor(ANCHOR_KEY);
        if (anchor != null && anchor.getDetail() != null && anchor.getDetail().getAnchor() != null) {
            return anchor.getDetail().getAnchor().getId();
        }
        return "";
    }

    private void showSettingPopup(String type) {
        // The popup and its listeners are built once and reused. The title, value and sure-button
        // listener are reset on every call because the type can differ between calls.
        if (seekBarPopup == null) {
            popupView = getLayoutInflater().inflate(R.layout.popup_seek_bar, null);
            // Full width, content height, and focusable, so it takes input while shown.
            seekBarPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            seekBarPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupView.findViewById(R.id.ic_close).setOnClickListener(v -> onPopupCloseClick(v));
            ((SeekBar) popupView.findViewById(R.id.sb_speed)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Updates the shared value and the label live; nothing is stored until the
                    // sure button is tapped.
                    speedProgress = progress;
                    ((TextView) popupView.findViewById(R.id.tv_speed)).setText(speedProgress + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
                }
            });
            // However the popup closes, the mask is removed with it.
            seekBarPopup.setOnDismissListener(() -> dismissMask());
        }
        String title = "";
        int speedVal = 0;
        // Any type other than "yusu" loads the volume.
        if (type.equals("yusu")) {
            speedVal = TtsManager.getInstance().getSpeed();
            title = "设置语速";
        } else {
            speedVal = TtsManager.getInstance().getVolume();
            title = "设置音量";
        }
        ((TextView) (popupView.findViewById(R.id.tv_title))).setText(title);
        ((TextView) popupView.findViewById(R.id.tv_speed)).setText(String.valueOf(speedVal));
        ((SeekBar) popupView.findViewById(R.id.sb_speed)).setProgress(speedVal);
        // Replaced on every call, so the sure button applies the value to the type this popup was
        // opened for.
        popupView.findViewById(R.id.tv_sure).setOnClickListener(v -> onSettingSureClick(type, v));
        createMask();
        // A call while the popup is showing closes it instead of opening it again.
        if (!seekBarPopup.isShowing()) {
            showMask();
            seekBarPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        } else {
            dismissPopups();
        }
    }

    private void createMask() {
        // Built once on first use: a black view at 30% opacity that closes the popup when tapped.
        if (maskView == null) {
            maskView = new View(this);
            maskView.setBackgroundColor(Color.parseColor("#000000"));
            maskView.setAlpha(0.3f); // 灰色透明度
            maskView.setOnClickListener(v -> onMaskClick(v));
        }
    }

    private void showMask() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The parent check keeps the mask from being added twice, since adding a view that already
        // has a parent throws IllegalStateException.
        if (maskView.getParent() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.addView(maskView, params);
        }
    }

    private void dismissMask() {
        if (maskView != null && maskView.getParent() != null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.removeView(maskView);
        }
    }

    /**
     * Dismissing the popup also triggers dismissMask through the dismiss listener; the parent
     * check makes the second removal do nothing.
     */
    private void dismissPopups() {
        if (seekBarPopup != null && seekBarPopup.isShowing()) {
            seekBarPopup.dismiss();
        }
        if (maskView != null && maskView.getParent() != null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.removeView(maskView);
        }
    }

    private void onMaskClick(View v) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onPopupCloseClick(View v) {
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onSettingSureClick(String type, View v) {
        applySetting(type);
        dismissPopups();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unknown types change nothing. A progress of 60 with "yinliang" stores volume 60 and shows
     * "60".
     */
    private void applySetting(String type) {
        if (type.equals("yusu")) {
            TtsManager.getInstance().setSpeed(speedProgress);
            binding.speedText.setText(speedProgress + "");
        } else if (type.equals("yinliang")) {
            TtsManager.getInstance().setVolume(speedProgress);
            binding.volumeText.setText(speedProgress + "");
        }
    }

    /**
     * Formatted length and whole seconds from the last successful response, read later by the
     * button callbacks.
     */
    String duration = "";
    int durationSeconds = 0;

    /**
     * Reads the inputs again, rejects empty text or a speed or volume of "0", builds the
     * parameters, requires an anchor, runs the sensitivity check, and only then posts request
     * "1001". Every early return dismisses the loading dialog its caller showed.
     */
    private void generateAudio(boolean isPlay, ResultCallback callback) {
        text = binding.inputText.getText().toString().trim();
        volume = binding.volumeText.getText().toString().trim();
        speed = binding.speedText.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            showToast("请输入你想要数字人说话的内容");
            dismissLoading();
            return;
        }
        // Compares the view text, so a speed shown as "0" stops here.
        if ("0".equals(speed)) {
            showToast("语速不能为0");
            dismissLoading();
            return;
        }
        if ("0".equals(volume)) {
            showToast("音量不能为0");
            dismissLoading();
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Emotion settings come from CommonSetting; when emotion is off, all three values are sent
        // as "0".
        if (CommonSetting.instance().getIsVoiceEmotion()) {
            map.put("isEmotion", "1");
            map.put("degree", CommonSetting.instance().getVoiceDegree());
            map.put("style", CommonSetting.instance().getVoiceEmotion());
        } else {
            map.put("isEmotion", "0");
            map.put("degree", "0");
            map.put("style", "0");
        }

        String anchorId = getAnchorId();
        if (StringUtil.isEmpty(anchorId)) {
            showToast("请先选择主播");
            dismissLoading();
            return;
        }
        map.put("anchor", anchorId);
        map.put("anchorVolume", volume);
        map.put("speed", speed);
        map.put("text", text);
        map.put("isSrt", "1");
        Logger.log("debug1209", "-- 参数    " + GsonUtils.beanToJson(map));
        SensitivityCheckUtils.tweetSensitivityCheck2(SzrPyWenbenActivity.this, text, new ApiCallback() {
            @Override
            public void onFailed(String msg, List<String> errorCode) {
                dismissLoading();
                // Shows the first flagged word and hands the full list, with the input view and
                // text, to Utils.illegalMessageCode.
                if (errorCode != null && !errorCode.isEmpty()) {
                    try {
                        showToast("敏感词：" + errorCode.get(0));
                        Utils.illegalMessageCode(errorCode, binding.inputText, text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String key) {
                // Sent only after the sensitivity check succeeds; map and anchorId are captured
                // from the enclosing call.
                ApiClient2.post(SzrPyWenbenActivity.this, "1001", map, new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        BaseNetBean<SzrPyBean> mCenterBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<SzrPyBean>>() {
                        }.getType());
                        if (mCenterBean.getCode() == 200) {
                            Logger.log("debug1209", "-- 结果   " + GsonUtils.beanToJson(mCenterBean.getData()));
                            generatedUrl = mCenterBean.getData().getOssMp3Url();
                            // The size is treated as seconds and floored, so 7.8 becomes 7 and
                            // shows "00:07", while 12.3 becomes 12 and shows "00:12".
                            durationSeconds = (int) Math.floor(mCenterBean.getData().getMp3Size());
                            if (durationSeconds < 10) {
                                duration = "00:0" + durationSeconds;
                            } else {
                                duration = "00:" + durationSeconds;
                            }
                            // Inputs are saved only for a played generation that returned a
                            // non-empty link.
                            if (isPlay && !StringUtil.isEmpty(generatedUrl)) {
                                // 保存当前生成的文本、音量、语速和主播信息
                                lastText = text;
                                lastVolume = volume;
                                lastSpeed = speed;
                                lastAnchorId = anchorId;
                            }
                            if (callback != null) {
                                // The callback gets the shared generatedUrl and duration fields,
                                // not local copies.
                                callback.onSuccess(generatedUrl, duration);
                            }
                        } else {
                            // Any code other than 200 hides the loading dialog and shows the
                            // server message, and the callback is not called.
                            dismissLoading();
                            showToast(mCenterBean.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Request failures go to the callback; each caller's onFailed dismisses
                        // the loading dialog and shows the message.
                        if (callback != null) {
                            callback.onFailed(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String onFailed) {
                // A failure without flagged words only hides the loading dialog.
                dismissLoading();
            }
        });
    }

    /**
     * Opens this screen without asking for a result.
     */
    public static void start14(Activity context) {
        Intent intent = new Intent(context, SzrPyWenbenActivity.class);
        context.startActivity(intent);
    }


    /*
     * 停止音频播放
     * */
    public void stopPlay() {
        // Stops only while playing; the player is kept for later use.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void releasePlayer() {
        Logger.info("releasePlay");
        if (player != null) {
            player.stop();
            player.release();
        }
        Logger.info("releasePlay end");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        // Matches the registration made in initTitleBar.
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag(value = "refresh")},
            thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshMsg) {
        // "anchor" reloads the name and avatar, "REFRESH_WENAN_AICZ_SZR" replaces the input text,
        // and other types are ignored.
        String type = refreshMsg.type;
        if (type.equals("anchor")) {
            refreshAnchorInfo();
        } else if (type.equals("REFRESH_WENAN_AICZ_SZR")) {
            setInputText(refreshMsg.getText());
        }
    }

    private void setInputText(String richText) {
        if (binding.inputText != null) {
            binding.inputText.setText(richText);
        }
    }

    /**
     * The default onFailed lets a caller ignore failures; every caller here overrides it to
     * dismiss the loading dialog and show the message.
     */
    interface ResultCallback {
        void onSuccess(String url, String duration);

        default void onFailed(String message) {
        }
    }

}
