/*
 * A video trimmer view: it plays the video it is given and lets the user choose the part to keep
 * with a start and an end bar (whole seconds, at most the maximum duration long). "保存" cuts that
 * part into the destination folder with ffmpeg (mobile-ffmpeg), off the main thread, and hands the
 * new file to the OnTrimVideoListener; "取消" reports cancelAction. The video's length is read with
 * FFprobe.
 */
package com.qj.aicze.widget.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.qj.aicze.widget.videotrimmer.interfaces.OnK4LVideoListener;
import com.qj.aicze.widget.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.util.Locale;

/**
 * Builds its layout in code: a column with the video, the selected-length label, the start and end
 * bars, the time label, and the cancel and save row, in that order.
 */
public class K4LVideoTrimmer extends FrameLayout {
    /**
     * Trim results are posted through this, so listener calls after a trim run on the main thread
     * and not on the trim thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private final TextView lineTopText;
    private final TextView informationText;
    private final SeekBar startBar;
    private final SeekBar endBar;
    private OnTrimVideoListener trimListener;
    private OnK4LVideoListener videoListener;
    /**
     * Whole seconds; setMaxDuration takes milliseconds and converts.
     */
    private int maxDuration = 60;
    private String destinationPath = "";
    private String sourcePath;
    /**
     * The bars' maximum; zero until setVideoURI reads a video.
     */
    private int durationSeconds;
    /**
     * Set by cancel; a trim that finishes afterwards drops its result instead of reporting it.
     */
    private volatile boolean cancelled;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        videoView = new VideoView(context);
        // Height 0 with weight 1 gives the video all the height the other rows leave.
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        lineTopText = text(context, column);
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        column.addView(startBar);
        column.addView(endBar);
        informationText = text(context, column);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        TextView cancelButton = text(context, buttons);
        cancelButton.setText("取消");
        TextView saveButton = text(context, buttons);
        saveButton.setText("保存");
        column.addView(buttons);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // One listener serves both bars, and keepRange learns which bar moved by comparing with
        // startBar; fromUser is ignored, so changes that keepRange makes to a bar also call back
        // into it.
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                keepRange(seekBar == startBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the video jumps to the chosen start, converting seconds to
                // milliseconds.
                videoView.seekTo(startBar.getProgress() * 1000);
            }
        };
        startBar.setOnSeekBarChangeListener(rangeListener);
        endBar.setOnSeekBarChangeListener(rangeListener);
        cancelButton.setOnClickListener(v -> {
            if (trimListener != null) {
                trimListener.cancelAction();
            }
        });
        saveButton.setOnClickListener(v -> trim());
    }

    /**
     * Appends to parent, so the order of calls sets the order of rows and buttons.
     */
    private static TextView text(Context context, LinearLayout parent) {
        TextView view = new TextView(context);
        view.setPadding(16, 8, 16, 8);
        view.setTextColor(0xFF222222);
        parent.addView(view);
        return view;
    }

    /** The longest part that may be kept, in milliseconds (ConfigManager's maximum duration). */
    public void setMaxDuration(int millis) {
        // Truncates to whole seconds with a floor of 1: 59,500 ms gives 59 and 500 ms gives 1; the
        // range is then clamped against the current end.
        maxDuration = Math.max(1, millis / 1000);
        keepRange(false);
    }

    public void setVisibleLineTopText(boolean visible) {
        lineTopText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVideoInformationVisibility(boolean visible) {
        informationText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        trimListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        videoListener = listener;
    }

    /** The folder the trimmed file is written to. */
    public void setDestinationPath(String path) {
        destinationPath = path;
    }

    /** Shows the video and selects its start, as long as the maximum duration allows. */
    public void setVideoURI(Uri uri) {
        // FFprobe and the later ffmpeg call both use the URI's path as a file path.
        sourcePath = uri.getPath();
        MediaInformation information = sourcePath == null ? null : FFprobe.getMediaInformation(sourcePath);
        // On failure the bars and video keep their old state and only onError is reported, and
        // only if a listener is already set.
        if (information == null || information.getDuration() == null) {
            if (trimListener != null) {
                trimListener.onError("无法读取视频");
            }
            return;
        }
        // The duration string is in seconds and rounded up: "12.3" gives 13.
        durationSeconds = (int) Math.ceil(Double.parseDouble(information.getDuration()));
        startBar.setMax(durationSeconds);
        endBar.setMax(durationSeconds);
        startBar.setProgress(0);
        // The first selection starts at zero: a 90 s video with a 60 s maximum selects 0 to 60,
        // and a 20 s video selects 0 to 20.
        endBar.setProgress(Math.min(durationSeconds, maxDuration));
        keepRange(false);
        videoView.setOnPreparedListener(player -> {
            if (videoListener != null) {
                videoListener.onVideoPrepared();
            }
        });
        videoView.setVideoURI(uri);
    }

    /** Keeps start before end and the part no longer than the maximum, moving the bar not being dragged. */
    private void keepRange(boolean startMoved) {
        // Example with a 90 s video and a 60 s maximum, end at 60: dragging start to 70 gives
        // min(max(60, 71), min(90, 130)) = 71, so end follows; dragging start to 90 gives end 90,
        // and start then steps back to 89.
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        if (startMoved) {
            end = Math.min(Math.max(end, start + 1), Math.min(durationSeconds, start + maxDuration));
            endBar.setProgress(end);
            if (start >= end) {
                // At the video's end the start steps back, so at least one second stays chosen.
                startBar.setProgress(Math.max(0, end - 1));
            }
        } else {
            // End moved, start at 10, maximum 60: dragging end to 80 gives max(min(10, 79), max(0,
            // 20)) = 20, so start follows; dragging end to 5 gives max(min(10, 4), 0) = 4.
            start = Math.max(Math.min(start, end - 1), Math.max(0, end - maxDuration));
            startBar.setProgress(start);
        }
        // Re-read, since setProgress clamps to the bar's range and nested calls may have moved
        // either bar.
        start = startBar.getProgress();
        end = endBar.getProgress();
        lineTopText.setText(String.format(Locale.CHINA, "已选 %d 秒", end - start));
        informationText.setText(String.format(Locale.CHINA, "%s - %s / %s", time(start), time(end), time(durationSeconds)));
    }

    private static String time(int seconds) {
        // Minutes are not wrapped into hours: 125 gives "02:05" and 3725 gives "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void trim() {
        // With no video read or no listener, saving does nothing and reports nothing.
        if (sourcePath == null || trimListener == null) {
            return;
        }
        int start = startBar.getProgress();
        int length = endBar.getProgress() - start;
        // The current-millisecond name keeps successive trims from overwriting each other in the
        // destination folder.
        File output = new File(destinationPath, "trim_" + System.currentTimeMillis() + ".mp4");
        // Reset here so a cancel from an earlier trim does not drop this result.
        cancelled = false;
        videoView.pause();
        trimListener.onTrimStarted();
        // Copied to a local so the thread uses the path at the time of the tap, even if
        // setVideoURI runs again.
        String source = sourcePath;
        new Thread(() -> {
            // -y overwrites, -ss before -i seeks the input, and -c copy avoids re-encoding, so the
            // cut can start at a keyframe near the chosen second rather than exactly on it;
            // mobile-ffmpeg returns 0 on success.
            int rc = FFmpeg.execute(new String[]{"-y", "-ss", String.valueOf(start), "-i", source,
                    "-t", String.valueOf(length), "-c", "copy", output.getPath()});
            mainHandler.post(() -> {
                if (cancelled) {
                    return;
                }
                // Success needs both a zero return code and a non-empty output file.
                if (rc == 0 && output.length() > 0) {
                    trimListener.getResult(Uri.fromFile(output));
                } else {
                    trimListener.onError("视频裁剪失败");
                }
            });
        }, "video-trim").start();
    }

    /** Stops a running trim (its result is dropped) and the playback. */
    public void cancel() {
        // The flag is set before FFmpeg.cancel, so the result posted when the interrupted run
        // returns is dropped rather than reported as an error; after stopPlayback the video must
        // be set again to play.
        cancelled = true;
        FFmpeg.cancel();
        videoView.stopPlayback();
    }
}
