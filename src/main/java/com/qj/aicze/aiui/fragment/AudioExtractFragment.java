/*
 * AudioExtractFragment: the audio page of the vocal split screen. It picks an audio file through
 * the system's document picker; a copy of it in the app's temporary folder is what the split takes.
 */
package com.qj.aicze.aiui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.manager.UsageLimitChecker;
import com.qj.aicze.utils.CommonConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioExtractFragment extends BaseFragment {
    /**
     * Request code that lets onActivityResult pick out the result of this page's own picker.
     */
    private static final int REQ_PICK_AUDIO = 901;
    /**
     * Shows the chosen file's name once its copy has been made.
     */
    private TextView titleTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_extract, container, false);
        titleTv = view.findViewById(R.id.m_audio_title_tv);
        // A tap opens a content picker filtered to audio MIME types. The result comes back to
        // onActivityResult.
        view.findViewById(R.id.m_audio_ll).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(intent, REQ_PICK_AUDIO);
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result for another request, or a result with no URI is ignored,
        // leaving the title and the stored path as they were.
        if (requestCode != REQ_PICK_AUDIO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The URI's last path segment becomes the name. Wrapping it in File and calling getName
        // keeps only the part after its last slash.
        String name = data.getData().getLastPathSegment();
        // The copy's name has the form split_<millis>_<name> inside the temporary folder. The
        // timestamp keeps two picks of the same file from writing over each other.
        File copy = new File(CommonConfig.getTmpPath(), "split_" + System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies the stream in 8 KB chunks until read reports no more bytes.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // On any failure while opening or copying, a toast is shown and the method returns
            // before the title or the path change.
            showToast("音频读取失败");
            return;
        }
        titleTv.setText(new File(name).getName());
        // The copy's absolute path, not the content URI, is handed to UsageLimitChecker's setUrl.
        UsageLimitChecker.getInstance().setUrl(copy.getAbsolutePath());
    }
}
