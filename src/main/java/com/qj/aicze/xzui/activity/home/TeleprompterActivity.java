/*
 * Runs a recording screen that shows an editable script over the camera preview and moves a
 * highlight through that script as speech recognition results arrive. initView restores the saved
 * display settings and script, splits the script into sentences at punctuation, and registers a
 * recognizer listener that isolates the newly spoken characters and posts mRunnable to the
 * activity's handler. mRunnable matches those characters against a window made of the current and
 * next sentence, advancing charPosition and sentencePosition, and passes charPosition to the
 * script view. The record button runs an optional countdown, then startRecord resets that matching
 * state and starts the camera and a one-second timer; stopRecord reverses this and, 500 ms later,
 * openSaveVideo opens SaveVideoActivity with the output path. onTouch lets the script panel be
 * dragged vertically and resized from a pull handle.
 */
package com.qj.aicze.xzui.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.callback.StringCallback;
import com.qj.aicze.manager.RecordTranslateManager;
import com.qj.aicze.R;
import com.qj.aicze.camera.CameraView;
import com.qj.aicze.camera.VideoRecorder;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.widget.LyricTextView;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.dialog.CameraSetDialog;
import com.qj.aicze.xzui.dialog.EditDialog;

import logging.core.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 提词页面(语音识别)
 */
public class TeleprompterActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.texture)
    CameraView mCameraView;
    @BindView(R.id.m_downtime_iv)
    ImageView mDownTimeIv;
    @BindView(R.id.m_content_tv)
    LyricTextView mContentTv;
    @BindView(R.id.m_keyword_arrow)
    ImageView mKeywordArrow;
    @BindView(R.id.m_keyword_iv)
    ImageView mKeywordIv;
    @BindView(R.id.m_ratio_arrow)
    ImageView mRatioArrow;
    @BindView(R.id.m_down_arrow)
    ImageView mDownArrow;
    @BindView(R.id.m_edit_arrow)
    ImageView mEditArrow;
    @BindView(R.id.m_ratio_iv)
    ImageView mRatioIv;
    @BindView(R.id.m_set_iv)
    ImageView mSetIv;
    @BindView(R.id.m_ratio_ll)
    LinearLayout mRatioLl;
    @BindView(R.id.m_ratio1_iv)
    ImageView mRatio1Iv;
    @BindView(R.id.m_ratio3_iv)
    ImageView mRatio3Iv;
    @BindView(R.id.m_ratio9_iv)
    ImageView mRatio9Iv;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.m_keyword_ll)
    ConstraintLayout mKeywordLl;
    @BindView(R.id.m_down_iv)
    ImageView mDownIv;
    @BindView(R.id.m_down_ll)
    LinearLayout mDownLl;
    @BindView(R.id.m_down7_iv)
    ImageView mDown7Iv;
    @BindView(R.id.m_down3_iv)
    ImageView mDown3Iv;
    @BindView(R.id.m_down0_iv)
    ImageView mDown0Iv;
    @BindView(R.id.m_record_iv)
    ImageView mRecordIv;
    @BindView(R.id.m_edit2_iv)
    ImageView mEdit2Iv;
    @BindView(R.id.m_pull_iv)
    ImageView mPullIv;
    @BindView(R.id.m_edit_iv)
    ImageView mEditIv;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;

    /**
     * Kept so that a second tap on the settings button while this dialog is still showing returns
     * early instead of opening another one.
     */
    CameraSetDialog cameraSetDialog;
    /**
     * Countdown animation matching downTime; it is set to null when downTime becomes 0, and the
     * record path only reads it when downTime is not 0.
     */
    AnimationDrawable downAnim;
    /**
     * contentText is the script, recognizedText the last full recognizer result, and newSpeech the
     * punctuation-free new part that mRunnable consumes.
     */
    String contentText, recognizedText, newSpeech;
    /**
     * Script split at punctuation; sentencePosition indexes into it and mRunnable reads the entry
     * after it as the next sentence.
     */
    String[] sentences;
    /**
     * Seconds of countdown before recording starts; the countdown buttons set it to 0, 3 or 7.
     */
    int downTime = 3;
    /**
     * Current preview aspect width, paired with ratioH; the default is 9:16.
     */
    int ratioW = 9;
    int ratioH = 16;
    /**
     * Last index reported by the recognizer listener; it is only stored.
     */
    int index = -1;
    /**
     * When true, stopRecord calls RecordTranslateManager.stop() and clears the flag; the settings
     * dialog's dismiss listener sets it from modelType.
     */
    boolean isAliSpeech = true;
    int sentencePosition = 0;
    /**
     * Elapsed recording time in seconds, shown in mTimeTv; startRecord resets it to 0.
     */
    int countTime=0;
    /**
     * True from the start of a countdown until its delayed task runs, so extra taps on the record
     * button during the countdown are ignored.
     */
    boolean isCountingDown = false;
    /**
     * Mode chosen in settings; initView sets it to 2, and 2 makes the dismiss listener clear
     * isAliSpeech.
     */
    int modelType;
    private VideoRecorder videoRecorder;

    /**
     * Created with the activity and so bound to the thread that created it; the timer and every
     * recognizer result run through it, so mRunnable and its view update run on that thread rather
     * than on the callback's thread.
     */
    Handler handler=new Handler();

    /**
     * Each run adds one second, shows it, and schedules itself again one second later, so it keeps
     * ticking until stopRecord or onDestroy removes it; after 65 runs countTime is 65.
     */
    Runnable countTimer = new Runnable() {
        @Override
        public void run() {
            countTime++;
            mTimeTv.setText(Utils.formatDur2String(countTime));
            handler.postDelayed(countTimer, 1000);
        }
    };

    //是否正在录屏
    private boolean isOnRecord = false;
    /**
     * Output file for the current recording; startRecord creates it only when empty, and
     * openSaveVideo sets it to null, so each new recording calls createVideoPath again.
     */
    String videoPath;
    /**
     * Holds the activity only weakly; its pending messages are cleared in onDestroy.
     */
    private WeakHandler weakHandler = new WeakHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teleprompter;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        downAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_down_3);

        // Color.parseColor throws IllegalArgumentException for a malformed string, so the stored
        // font color must be a valid color string; the default is white.
        String color = SPUtils.get("font_color", "#ffffff");
        mContentTv.setTextColor(Color.parseColor(color));
        int style = SPUtils.get("font_size", 23);
        mContentTv.setTextSize(style);
        mContentTv.setDefaultColor(Color.parseColor(color));

        // The stored alpha (0 to 255) becomes two hex digits placed before black: the default 0x99
        // gives "#99000000", and 5 gives "5", padded to "#05000000".
        int alpha = SPUtils.get("font_bg", 0x99);
        String bgHex = Integer.toHexString(alpha);
        if (bgHex.length() == 1) {
            bgHex = "0" + bgHex;
        }
        String finalColor = "#" + bgHex + "000000";
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setColor(Color.parseColor(finalColor));
        mKeywordLl.setBackground(drawable);

        // The saved script, or the string resource when none is saved, is shown first; contentText
        // and sentences are read back from the view at the end of initView.
        String tip = SPUtils.get("teleprompter_tip", getString(R.string.teleprompter_tip));
        mContentTv.setTextAndDefaultColor(tip);
        screenW = Utils.getScreenW(this);
        screenH = Utils.getScreenH(this);
        // The panel and the pull handle share onTouch, which tells them apart by view id.
        mKeywordLl.setOnTouchListener(this);
        mPullIv.setOnTouchListener(this);
        if(videoRecorder==null){
            videoRecorder =new VideoRecorder();
        }

        // The same argument is used again when switching back from camera id 1 in the camera
        // toggle below.
        mCameraView.openCamera(5);
        modelType=2;

        // The callback only updates the text fields and then posts mRunnable, so the matching and
        // the view change happen on the handler's thread.
        RecordTranslateManager.getInstance().setRecordListener(new RecordTranslateManager.RecordListener() {
            @Override
            public void onResult(int i, final String txt) {
                index = i;
                // A first result, or one that does not begin with the previous result, counts as
                // entirely new speech.
                if (StringUtil.isEmpty(recognizedText) || !txt.startsWith(recognizedText)) {
                    recognizedText = txt;
                    newSpeech = txt;
                } else {
                    // The recognizer result is treated as cumulative, so only the part past the
                    // previously seen length is new. For example, "今天天气" followed by "今天天气很好"
                    // gives "很好". A result that does not extend the last one is taken whole.
                    newSpeech = txt.substring(recognizedText.length(), txt.length());
                    recognizedText = txt;
                }
                // Punctuation is removed with the same character class that splitSentences uses,
                // so only script characters are matched; "很好，谢谢" becomes "很好谢谢".
                String[] nArray = newSpeech.split("[、.，。；？！,!\\?]");
                newSpeech = "";
                for (String str : nArray) {
                    newSpeech = newSpeech + str;
                }
                newSpeech = newSpeech.trim();
                // One matching pass is queued per recognizer result, and it reads newSpeech when
                // it runs.
                handler.post(mRunnable);
            }
        });
        // Taken from the view so that sentences match exactly what is displayed.
        contentText = mContentTv.getText().toString();
        splitSentences(contentText);
    }

    /**
     * String.split drops trailing empty strings but keeps empty ones between adjacent punctuation
     * marks; "你好，世界。" gives ["你好","世界"], and an empty script gives [""], an array of length 1.
     */
    private void splitSentences(String text) {
        sentences = text.split("[、.，。；？！,!\\?]");
    }

    @OnClick({R.id.back, R.id.m_edit_iv, R.id.m_keyword_iv, R.id.m_down0_iv, R.id.m_down3_iv, R.id.m_ratio_iv,
            R.id.m_ratio1_iv, R.id.m_ratio3_iv, R.id.m_ratio9_iv, R.id.m_down_iv, R.id.m_down7_iv, R.id.m_set_iv,
            R.id.m_record_iv, R.id.m_edit2_iv,R.id.tv_change_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                exitPage();
                break;
            case R.id.m_edit_iv:
            case R.id.m_edit2_iv:
                // On confirm the new text replaces contentText, is split into sentences again, is
                // saved as the script preference, and is shown.
                EditDialog editDialog = new EditDialog(this);
                editDialog.setContent(mContentTv.getText().toString());
                editDialog.setCallback(new StringCallback() {
                    @Override
                    public void onResult(String txt) {
                        contentText = txt;
                        splitSentences(txt);
                        SPUtils.put("teleprompter_tip", txt);
                        mContentTv.setTextAndDefaultColor(txt);
                    }
                });
                editDialog.show();
                break;
            // The keyword, ratio and countdown buttons each show their own panel and arrow and
            // hide the others, so at most one of these panels is open.
            case R.id.m_keyword_iv:
                mRatioLl.setVisibility(View.GONE);
                mDownLl.setVisibility(View.GONE);
                mKeywordLl.setVisibility(View.VISIBLE);
                mRatioArrow.setVisibility(View.GONE);
                mKeywordArrow.setVisibility(View.VISIBLE);
                mEditArrow.setVisibility(View.GONE);
                mDownArrow.setVisibility(View.GONE);
                break;
            case R.id.m_ratio_iv:
                mRatioLl.setVisibility(View.VISIBLE);
                mDownLl.setVisibility(View.GONE);
                mKeywordLl.setVisibility(View.GONE);
                mRatioArrow.setVisibility(View.VISIBLE);
                mKeywordArrow.setVisibility(View.GONE);
                mEditArrow.setVisibility(View.GONE);
                mDownArrow.setVisibility(View.GONE);
                break;
            // Zero countdown: the record button then calls startRecord directly.
            case R.id.m_down0_iv:
                mDownIv.setImageResource(R.mipmap.icon_down_0);
                mDownArrow.setVisibility(View.GONE);
                mDownLl.setVisibility(View.GONE);
                downAnim = null;
                downTime = 0;
                break;
            case R.id.m_down3_iv:
                mDownIv.setImageResource(R.mipmap.icon_down_3);
                mDownArrow.setVisibility(View.GONE);
                mDownLl.setVisibility(View.GONE);
                downAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_down_3);
                downTime = 3;
                break;
            case R.id.m_down7_iv:
                mDownIv.setImageResource(R.mipmap.icon_down_7);
                mDownArrow.setVisibility(View.GONE);
                mDownLl.setVisibility(View.GONE);
                downAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_down_7);
                downTime = 7;
                break;
            case R.id.m_down_iv:
                mDownLl.setVisibility(View.VISIBLE);
                mRatioLl.setVisibility(View.GONE);
                mKeywordLl.setVisibility(View.GONE);
                mRatioArrow.setVisibility(View.GONE);
                mKeywordArrow.setVisibility(View.GONE);
                mEditArrow.setVisibility(View.GONE);
                mDownArrow.setVisibility(View.VISIBLE);
                break;
            // Each ratio option updates the icon, closes the ratio panel, stores the ratio and
            // resizes the preview.
            case R.id.m_ratio1_iv:
                mRatioIv.setImageResource(R.mipmap.icon_ratio_1);
                mRatioLl.setVisibility(View.GONE);
                mRatioArrow.setVisibility(View.GONE);
                ratioW = 1;
                ratioH = 1;
                onRatioChange(1, 1);
                break;
            case R.id.m_ratio3_iv:
                mRatioIv.setImageResource(R.mipmap.icon_ratio_3);
                mRatioLl.setVisibility(View.GONE);
                mRatioArrow.setVisibility(View.GONE);
                ratioW = 3;
                ratioH = 4;
                onRatioChange(3, 4);
                break;
            case R.id.m_ratio9_iv:
                mRatioIv.setImageResource(R.mipmap.icon_ratio_9);
                mRatioLl.setVisibility(View.GONE);
                mRatioArrow.setVisibility(View.GONE);
                ratioW = 9;
                ratioH = 16;
                onRatioChange(9, 16);
                break;
            case R.id.m_record_iv:
                // Without the permission, the permission flow is opened and nothing is recorded on
                // this tap.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add("存储权限用于保存录制的视频到SD卡,请同意授予权限!");
                    ArrayList<String> permission = new ArrayList<>();
                    permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, strings, permission);
                    return;
                }
                if (isOnRecord) {
                    //正在播放动画,停止动画
                    mContentTv.setStopAnimation();
                    mContentTv.resetLines();
                    stopRecord();
                } else {
                    // With a countdown, startRecord runs downTime × 1000 ms later (3 gives 3000
                    // ms); this local Handler's task is not removed in onDestroy, which is why
                    // startRecord first checks whether the activity was destroyed.
                    if (downTime != 0) {
                        if (isCountingDown) {
                            break;
                        }
                        isCountingDown = true;
                        mDownTimeIv.setImageDrawable(downAnim);
                        downAnim.start();
                        mDownTimeIv.setVisibility(View.VISIBLE);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                isCountingDown = false;
                                startRecord();
                            }
                        }, 1000 * downTime);
                    } else {
                        startRecord();
                    }
                }
                break;
            case R.id.m_set_iv:
                // Each callback below saves its setting to preferences and applies it to the view
                // at once.
                if (cameraSetDialog != null && cameraSetDialog.isShowing()) {
                    return;
                }
                cameraSetDialog = new CameraSetDialog(this);
                cameraSetDialog.setCallback(new CameraSetDialog.CameraSetCallback() {

                    @Override
                    public void onSpeedChanged(int speed) {
                        // The speed is pushed to the view only while recording; otherwise it is
                        // only saved.
                        SPUtils.put("font_speed", speed);
                        if (isOnRecord) {
                            mContentTv.changeSpeed();
                        }
                    }

                    @Override
                    public void onColorSelected(String color, int pos) {
                        SPUtils.put("font_color", color);
                        SPUtils.put("font_color_index", pos);
                        mContentTv.setDefaultColor(Color.parseColor(color));
                    }

                    @Override
                    public void onFontSizeChanged(int number) {
                        SPUtils.put("font_size", number);
                        mContentTv.setTextSize(number);
                    }

                    @Override
                    public void onBackgroundChanged(int number) {
                        // Same alpha-to-color rule as in initView, so the panel looks the same
                        // after a restart.
                        SPUtils.put("font_bg", number);
                        String bgHex = Integer.toHexString(number);
                        if (bgHex.length() == 1) {
                            bgHex = "0" + bgHex;
                        }
                        String finalColor = "#" + bgHex + "000000";
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(10);
                        drawable.setColor(Color.parseColor(finalColor));
                        mKeywordLl.setBackground(drawable);
                    }

                    @Override
                    public void onModeChanged(int model) {
                        SPUtils.put("model", model);
                        modelType=model;
                    }
                });
                cameraSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // In mode 2 the script view is given full-size layout params with an 80 dp
                        // top margin.
                        if(modelType==2){
                            isAliSpeech=false;
                            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            layoutParams1.topMargin=Utils.dip2px(TeleprompterActivity.this, 80);
                            mContentTv.setLayoutParams(layoutParams1);
                        }else{
                            isAliSpeech=true;
                        }
                    }
                });
                cameraSetDialog.show();
                break;

            case R.id.tv_change_camera:
                if (!PermissionUtils.checkPermission(this,Manifest.permission.CAMERA)) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add("相机权限用于打开相机拍摄照片");
                    ArrayList<String> permission = new ArrayList<>();
                    permission.add(Manifest.permission.CAMERA);
                    Utils.goPermission(this, strings, permission);
                    return;
                }
                // The open camera is released before another is opened: id 1 reopens with 5, any
                // other id with 0.
                mCameraView.releaseCamera();
                if (mCameraView.getCameraId() == 1) {
                    mCameraView.openCamera(5);
                } else {
                    mCameraView.openCamera(0);
                }
                break;

        }
    }

    /**
     * Height follows the screen width and the chosen ratio, multiplying before dividing: with a
     * 1080 px wide screen, 3:4 gives 1440, 9:16 gives 1920 and 1:1 gives 1080.
     */
    private void onRatioChange(int w, int h) {
        int finalH = screenW * h / w;
        mCameraView.setPreviewSize(screenW, finalH);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(screenW, finalH);
        mCameraView.setLayoutParams(layoutParams1);
    }


    private void startRecord() {
        // The countdown's delayed task can run after the activity is finished, so it returns here
        // without touching the views or the camera.
        if(isActivityDestroyed()){
            return;
        }


        // Resets all matching state so that mRunnable's first pass rebuilds the window from the
        // first sentence; recognizedText is cleared, so the next result counts as entirely new.
        isOnRecord = true;
        charPosition = 0;
        sentencePosition = 0;
        remainingText = "";
        recognizedText = "";
        isCorrespond = false;
        if (videoPath == null || videoPath.isEmpty()) {
            videoPath = createVideoPath();
        }
        mContentTv.setTextUpAnim();
        mDownTimeIv.setVisibility(View.GONE);

        // The same path goes to the recorder and to the camera, which openSaveVideo later reads
        // back from the recorder.
        videoRecorder.setOutputPath(videoPath);
        mCameraView.setSavePath(videoPath);
        mCameraView.startRecord();

        // The timer starts from zero, and its first tick is one second after recording starts.
        countTime=0;
        mTimeTv.setVisibility(View.VISIBLE);
        handler.postDelayed(countTimer, 1000);
        mRecordIv.setImageResource(R.mipmap.icon_record_pause);
    }


    /**
     * Every recording uses one fixed file name under the tmp path, and a leftover file there is
     * deleted first.
     */
    private String createVideoPath() {
        // 录制之前先删除之前生成的视频
        String tmp = CommonConfig.getTmpPath() + "TeleprompterActivity" + ".mp4";
        if (FileUtil.isExist(tmp)) {
            FileUtil.delFile(tmp);
        }
        return tmp;
    }


    private void stopRecord() {
        //停止录制
        if (isAliSpeech) {
            // The flag is cleared after stopping, so a second stopRecord does not call stop()
            // again.
            isAliSpeech = false;
            RecordTranslateManager.getInstance().stop();
        }
        mRecordIv.setImageResource(R.mipmap.icon_record);

        mTimeTv.setVisibility(View.GONE);

        // The camera is stopped only if recording had started, and the flag is cleared afterward.
        if(isOnRecord){
            mCameraView.stopRecord();
        }
        isOnRecord = false;
        handler.removeCallbacks(countTimer);

        Logger.debug("Video saved: " + videoPath);
        // The save screen is opened 500 ms after the stop, through BaseActivity's delayed post.
        postRunnableDelayed(() -> {
            openSaveVideo();
        }, 500);
    }

    private void openSaveVideo() {
        // This delayed task can run after the activity is finished, so it checks for that first.
        if(isActivityDestroyed()){
            return;
        }
        videoRecorder.saveRecord(this,videoRecorder);

        // The output path is read before reset() and passed to SaveVideoActivity as the "path"
        // extra.
        String path="";
        if(videoRecorder!=null){
            path=videoRecorder.getOutputPath();
        }
        videoRecorder.reset();
        Intent intent = new Intent();
        intent.setClass(this, SaveVideoActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
        videoPath = null;
    }


    @Override
    public void onBackPressed() {
        // The back key and the on-screen back button share exitPage.
        exitPage();
    }

    private void exitPage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The camera is released here only when its id is 0; the timer and weakHandler's messages
        // are cleared in either case.
        if (mCameraView.getCameraId() == 0) {
            mCameraView.releaseCamera();
        }
        super.onDestroy();
        handler.removeCallbacks(countTimer);
        weakHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity, only the weak one
     * below.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<TeleprompterActivity> activityWeakReference;

        public WeakHandler(TeleprompterActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TeleprompterActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {

                    default:
                        break;
                }
            }
        }
    }

    //手指按下时及上一次移动时的x,y坐标值
    float downX, downY, lastX, lastY;
    /**
     * Screen size in pixels, set in initView and used for the preview ratio and the drag limits.
     */
    int screenW, screenH;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event, so these views receive the whole gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the dragged view moves during the
                // gesture.
                lastX = event.getRawX();
                lastY = event.getRawY();
                //获取手指按下的坐标
                downX = lastX;
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging the panel moves it only vertically: top and bottom shift by dy, while
                // left and right keep their current values.
                if (v.getId() == R.id.m_keyword_ll) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    int dx = (int) (rawX - lastX);
                    int dy = (int) (rawY - lastY);
                    //移动这个view
                    int left = mKeywordLl.getLeft();
                    int bottom = mKeywordLl.getBottom() + dy;
                    int right = mKeywordLl.getRight();
                    int top = mKeywordLl.getTop() + dy;
                    //设置不能出界
                    if (left < 0) {
                        left = 0;
                        right = left + mKeywordLl.getWidth();
                    }

                    // Each clamp keeps the panel's size and only moves it; with a 2340 px screen
                    // at density 3, bottom is capped at 2340 − 900 = 1440 px.
                    if (top < 0) {
                        top = 0;
                        bottom = top + mKeywordLl.getHeight();
                    }

                    if (right > screenW) {
                        right = screenW;
                        left = right - mKeywordLl.getWidth();
                    }

                    if (bottom > screenH - Utils.dip2px(this, 300)) {
                        bottom = screenH - Utils.dip2px(this, 300);
                        top = bottom - mKeywordLl.getHeight();
                    }

                    // The new bounds are applied through width, height and left/top margins of the
                    // FrameLayout params.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeywordLl.getLayoutParams();
                    layoutParams.width = right - left;
                    layoutParams.height = bottom - top;
                    layoutParams.setMargins(left, top, 0, 0);
                    mKeywordLl.setLayoutParams(layoutParams);
                    // lastX and lastY are updated after every move, so the next dy is measured
                    // from here rather than from the finger-down point.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    lastX = x;
                    lastY = y;
                    mKeywordLl.postInvalidate();



                    // The scroll view is laid out to the panel height minus 45 dp, and the script
                    // view starts 80 dp down; a 600 px panel at density 3 leaves 600 − 135 = 465
                    // px.
                    int w=mKeywordLl.getWidth();
                    int h=mKeywordLl.getHeight();
                    int scrollH=Utils.dip2px(this, 45);
                    int scrollW=mKeywordLl.getWidth()-Utils.dip2px(this, 15);
                    h=h-scrollH;

                    scrollview.layout(0,0,right,h);
                    scrollview.invalidate();
                    mContentTv.layout(0,Utils.dip2px(this, 80),right,h);
                    mContentTv.invalidate();

                } else {
                    // The pull handle resizes the panel: top stays put while bottom follows dy,
                    // width is capped 15 dp from the screen edge, and both sides are at least 120
                    // dp.
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    int dx = (int) (rawX - lastX);
                    int dy = (int) (rawY - lastY);
                    //拖动改变view的高度
                    int left = mKeywordLl.getLeft();
                    int bottom = mKeywordLl.getBottom() + dy;
                    int right = mKeywordLl.getRight();
                    int top = mKeywordLl.getTop();

                    if (right > screenW - Utils.dip2px(this, 15)) {
                        right = screenW - Utils.dip2px(this, 15);
                    }

                    if (right - left < Utils.dip2px(this, 120)) {
                        right = left + Utils.dip2px(this, 120);
                    }

                    // With top at 200 px and density 3, dragging bottom to 400 gives a height of
                    // 200 px, below 360 px, so bottom becomes 560.
                    if (bottom - top < Utils.dip2px(this, 120)) {
                        bottom = top + Utils.dip2px(this, 120);
                    }

                    // When bottom hits the lower limit, top is recomputed from the current height,
                    // so the panel moves up instead of growing.
                    if (bottom > screenH - Utils.dip2px(this, 300)) {
                        bottom = screenH - Utils.dip2px(this, 300);
                        top = bottom - mKeywordLl.getHeight();
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mKeywordLl.getLayoutParams();
                    layoutParams.width = right - left;
                    layoutParams.height = bottom - top;
                    layoutParams.setMargins(left, top, 0, 0);
                    mKeywordLl.setLayoutParams(layoutParams);
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    lastX = x;
                    lastY = y;
                    mKeywordLl.postInvalidate();

                }
                break;
            case MotionEvent.ACTION_UP:
                float moveX = Math.abs(lastX - downX);
                float moveY = Math.abs(lastY - downY);
                if (moveX < 10f && moveY < 10f) {//判断为点击
                } else {
                }
                break;
        }
        return true;
    }

    /**
     * Number of script characters counted as spoken so far, passed to setTextRecognizer after each
     * pass.
     */
    int charPosition = 0;

    /**
     * Unmatched part of the current sentence, followed by "," and the next sentence; each spoken
     * character is searched for here.
     */
    String remainingText = "";
    /**
     * Set when a spoken character is not found; the next match then computes charPosition from
     * sentence offsets instead of adding to it.
     */
    boolean isCorrespond = false;
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {

            if (sentencePosition == 0) {//第一次识别模板文本与识别文本
                // For the first sentence the window is that sentence plus ",", plus the next
                // sentence when there is one.
                remainingText = sentences[sentencePosition] + "," + (sentencePosition + 1 >= sentences.length ? "" : sentences[sentencePosition + 1]);
            }
            for (int i = 0; i < newSpeech.length(); i++) {//循环遍历
                // Each hit cuts the window just after it, so skipped characters count as passed:
                // in the window "今天天气很好,明天见", "很" has sIndex 4, the window becomes "好,明天见" and
                // charPosition grows by 5.
                int sIndex = remainingText.indexOf(newSpeech.substring(i, i + 1));//当前文本匹配第一次出现的字在模板中出现的位置
                if (sIndex != -1) {
                    //设置剩余文本
                    remainingText = remainingText.substring(sIndex + 1, remainingText.length());
                    // On the last sentence the window ends with a bare ","; with "ABC," a hit on
                    // "A" leaves "BC," of length 3, equal to the sentence length, so charPosition
                    // grows by 2.
                    if (sentencePosition + 1 == sentences.length) {//当前为最后一句
                        if (remainingText.length() < sentences[sentencePosition].length()) {
                            if (isCorrespond) {
                                isCorrespond = false;
                                // After a miss, the position is rebuilt from Utils.calculateLength
                                // for this sentence index plus the count of this sentence's
                                // characters that are gone from the window.
                                charPosition = Utils.calculateLength(sentences, sentencePosition) + (sentences[sentencePosition].length() - remainingText.length());
                            } else {
                                charPosition += sIndex + 1;
                            }
                        } else if (remainingText.length() == sentences[sentencePosition].length()) {
                            charPosition += (sIndex + 1) + 1;
                        } else {
                            charPosition += sIndex + 1;
                        }
                    } else if (remainingText.length() < sentences[sentencePosition + 1].length()) {//剩余文本小于下一个句子长度
                        if (isCorrespond) {
                            isCorrespond = false;
                            charPosition = Utils.calculateLength(sentences, sentencePosition + 1) + (sentences[sentencePosition + 1].length() - remainingText.length());
                        } else {
                            charPosition += (sIndex + 1) - sentences[sentencePosition].length();
                        }
                        sentencePosition += 1;
                        remainingText = remainingText + "," + (sentencePosition + 1 >= sentences.length ? "" : sentences[sentencePosition + 1]);
                    } else if (remainingText.length() - 1 == sentences[sentencePosition + 1].length()) {//一句话识别完
                        // The increment is checked against the array length before the next window
                        // is built, so an index past the end is never read.
                        if (++sentencePosition < sentences.length) {
                            remainingText = sentences[sentencePosition] + "," + (sentencePosition + 1 == sentences.length ? "" : sentences[sentencePosition + 1]);
                        }
                        charPosition += (sIndex + 1) + 1;
                    } else {
                        // The hit is still inside the current sentence, so the position moves
                        // forward by the characters consumed.
                        charPosition += sIndex + 1;
                    }
                } else {
                    //没有匹配 设置标记
                    isCorrespond = true;
                }
            }
            // The view is updated once per recognizer result, after all of its characters have
            // been matched.
            mContentTv.setTextRecognizer(charPosition);
        }
    };
}
