/*
 * Plays a video whose path comes in the "path" intent extra, and tracks the elapsed and total time
 * in whole seconds with two labels and a seek bar. Once the player is prepared, a one-second
 * handler loop advances playedSeconds and the bar until playback is paused or passes the end. The
 * seek bar and the play/pause toggle both reset that counter. The album button copies the file
 * into the public DCIM folder on a ThreadManager worker, then posts success or failure back to the
 * main-thread handler. When the screen finishes, the source file is deleted unless it was saved.
 */
package com.qj.aicze.xzui.activity.home;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.R;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;

import java.io.File;

public class SaveVideoActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.video)
    VideoView video;
    @BindView(R.id.m_album_tv)
    GradientView mAlbumTv;
    String videoPath;
    /**
     * Elapsed whole seconds. It is written by the tick loop, the seek bar and the resume branch.
     */
    int playedSeconds = 0;
    /**
     * Set in onPrepared and also used as the seek bar's maximum, so bar progress and playedSeconds
     * share one unit.
     */
    int durationSeconds;
    /**
     * True only while the user drags the bar. This keeps the tick loop's own setProgress calls
     * from triggering seekTo.
     */
    boolean isSeeking = false;
    @BindView(R.id.m_playdur_tv)
    TextView mPlayDurTv;
    @BindView(R.id.m_totaldur_tv)
    TextView mTotalDurTv;
    @BindView(R.id.m_play_bar)
    AppCompatSeekBar mPlayBar;
    @BindView(R.id.m_play_iv)
    ImageView mPlayIv;
    File file;
    boolean isPaused = false;
    /**
     * Set only after a successful copy. It keeps onDestroy from deleting the source file.
     */
    boolean isSaved = false;
    /**
     * Created during activity construction on the main thread, so posted runnables run where views
     * may be changed.
     */
    Handler handler = new Handler();
    // Advances the played-time display once per second while the video plays
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            playedSeconds += 1;
            // The tick increments first, then checks. With durationSeconds = 3, it shows 1, 2 and
            // 3, and the fourth run stops without updating the views.
            if (playedSeconds > durationSeconds || isPaused) {
                // Each run only posts itself once, so this ends the loop and also drops any tick
                // still queued.
                handler.removeCallbacks(runnable);
            } else {
                mPlayBar.setProgress(playedSeconds);
                mPlayDurTv.setText(Utils.formatDur2String(playedSeconds));
                handler.postDelayed(runnable, 1 * 1000);
            }
        }
    };
    /**
     * Posted 600 ms after a successful copy. The activity may already be destroyed by then, hence
     * the check before touching views.
     */
    Runnable copyRunnable = new Runnable() {
        @Override
        public void run() {
            if (isActivityDestroyed()) {
                return;
            }
            isSaved = true;
            mCompleteTv.setVisibility(View.VISIBLE);
            dismissProgress();
            ToastUtils.show(SaveVideoActivity.this, "MP4文件已添加到相册");
        }
    };

    /**
     * Runs on a worker thread, so every view change here goes through handler.
     */
    private void saveToAlbum() {
        // The name is built from the current millisecond, so repeated saves get separate files
        // unless two start in the same millisecond.
        String filePath= "/video_" + System.currentTimeMillis() + ".mp4";
        String filename = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + filePath;
        try {
            FileUtil.copyFile(videoPath,filename);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // Failure is posted to the main thread, which dismisses the progress dialog that
            // onViewClicked showed.
            handler.post(() -> {
                if (isActivityDestroyed()) {
                    return;
                }
                dismissProgress();
                ToastUtils.show(SaveVideoActivity.this, "保存失败");
            });
            // Returns early so a failed copy is neither passed to the media store nor reported as
            // saved.
            return;
        }
        FileUtil.saveToMediaStore(this, filename, "video/mp4");
        handler.postDelayed(copyRunnable, 600);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_video;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        videoPath = getIntent().getStringExtra("path");
        file = new File(videoPath);
        video.setVideoPath(videoPath);
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Integer division truncates: 65,400 ms becomes 65 seconds, so the last partial
                // second is not counted.
                durationSeconds = video.getDuration() / 1000;
                mPlayBar.setMax(durationSeconds);
                mTotalDurTv.setText(Utils.formatDur2String(durationSeconds));
                // The first tick comes one second after preparation, which matches playback
                // starting from zero.
                handler.postDelayed(runnable, 1 * 1000);
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false means the error is not handled here, so MediaPlayer goes on to
                // call the completion listener.
                return false;
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the screen is put into the paused state, so the next tap on the
                // video restarts playback. The posted tick sees isPaused and stops the loop.
                isPaused = true;
                video.pause();
                mPlayIv.setVisibility(View.VISIBLE);
                handler.post(runnable);
            }
        });
        video.start();
        video.requestFocus();

        mPlayBar.setProgress(0);
        mPlayBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isSeeking) {
                    playedSeconds = progress;
                    // progress is in seconds, seekTo expects milliseconds
                    video.seekTo(progress * 1000);
                    mPlayDurTv.setText(Utils.formatDur2String(playedSeconds));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both runnables are removed so neither one runs on views of a destroyed activity.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(copyRunnable);
        // Only for a video that was never copied to the album, and not when the screen is only
        // recreated, for example on rotation.
        if (!isSaved && isFinishing()){
            file.delete();
        }
    }

    @OnClick({R.id.back, R.id.m_complete_tv, R.id.m_album_tv, R.id.m_video_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.m_complete_tv:
                finish();
                break;
            case R.id.m_album_tv:
                showProgress("保存中...");
                // The copy runs off the main thread. The dialog is closed by copyRunnable or by
                // the failure post in saveToAlbum.
                ThreadManager.getInstance().execute(() -> saveToAlbum());
                break;
            case R.id.m_video_iv:
                if (!isPaused) {
                    isPaused = true;
                    video.pause();
                    mPlayIv.setVisibility(View.VISIBLE);
                    // Posting the tick makes it see isPaused at once and stop the loop. It adds
                    // one to playedSeconds, but the resume branch resets that.
                    handler.post(runnable);
                } else {
                    isPaused = false;
                    video.start();
                    // Resyncs from the player after resuming. 12,800 ms gives 12, and the tick one
                    // second later shows 13.
                    playedSeconds = video.getCurrentPosition() / 1000;
                    mPlayIv.setVisibility(View.GONE);
                    handler.postDelayed(runnable, 1 * 1000);
                }
                break;
        }
    }
}
