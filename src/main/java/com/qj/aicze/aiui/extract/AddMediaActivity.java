/*
 * Picks the file its caller adds: a sound (extra "type" "audio": the audio tools, the digital
 * human's dubbing) through the system's audio picker, else a video (the extraction screens) through
 * the media picker. It posts the chosen file on the "refresh" bus as an "update_audio" event of that
 * type (title, path and duration), which the caller takes up; then closes.
 */
package com.qj.aicze.aiui.extract;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.AudioPlayerHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;

import java.util.ArrayList;

public class AddMediaActivity extends AppCompatActivity {
    /** What the caller adds: "audio" or "video". */
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = "audio".equals(getIntent().getStringExtra("type")) ? "audio" : "video";
        if (savedInstanceState == null && type.equals("audio")) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), 200);
        } else if (savedInstanceState == null) {
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_VIDEO);
            intent.putExtra(PickerConfig.MAX_SELECT_COUNT, 1);
            intent.putExtra(PickerConfig.MAX_SELECT_SIZE, ConfigManager.getInstance().getVideoSize());
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == PickerConfig.RESULT_CODE && data != null) {
            ArrayList<Media> select = data.getParcelableArrayListExtra(PickerConfig.EXTRA_RESULT);
            if (select != null && !select.isEmpty()) {
                path = select.get(0).path;
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = FileUtil.getRealPathFromUri(this, data.getData());
        }
        if (path != null) {
            Mp3Info info = new Mp3Info();
            info.setTitle(FileUtil.getFileNameNoEx(FileUtil.extractFileName(path)));
            info.setFileName(FileUtil.extractFileName(path));
            info.setUrl(path);
            info.setDuration(AudioPlayerHelper.getDuration(path));
            RefreshEvent2 event = new RefreshEvent2("update_audio");
            event.setInfo(info);
            event.setFileType(type);
            RxBus.get().post("refresh", event);
        }
        finish();
    }
}
