/*
 * Picks the video whose speech the extraction screens turn into text: opens the media picker and
 * posts the chosen file on the "refresh" bus as an "update_audio" event of type "video" (title, path
 * and duration), which the extraction fragments take up; then closes.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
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
        if (resultCode == PickerConfig.RESULT_CODE && data != null) {
            ArrayList<Media> select = data.getParcelableArrayListExtra(PickerConfig.EXTRA_RESULT);
            if (select != null && !select.isEmpty()) {
                String path = select.get(0).path;
                Mp3Info info = new Mp3Info();
                info.setTitle(FileUtil.getFileNameNoEx(FileUtil.extractFileName(path)));
                info.setUrl(path);
                info.setDuration(AudioPlayerHelper.getDuration(path));
                RefreshEvent2 event = new RefreshEvent2("update_audio");
                event.setInfo(info);
                event.setFileType("video");
                RxBus.get().post("refresh", event);
            }
        }
        finish();
    }
}
