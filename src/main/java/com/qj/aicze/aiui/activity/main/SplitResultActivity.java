/*
 * SplitResultActivity: splits the audio that the vocal split page took (UsageLimitChecker's url;
 * the "index" extra names the page; a link of the link page is first resolved to its media by the
 * server's link parser) into its vocals and its accompaniment with ffmpeg, keeps both
 * in the works folder's "split" folder (SplitHistoryActivity lists it) and plays either on a tap.
 * The vocals are the centre of the stereo image in the voice band; the accompaniment is the
 * stereo image with its centre taken out.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.ffmpeg.FfmpegTask;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.manager.UsageLimitChecker;
import com.qj.aicze.network.bean.VideoParseInfoRsp;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;

import java.io.File;

public class SplitResultActivity extends BaseActivity {
    /**
     * Both suffixes are appended to one timestamped base, so the two outputs of one split sit side
     * by side in the folder.
     */
    static final String VOCALS = "_vocals.mp3";
    static final String ACCOMPANIMENT = "_no_vocals.mp3";
    /**
     * The vocals filter averages left and right into mono, which keeps sound common to both
     * channels (for L=0.4, R=0.4 the mono sample is 0.4). It then keeps only roughly 200 to 3500
     * Hz.
     */
    private static final String VOCALS_FILTER = "pan=mono|c0=0.5*c0+0.5*c1,highpass=f=200,lowpass=f=3500";
    /**
     * The accompaniment filter first forces stereo so a mono input still has a c1. Each output
     * channel is then one channel minus the other, which cancels anything identical in both: for
     * L=0.3, R=0.3 both channels become 0, while L=0.5, R=0.1 gives 0.4 and -0.4.
     */
    private static final String ACCOMPANIMENT_FILTER = "aformat=channel_layouts=stereo,pan=stereo|c0=c0-c1|c1=c1-c0";

    private TextView stateTv;
    private TextView vocalsTv;
    private TextView accompanimentTv;
    /**
     * One task runs both ffmpeg passes in turn and is stopped in onDestroy.
     */
    private final FfmpegTask task = new FfmpegTask();

    /**
     * mkdirs runs on every call and its result is ignored, so an existing folder is simply reused.
     */
    static File splitDir() {
        File dir = new File(CommonConfig.getWorksPath(), "split");
        dir.mkdirs();
        return dir;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_split_result;
    }

    @Override
    protected void initContent() {
        setTitleText(getString(R.string.s4tools_split_result));
        stateTv = findViewById(R.id.m_state_tv);
        vocalsTv = findViewById(R.id.m_vocals_tv);
        accompanimentTv = findViewById(R.id.m_accompaniment_tv);
        String input = UsageLimitChecker.getInstance().getUrl();
        stateTv.setText(R.string.s4tools_splitting);
        // A missing "index" counts as 0, the link page. Only there, and only for input starting
        // with "http" (this includes https), is the link resolved by the server first; any other
        // input goes to ffmpeg as given.
        if (getIntent().getIntExtra("index", 0) == 0 && input.startsWith("http")) {
            new VideoParser(this).parseVideo(input, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    VideoParseInfoRsp rsp = GsonUtils.jsonToBean(result, VideoParseInfoRsp.class);
                    // Any null along the chain, including a JSON that did not parse, is treated as
                    // a failed split.
                    if (rsp != null && rsp.getData() != null && rsp.getData().getResolvedUrl() != null) {
                        splitBoth(rsp.getData().getResolvedUrl());
                    } else {
                        stateTv.setText(R.string.s4tools_split_failed);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    stateTv.setText(R.string.s4tools_split_failed);
                }
            });
        } else {
            splitBoth(input);
        }
    }

    private void splitBoth(String input) {
        // Both outputs share one millisecond timestamp as their base, which pairs them and orders
        // them by time in the history list.
        String base = new File(splitDir(), String.valueOf(System.currentTimeMillis())).getAbsolutePath();
        // The passes run one after another: the accompaniment pass starts only from the vocals
        // pass's success, so a failed first pass stops the chain with the failure text shown.
        split(input, VOCALS_FILTER, base + VOCALS, () ->
                split(input, ACCOMPANIMENT_FILTER, base + ACCOMPANIMENT, () -> {
                    // Counted as a successful tool use only after both files exist.
                    Utils.toolUsedSuccessfully();
                    stateTv.setText(R.string.s4tools_split_done);
                    showResult(vocalsTv, base + VOCALS);
                    showResult(accompanimentTv, base + ACCOMPANIMENT);
                }));
    }

    private void split(String input, String filter, String output, Runnable next) {
        // -y overwrites an existing output, -vn drops any video stream, and input and output paths
        // are quoted so spaces in them survive.
        String command = "-y -i \"" + input + "\" -vn -af \"" + filter + "\" \"" + output + "\"";
        task.executeWithCallback(new ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                // The callback can arrive after the screen has closed; in that case the next step
                // and the views are left alone.
                if (!isActivityGone()) {
                    next.run();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isActivityGone()) {
                    stateTv.setText(R.string.s4tools_split_failed);
                }
            }
        }, command, output);
    }

    private void showResult(TextView view, String path) {
        view.setVisibility(View.VISIBLE);
        view.setTag(path);
        // Every tap starts a new playback of this file through the shared player.
        view.setOnClickListener(v -> AudioPlayerManager.play(path, mp -> mp.start(), mp -> AudioPlayerManager.stop()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an ffmpeg pass that is still running, so no callback outlives the screen.
        task.stopTask();
        AudioPlayerManager.release();
    }
}
