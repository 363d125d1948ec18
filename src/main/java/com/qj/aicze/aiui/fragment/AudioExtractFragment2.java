/*
 * Page of the second-creation screen: the sound track of the given video, taken out by ffmpeg as
 * an mp3 that can be played here.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.utils.CommonConfig;

import java.io.File;

public class AudioExtractFragment2 extends BaseFragment {
    /**
     * name shows the extracted file's name, and play starts playback.
     */
    private TextView name;
    private TextView play;
    /**
     * Path of the extracted mp3. It stays null until an extraction succeeds.
     */
    private String audioPath;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_extract2, container, false);
        name = view.findViewById(R.id.audio_name);
        play = view.findViewById(R.id.audio_play);
        // Hands audioPath to AudioPlayerManager, with one callback that starts the player and one
        // that releases the manager. play is made visible only in onSuccess, after audioPath is
        // set.
        play.setOnClickListener(v -> AudioPlayerManager.play(audioPath, mp -> mp.start(), mp -> AudioPlayerManager.release()));
        return view;
    }

    public void setVideoUrl(String url) {
        // Each call writes to a new file named audio_<millis>.mp3 in the temporary folder, so
        // earlier extractions are not overwritten.
        String output = new File(CommonConfig.getTmpPath(), "audio_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        // The loading dialog stays up until one of the two callbacks hides it.
        showLoading("音频提取中...");
        AudioExtractor.extractAudio(url, output, new ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                hideLoading();
                // audioPath is stored even when the views do not exist yet. The null check below
                // only skips the view updates when setVideoUrl ran before onCreateView.
                audioPath = output;
                if (name != null) {
                    name.setText(new File(output).getName());
                    play.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                // On failure the earlier audioPath and views are left unchanged.
                showToast("音频提取失败");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback whenever the page leaves the screen.
        AudioPlayerManager.stop();
    }
}
