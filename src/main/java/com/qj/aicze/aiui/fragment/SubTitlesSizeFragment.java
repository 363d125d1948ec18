/*
 * Lets the user pick the subtitle font size with a SeekBar. The number label follows the bar on
 * every progress change. The size is saved to VideoAddSubtitlesSetting only when a drag ends. Then
 * a "refresh" event asking for the preview image to be rebuilt is posted 100 ms later.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.SubtitlesPresenter;
import com.qj.aicze.R;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.VideoAddSubtitlesSetting;

/**
 * 字幕大小
 */
public class SubTitlesSizeFragment extends BaseFragment2<SubtitlesPresenter> {

    @BindView(R.id.subtitles_seek_bar)
    SeekBar subtitlesSeekBar;
    @BindView(R.id.subtitles_text)
    TextView subtitlesText;

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            subtitlesText.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            VideoAddSubtitlesSetting.instance().setVideoAddSubtitlesFontSize(progress);
            refreshPreview();
            GravityEngineAutoTrackHelper.trackViewOnClick(seekBar, "");
        }
    };

    /**
     * new Handler() takes the calling thread's Looper, which here is the main thread the SeekBar
     * callbacks run on.
     */
    private void refreshPreview() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.get().post("refresh", new RefreshEvent2("CREATE_PREVIEW_IMAGE"));
            }
        }, 100);
    }

    @Override
    public void bindView(@NonNull View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Reads the bound views, so bindView must have run first. The label is set by hand because the
     * listener is attached only afterwards and therefore misses the initial setProgress.
     */
    @Override
    public void initData() {
        int videoAddSubtitlesFontSize = VideoAddSubtitlesSetting.instance().getVideoAddSubtitlesFontSize();
        subtitlesSeekBar.setProgress(videoAddSubtitlesFontSize);
        subtitlesText.setText(String.valueOf(videoAddSubtitlesFontSize));
        subtitlesSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }
}
