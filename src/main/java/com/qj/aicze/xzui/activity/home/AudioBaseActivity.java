/*
 * Base for audio screens: owns one MediaPlayer for playing a path or URL, custom centred toasts
 * for success and warning messages, and small helpers for starting activities and setting the
 * status bar. playAudio resets the player and prepares it asynchronously, and onPrepared then
 * starts it. onError or stopPlayback release the player and set it to null, so a later playAudio
 * builds a new one. onDestroy stops playback and deletes everything under the temp path.
 * AddMediaActivity replaces the layout, initView and several of these callbacks.
 */
package com.qj.aicze.xzui.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

public class AudioBaseActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    private static final int MSG_SHOW_TOAST = 1;

    protected String currentPath;
    protected String selectedPath;
    protected String currentUrl;
    /**
     * Null after onError or stopPlayback; playAudio recreates it on demand.
     */
    MediaPlayer mediaPlayer;
    /**
     * One toast and its inner views are built lazily and shared by showSuccessToast and
     * showWarningToast; each call only swaps the icon and the text.
     */
    private Toast toast;
    private ImageView toastIcon;
    private TextView toastText;
    protected ProgressDialog progressDialog2;
    /**
     * Shows msg.obj as a long system toast when a message whose what is MSG_SHOW_TOAST arrives.
     * Returning false lets the handler's own handleMessage run as well.
     */
    private Handler toastHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_TOAST) {
                Toast.makeText(com.qj.aicze.xzui.activity.home.AudioBaseActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
            return false;
        }
    });

    protected void showSuccessToast(String msg) {
        if (toast == null) {
            toast = new Toast(this);
            View view = LayoutInflater.from(this).inflate(R.layout.smssdk_error_toast_layout, null);
            toastText = view.findViewById(R.id.tvToast);
            toast.setView(view);
            toastIcon = view.findViewById(R.id.img_toast);
            // Centred on screen, then raised by 100 dp converted to pixels for this display.
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(this, -100.0F));
        }
        toastIcon.setBackgroundResource(R.mipmap.toast_success);
        toastText.setText(msg);
        toast.show();
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivityWithBundle(Class<?> aClass, Bundle bundle) {
        Intent intent = new Intent(this, aClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void showTitle(String title) {
        // The current layout must contain m_title_tv, or setText throws a NullPointerException.
        TextView textView = findViewById(R.id.m_title_tv);
        textView.setText(title);
    }

    protected void playAudio(String uri) {

        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to the idle state, which setDataSource requires.
            // Playback starts in onPrepared once the async prepare finishes. If the source cannot
            // be opened, nothing plays and an error message is shown.
            mediaPlayer.reset();
            // The listeners point at this activity, so subclass overrides of onCompletion, onError
            // and onPrepared receive the callbacks.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // playback failures are reported to the user here
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_LONG).show();
        }
    }

    protected void showWarningToast(String msg) {
        if (toast == null) {
            toast = new Toast(this);
            View view = LayoutInflater.from(this).inflate(R.layout.smssdk_error_toast_layout, null);
            toastText = view.findViewById(R.id.tvToast);
            toast.setView(view);
            toastIcon = view.findViewById(R.id.img_toast);
            toast.setGravity(Gravity.CENTER, 0, Utils.dip2px(this, -100.0F));
        }
        toastIcon.setBackgroundResource(R.mipmap.warning);
        toastText.setText(msg);
        toast.show();
    }

    @Override
    protected void applyImmersionBarDefault() {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Undoes the flag added by applyImmersionBarDefault.
     */
    protected void clearTranslucentStatus() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayback();
        // Runs after playback stops, and removes every file under the temp path from CommonConfig.
        FileUtil.delAllFile(CommonConfig.getTmpPath());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_base;
    }

    @Override
    protected void initView() {
        // A subclass that overrides initView without calling super leaves this null until
        // playAudio creates one.
        mediaPlayer = new MediaPlayer();
    }

    ArrayList<Media> selectedMedia;

    @Override
    public void onCompletion(MediaPlayer p) {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    protected boolean isPreviewing = false;
    protected boolean isPrepared = false;
    protected boolean isPaused = false;

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed player is released and dropped. Under MediaPlayer's contract, returning false
        // also makes the player call the completion listener.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(this, getString(R.string.play_error), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void startActivityClass(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void onPreviewStopped() {

    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // stop is called only on a playing player; release follows in either case, and the
            // null lets playAudio start over.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
