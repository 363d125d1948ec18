/*
 * Bottom dialog for the frame rate of a tweet video, with a line about the background music that
 * can be hidden. Each frame rate the user sets is told to the Listener.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qj.aicze.R;

/**
 * Frame-rate panel. The bar's progress is offset by MIN_RATE, so the label and the listener both
 * see MIN_RATE plus progress.
 */
public class FrameRateDialog {
    /** Frame rates run from MIN_RATE to MIN_RATE plus the bar's maximum. */
    private static final int MIN_RATE = 10;

    public interface Listener {
        void onFrameRateChanged(int frameRate);
    }

    public static class Builder extends BottomDialog.Builder<Builder> {
        private Listener listener;
        private final SeekBar rateBar;
        private final TextView rateText;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_frame_rate);
            setOnClickListener(R.id.iv_close, (dialog, view) -> dialog.dismiss());
            rateBar = findViewById(R.id.sb_frame_rate);
            rateText = findViewById(R.id.tv_frame_rate);
            rateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label updates on every change, including the setProgress from
                    // setFrameRate. The listener hears only user drags; for example, a drag to
                    // progress 15 reports 25.
                    rateText.setText(String.valueOf(MIN_RATE + progress));
                    if (fromUser && listener != null) listener.onFrameRateChanged(MIN_RATE + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        public Builder setFrameRate(int frameRate) {
            // A rate of 30 gives progress 20. A rate below MIN_RATE puts the bar at 0, while the
            // next line still shows the requested number.
            rateBar.setProgress(Math.max(0, frameRate - MIN_RATE));
            rateText.setText(String.valueOf(frameRate));
            return this;
        }

        public Builder setShowBgmInfo(boolean show) {
            // Changes only visibility; setBgmInfo sets the text on its own, and either can be
            // called first.
            findViewById(R.id.ll_bgm_info).setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }

        public Builder setBgmInfo(String info) {
            ((TextView) findViewById(R.id.tv_bgm_info)).setText(info);
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }
}
